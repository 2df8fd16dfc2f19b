package app.capture4

/**
 * What the WebView page agents last pushed: the latest layout of a WebView, and how many rects its
 * previous layout had. Both are keyed by the WebView's id.
 */
interface WebViewPushSource {
    fun latestPush(webViewId: Int): Any?

    fun previousLayoutRectCount(webViewId: Int): Int
}
