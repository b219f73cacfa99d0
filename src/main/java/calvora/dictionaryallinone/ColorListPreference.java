/*
 * Converts the list's string values to and from the int kept in shared preferences.
 */
package calvora.dictionaryallinone;

import android.content.Context;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list of colours given as "#RRGGBB" that stores the chosen one as an opaque ARGB int, which is
 * how MainActivity reads the colour settings.
 */
public class ColorListPreference extends ListPreference {

    public ColorListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean persistString(String value) {
        return persistInt(Color.parseColor(value));
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // With no stored key this returns the default rather than the black that
        // getPersistedInt(0) would give.
        if (!shouldPersist() || !getSharedPreferences().contains(getKey())) {
            return defaultReturnValue;
        }
        // Keeps only the low 24 bits, e.g. 0xFF2E7D32 gives "#2E7D32"; this matches an entry value
        // only if the entries are written in uppercase hex.
        return String.format("#%06X", getPersistedInt(0) & 0xFFFFFF);
    }
}
