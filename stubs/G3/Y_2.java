// Stand-in: the logger of Play services' measurement SDK under the obfuscated name Y_2 (no registry
// here serves Play services). Each field is a channel at one level (M error, P warning, S and T
// debug, U verbose) that writes to the Android log under the tag FA: b(message), c(value, message)
// and d(message, value1, value2).
package G3;

import android.util.Log;

public final class Y_2 extends ScionComponent {

    /** error */
    public final Channel M = new Channel(Log.ERROR);
    /** warning */
    public final Channel P = new Channel(Log.WARN);
    /** debug */
    public final Channel S = new Channel(Log.DEBUG);
    /** debug */
    public final Channel T = new Channel(Log.DEBUG);
    /** verbose */
    public final Channel U = new Channel(Log.VERBOSE);

    Y_2(t0_2 host) {
        super(host);
    }

    /** One log level. */
    public static final class Channel {

        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void b(String message) {
            Log.println(priority, "FA", message);
        }

        public void c(Object value, String message) {
            Log.println(priority, "FA", message + ", " + value);
        }

        public void d(String message, Object value1, Object value2) {
            Log.println(priority, "FA", message + ", " + value1 + ", " + value2);
        }
    }
}
