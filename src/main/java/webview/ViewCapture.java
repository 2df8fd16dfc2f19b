package webview;

import java.util.List;

/**
 * What a screen tag captures of the screen it tags: its WebViews and its masked views.
 */
public final class ViewCapture {
    public final List webViews;
    public final List maskedViews;

    public ViewCapture(List webViews, List maskedViews) {
        this.webViews = webViews;
        this.maskedViews = maskedViews;
    }

    @Override
    public final String toString() {
        return "ViewCapture(webViews=" + this.webViews.size() + ", maskedViews=" + this.maskedViews.size() + ')';
    }
}
