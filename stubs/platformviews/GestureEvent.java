// Stand-in: a touch event of the Flutter engine's platform views channel
// (PlatformViewsChannel's touch/pointer data) under the invented name platformviews.GestureEvent: the
// platform view it is for.
package platformviews;

public final class GestureEvent {
    public final int viewId;

    public GestureEvent(int viewId) {
        this.viewId = viewId;
    }
}
