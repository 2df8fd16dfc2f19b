package app.pagelayout;

/**
 * What the last draw's WebView sampling found: nothing sampled, the same layout as before (checked
 * again), or a changed layout.
 */
public enum WebViewSampleState {
    NOT_SAMPLED,
    UNCHANGED_VERIFIED,
    CHANGED
}
