package compose.semantics;

import android.graphics.Rect;

/**
 * The view a TouchDelegate forwards a touch to, as accessibility describes it: its bounds on
 * screen and its class name (null when not given).
 */
public final class DelegateTargetDescriptor {
    public final Rect bounds;
    public final String className;

    public DelegateTargetDescriptor(Rect bounds, String className) {
        this.bounds = bounds;
        this.className = className;
    }
}
