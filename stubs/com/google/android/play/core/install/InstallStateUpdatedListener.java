// Stand-in for Play Core (an app store's client, not served by any registry here).
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
