package app.occlusion;

/**
 * The WebView whose content the engine is occluding at the moment, by id; null while there is
 * none.
 */
public final class WebViewHost {
    public volatile Integer webViewId;

    public final Integer getWebViewId() {
        return webViewId;
    }
}
