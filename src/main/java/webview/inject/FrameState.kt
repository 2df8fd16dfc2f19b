package webview.inject

/**
 * The stamper's ledger entry for one WebView: the document URL and measurement generation it was
 * made for, whether the agent has answered, whether it was installed in polled mode, and when the
 * next polled install is due.
 */
class FrameState @JvmOverloads constructor(
    @JvmField val url: String?,
    @JvmField val measurementGeneration: Long,
    @JvmField val answered: Boolean,
    /** Uptime after which an unanswered entry falls back to a polled install. */
    @JvmField val deadlineMs: Long = 0L,
    /** Delay before the next polled install; it doubles on every attempt. */
    @JvmField val retryMs: Long = 500L,
    @JvmField val installed: Boolean = false,
)
