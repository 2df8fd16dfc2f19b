// Stand-in: okhttp's internal format helper (okhttp 4.12 on the class path keeps it internal)
// under the invented package httputil: String.format in the US locale.
package httputil;

import java.util.Locale;

public final class HttpFormat {

    private HttpFormat() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
