// Stand-in for Play Core (an app store's client, not served by any registry here): no store is
// reached; it answers "no update available" unless a test sets another answer with setStoreAnswer.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    private static int updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    private static int installStatus = InstallStatus.UNKNOWN;
    private static final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    /** For tests only: what the store answers from now on; registered listeners hear the status. */
    public static void setStoreAnswer(int availability, int status) {
        updateAvailability = availability;
        installStatus = status;
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(status));
        }
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(true, new AppUpdateInfo(updateAvailability, installStatus));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        // No flow starts and this returns false, while the real call starts the store's update
        // flow and returns true when it does.
        return false;
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public Task<Void> completeUpdate() {
        // Nothing is installed and the app does not restart, unlike the real call.
        return new Task<>(true, null);
    }
}
