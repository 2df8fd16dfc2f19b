package occlusion;

/**
 * How an occlusion hides what it covers: a blur, a solid overlay, every text field, or the text
 * that AI text detection finds.
 */
public enum OcclusionType {
    BLUR,
    OVERLAY,
    OCCLUDE_ALL_TEXT_FIELDS,
    AI_TEXT
}
