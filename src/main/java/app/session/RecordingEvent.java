package app.session;

/**
 * Marker interface that declares no methods.
 */
public interface RecordingEvent {
}
