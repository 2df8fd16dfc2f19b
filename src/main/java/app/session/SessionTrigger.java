package app.session;

/**
 * What asked for a session start: ActivityStartRequest (a manual start with its configuration),
 * DisabledState (a foreground resume), DefaultStopPolicy (a new session after a stop) or an
 * Internal start named by its source.
 */
public abstract class SessionTrigger {

    /** A start the SDK makes by itself; source names the step that made it. */
    public abstract static class Internal extends SessionTrigger {
        public final String source;

        protected Internal(String source) {
            this.source = source;
        }

        public final String getSource() {
            return source;
        }
    }
}
