/*
 * Reads and writes strings in the private file "app_settings", kept apart from the default shared
 * preferences that the settings screen uses.
 */
package calvora.dictionaryallinone;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own string values, such as NOT_RATE_APP, in a private preferences file.
 */
public class PreferenceHelper {
    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /**
     * "" for a key that was never set.
     */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    public void setValue(String key, String value) {
        // apply() saves in the background, but reads made afterwards in this process already see
        // the new value.
        preferences.edit().putString(key, value).apply();
    }
}
