package bands;

/**
 * Why a frame cannot be locked to a WebView's layout, so that WebView is protected instead of
 * drawn precisely. rank orders the causes when several apply: the lowest rank is reported.
 */
public enum FailureCause {
    INTERNAL_ERROR,
    MARKER_MISS,
    AGENT_ABSENT,
    NO_BANDS,
    NO_BAND_FOR_ID,
    NO_LATCH,
    STALE_ID,
    CONFLICT,
    GEOMETRY_UNCERTAIN,
    PIXEL_HANDOVER,
    FIRST_ANSWER_PENDING;

    public final int rank = ordinal();
}
