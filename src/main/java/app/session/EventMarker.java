/*
 * Interface with no members; types implement it only to carry this type.
 */
package app.session;

public interface EventMarker {
}
