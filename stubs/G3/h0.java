// Stand-in: the preferences of Play services' measurement SDK under the obfuscated name h0 (no
// registry here serves Play services), kept in the app's SharedPreferences. Z is whether the app
// last went to the background; b(value) stores it.
package G3;

import android.content.Context;
import android.content.SharedPreferences;

public final class h0 extends ScionComponent {

    /** whether the app last went to the background */
    public final BooleanPref Z;

    h0(t0_2 host) {
        super(host);
        SharedPreferences preferences = host.x.getSharedPreferences(
                "com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        this.Z = new BooleanPref(preferences, "backgrounded");
    }

    /** One boolean preference. */
    public static final class BooleanPref {

        private final SharedPreferences preferences;
        private final String key;

        BooleanPref(SharedPreferences preferences, String key) {
            this.preferences = preferences;
            this.key = key;
        }

        /** Stores value. */
        public void b(boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
