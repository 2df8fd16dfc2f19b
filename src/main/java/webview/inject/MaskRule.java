package webview.inject;

/**
 * A selector rule made from a manually tagged view; applyRulesToTree tags what it finds with
 * shouldShow.
 */
public final class MaskRule {
    public final ViewSelector selector;
    public boolean shouldShow;

    public MaskRule(ViewSelector selector, boolean shouldShow) {
        this.selector = selector;
        this.shouldShow = shouldShow;
    }
}
