package app.session;

import java.util.List;

import app.capture4.CaptureWindow;

/**
 * The window roots of an activity as SessionCoordinator.getRootViews finds them. source is null
 * when the lookup succeeded; otherwise it says why it failed and items is empty.
 */
public final class RootsResult {
    public final List<CaptureWindow> items;
    public final RootsFailure source;

    public RootsResult(List<CaptureWindow> items, RootsFailure source) {
        this.items = items;
        this.source = source;
    }

    @Override
    public final String toString() {
        return "RootsResult(items=" + this.items + ", source=" + this.source + ")";
    }
}
