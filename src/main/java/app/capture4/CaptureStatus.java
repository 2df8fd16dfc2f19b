package app.capture4;

/**
 * How a frame stood when it was taken: captured only, captured once the occlusion marker was
 * drawn, or taken after the wait for the marker ran out.
 */
public enum CaptureStatus {
    CAPTURED,
    READY_FOR_OCCLUSION,
    DEADLINE_EXCEEDED
}
