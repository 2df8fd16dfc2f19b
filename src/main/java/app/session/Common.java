package app.session;

/**
 * Process-wide flags. screenActive: whether the screen is active, as TaskDispatcher (kind 0) last
 * set it.
 */
public final class Common {
    public static volatile boolean screenActive;
}
