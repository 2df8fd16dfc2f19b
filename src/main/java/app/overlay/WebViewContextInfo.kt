package app.overlay

/**
 * Tags of the WebView page on screen (for example its screen name, title or section), any of them
 * possibly missing.
 */
class WebViewContextInfo(
    val primaryTag: String?,
    val secondaryTag: String?,
    val extraTag: String?,
)
