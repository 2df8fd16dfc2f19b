package app.session;

import java.util.HashMap;

/**
 * An SDK event report built up by name and string parameters, then sent. Kind 0 starts from the
 * name "[ #event# ]" and kind 1 from "[#status#] #method#"; callers fill the placeholders with
 * replace() and may set name outright. send hands the name and parameters to
 * AnalyticsLogger.logEvent, as the code does where it builds such an event inline.
 */
public final class EventReport {
    public final int kind;
    public String name;
    public final HashMap<String, String> params = new HashMap<>();
    /**
     * The level the report was sent with: callers use 1 for an ordinary report or a success, 2
     * for a failure and 4 for a mismatch that is only reported. 0 until sent.
     */
    public int level;

    public EventReport(int kind) {
        this.kind = kind;
        this.name = kind == 0 ? "[ #event# ]" : "[#status#] #method#";
    }

    public final void put(String key, String value) {
        this.params.put(key, value);
    }

    public final void send(int level) {
        this.level = level;
        AnalyticsLogger.logEvent(this.name, this.params);
    }
}
