// Stand-in: one parsed logcat line of the BrimeLio SDK's console capture (an outside SDK the first
// commit bundles, no registry here serves it) under the invented package logs: its level ("info",
// "warn", "error", ...), tag, message and time (null when the line had none).
package logs;

import java.util.Calendar;

public final class SessionFailure {

    public final String level;
    public final String tag;
    public final String message;
    public final Calendar timestamp;

    public SessionFailure(String level, String tag, String message, Calendar timestamp) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.timestamp = timestamp;
    }
}
