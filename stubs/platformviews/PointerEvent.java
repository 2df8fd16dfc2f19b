// Stand-in: a touch event of the Flutter engine's platform views channel
// (PlatformViewsChannel's touch/pointer data) under the invented name platformviews.PointerEvent: the
// platform view it is for.
package platformviews;

public final class PointerEvent {
    public final int viewId;

    public PointerEvent(int viewId) {
        this.viewId = viewId;
    }
}
