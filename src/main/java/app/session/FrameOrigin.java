package app.session;

/**
 * Where a FramePacket stands in the pipeline: taken from the screen, taken once the occlusion
 * marker was drawn, handed on by the FrameScheduler, or ready for the encoder (black frames,
 * freeze and fill copies).
 */
public enum FrameOrigin {
    CAPTURED,
    READY_FOR_OCCLUSION,
    SCHEDULED,
    READY_FOR_ENCODING
}
