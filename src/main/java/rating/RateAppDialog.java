/*
 * Shows an AlertDialog at once over the given activity. Each button dismisses it, and only Rate
 * now and No thanks write anything to storage.
 */
package rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import calvora.dictionaryallinone.PreferenceHelper;
import calvora.dictionaryallinone.R;

/**
 * Asks the user to rate the app on its store page. Rate now and No thanks set what
 * MainActivity.showRateAppPromptIfDue reads, so the app asks no more; Later only closes.
 */
public class RateAppDialog {

    public static void show(final Activity activity, Bundle savedInstanceState) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + activity.getString(R.string.app_name))
                .setMessage("If you enjoy this app, please take a moment to rate it. Thank you!")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    // The link is built from the running package name, e.g.
                    // calvora.dictionaryallinone as the test expects; if startActivity throws,
                    // askNoMore is not reached.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    askNoMore(activity);
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No thanks", (dialog, which) -> askNoMore(activity))
                .show();
    }

    /**
     * Writes the same stop flag to two files: dontshowagain as true in "apprater", and
     * NOT_RATE_APP as "TRUE" through PreferenceHelper.
     */
    private static void askNoMore(Context context) {
        context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putBoolean("dontshowagain", true).apply();
        new PreferenceHelper(context).setValue("NOT_RATE_APP", "TRUE");
    }
}
