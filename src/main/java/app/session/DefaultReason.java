/*
 * Holds two shared, stateless instances of a SessionMappers subtype: DEFAULT and ALTERNATE.
 */
package app.session;

public final class DefaultReason extends SessionMappers {
   public static final DefaultReason DEFAULT = new DefaultReason();
   public static final DefaultReason ALTERNATE = new DefaultReason();
}
