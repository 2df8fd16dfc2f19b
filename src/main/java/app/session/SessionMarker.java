/*
 * Abstract base with no members; EmptySessionMarker extends it.
 */
package app.session;

public abstract class SessionMarker {
}
