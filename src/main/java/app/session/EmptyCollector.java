/*
 * Holds one shared instance of an EmptyBase subclass that declares no members of its own.
 */
package app.session;

public final class EmptyCollector extends EmptyBase {
    public static final EmptyCollector INSTANCE = new EmptyCollector();
}
