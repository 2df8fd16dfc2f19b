/*
 * Holds one shared, stateless SessionMappers subtype instance, reached through INSTANCE.
 */
package app.session;

public final class Empty extends SessionMappers {
   public static final Empty INSTANCE = new Empty();
}
