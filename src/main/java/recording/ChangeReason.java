package recording;

/**
 * Why recording settings are dispatched to a RecordingController.
 */
public enum ChangeReason {
    GENERAL
}
