/*
 * A SessionMarker with no state, exposed through the shared INSTANCE field.
 */
package app.session;

public final class EmptySessionMarker extends SessionMarker {
    public static final EmptySessionMarker INSTANCE = new EmptySessionMarker();
}
