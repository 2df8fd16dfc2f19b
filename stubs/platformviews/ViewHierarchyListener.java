// Stand-in: the Flutter engine's PlatformViewsChannel.PlatformViewsHandler together with the view
// roots listener of a bundled window tracker, under the invented name
// platformviews.ViewHierarchyListener: the calls the Dart side makes about platform views, and the
// window view roots the tracker follows.
package platformviews;

import android.app.Activity;

import java.util.Collection;
import java.util.List;

public interface ViewHierarchyListener {
    void setPlatformViewsHitTestable(boolean hitTest);

    void onViewScrolled(int viewId, int itemCount);

    void handleTouchEvent(PointerEvent touch, PendingRequest result);

    void onHoverMove(int viewId, double x, double y);

    void onDisposeView(ViewDescriptor request);

    void onCreateView(ViewDescriptor request);

    void onViewDetached(int viewId);

    void onTouchEvent(GestureEvent touchEvent);

    void onViewFocused(int viewId);

    long getViewId(ViewDescriptor descriptor);

    void onActivityPaused(Activity activity);

    void updateViewRoots(Collection viewRoots);

    List getViewRootsSnapshot();

    boolean hasListeners();
}
