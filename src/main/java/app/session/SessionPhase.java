/*
 * Five phase constants, each built once when the class loads; the class adds no state, so the
 * constants differ only as separate objects.
 */
package app.session;

// Session phase singletons.
public final class SessionPhase extends SessionPhaseBase {
    public static final SessionPhase IDLE = new SessionPhase();
    public static final SessionPhase ACTIVE = new SessionPhase();
    public static final SessionPhase PAUSED = new SessionPhase();
    public static final SessionPhase STOPPED = new SessionPhase();
    public static final SessionPhase ENDED = new SessionPhase();
}
