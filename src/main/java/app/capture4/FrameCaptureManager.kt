package app.capture4

import app.overlay.WebViewContextInfo

/**
 * Where occlusion reads the tags of the WebView page on screen. The supplier gives null until
 * something that knows the page sets it.
 */
object FrameCaptureManager {
    @JvmField
    @Volatile
    var webViewContext: () -> WebViewContextInfo? = { null }
}
