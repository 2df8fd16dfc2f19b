package app.session;

import java.util.HashMap;

/**
 * Reports an error the SDK caught in its own code as an "EXCEPTION" log event: setLocation starts
 * a report at a code site, addDetail adds to it, report sends it at a log level (1 error,
 * 2 warning, 3 info, 4 debug) through the SDK log. One report at a time per instance.
 */
public final class ErrorLogger {
    public HashMap params = new HashMap();

    /** defaults is the mask of constructor arguments left at their defaults; none carry state. */
    public ErrorLogger(int defaults) {
    }

    /** Starts a new report at the given site, for example "ScreenTagger::tagScreen()". */
    public final synchronized void setLocation(String site) {
        this.params = new HashMap();
        this.params.put("site_of_error", site);
    }

    public final synchronized void addDetail(String key, String value) {
        this.params.put(key, value);
    }

    public final synchronized void report(int level) {
        HashMap params = this.params;
        this.params = new HashMap();
        String event = "[ #event# ]".replace("#event#", "EXCEPTION");
        switch (level) {
            case 1:
                Sdk.logError(event, params);
                return;
            case 2:
                Sdk.logWarning(event, params);
                return;
            case 3:
                Sdk.logInfo(event, params);
                return;
            default:
                Sdk.logDebug(event, params);
        }
    }
}
