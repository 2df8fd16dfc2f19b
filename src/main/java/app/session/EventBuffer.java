package app.session;

/**
 * Buffer an EventRecorder records into.
 */
public final class EventBuffer {
}
