package app.pagelayout;

/**
 * Where a WebView's first answer from its page agent stands: answered, still awaited within its
 * window, or awaited past it.
 */
public enum FrameStatus {
    ANSWERED,
    PENDING,
    EXPIRED
}
