package app.pagelayout;

/**
 * What the last draw's WebView sampling found: nothing sampled, the same layout as before (checked
 * again), or a changed layout.
 */
public enum LazyInitializer2 {
    NOT_SAMPLED,
    UNCHANGED_VERIFIED,
    CHANGED
}
