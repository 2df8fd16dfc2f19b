package app.capture4;

/**
 * State of the capture session that the capture components share. Created lazily with the other
 * components; nothing is kept in it yet.
 */
public final class CaptureSessionState {
}
