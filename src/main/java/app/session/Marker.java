/*
 * Interface with no members; FileTracker implements it.
 */
package app.session;

public interface Marker {
}
