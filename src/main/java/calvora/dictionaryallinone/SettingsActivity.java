/*
 * Builds the screen from R.xml.preferences, whose choices the framework saves as they are made; on
 * back it replaces itself with a new main screen.
 */
package calvora.dictionaryallinone;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The dictionary, colours and font size, in the default shared preferences that MainActivity
 * reads.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    /**
     * MainActivity applies the settings in onCreate, so the main screen below is created anew.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP and no single-top flag, a standard MainActivity below is finished and
        // created again, so its onCreate rereads the settings.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
