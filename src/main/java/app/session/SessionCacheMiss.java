/*
 * Stateless TokenResult with one shared INSTANCE, so callers can recognise it by identity.
 */
package app.session;

public final class SessionCacheMiss extends TokenResult {
    public static final SessionCacheMiss INSTANCE = new SessionCacheMiss();
}
