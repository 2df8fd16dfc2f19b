package app.session;

/**
 * What finishing a recording came to (SessionStorage.finishRecording): no session folder, nothing
 * the backend can be told about (kept on the device only), a cancellation already recorded, or
 * recorded and queued.
 */
public enum RecordingResult {
    NO_FOLDER,
    LOCAL_ONLY,
    ALREADY_CANCELLED,
    RECORDED
}
