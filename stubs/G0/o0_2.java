// Stand-in: a long preference of Play services' measurement SDK under the obfuscated name G0.o0_2
// (no registry here serves Play services), kept in SharedPreferences: g() reads it (the default
// until set) and h(value) stores it.
package G0;

import android.content.SharedPreferences;

public final class o0_2 {

    private final SharedPreferences preferences;
    private final String key;
    private final long defaultValue;

    public o0_2(SharedPreferences preferences, String key, long defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** the value */
    public long g() {
        return preferences.getLong(key, defaultValue);
    }

    /** Stores value. */
    public void h(long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
