package app.session;

/**
 * Why the timeline turned a screen down. The screen tagger maps the ordinal onto its skip reason,
 * so the order matters.
 */
public enum TimelineRejectReason {
    BLANK_NAME,
    TIMELINE_REJECTED
}
