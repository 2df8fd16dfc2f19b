/*
 * Abstract subtype of SessionOutcome with no members of its own.
 */
package app.session;

public abstract class RecordingMarker extends SessionOutcome {
}
