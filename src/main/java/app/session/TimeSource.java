/*
 * Supplies a timestamp as a long when asked.
 */
package app.session;

public interface TimeSource {
    long getTimestamp();
}
