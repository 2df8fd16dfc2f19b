/*
 * Holds one eagerly created DefaultState, shared through the static INSTANCE field.
 */
package app.session;

/** Shared default instance. */
public final class DefaultState extends SessionMappers {
    public static final DefaultState INSTANCE =  new DefaultState();
}
