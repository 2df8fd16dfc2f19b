// Stand-in for the Flutter engine's handler of the platform-views channel, the side of a
// platform-views controller (p.d0, o_2.X) that acts on the Dart side's requests for native views
// embedded in the Flutter UI: create, dispose, move, touch, focus. The engine is a host that can't
// be had here: no Dart side asks for a view and no view factory is registered, so no platform view
// exists, and every request fails as one for a view the controller doesn't have. y is the
// controller the handler belongs to. The request and event arguments are the first commit's own
// types (platformviews.*), taken here as they come.
package io.flutter.plugin.platform;

public final class PlatformViewsHandler {

    public final Object y;

    public PlatformViewsHandler(Object controller) {
        this.y = controller;
    }

    private static IllegalStateException noView(int viewId) {
        return new IllegalStateException("No platform view with id " + viewId + ": no Flutter engine in this host");
    }

    private static IllegalStateException noFactory() {
        return new IllegalStateException("No platform view factory: no Flutter engine in this host");
    }

    private static IllegalStateException noViews() {
        return new IllegalStateException("No platform views: no Flutter engine in this host");
    }

    /** Disposes the view the request names. */
    public void c(Object request) {
        throw noViews();
    }

    /** The view with this id was scrolled (onViewScrolled). */
    public void d(int viewId, int itemCount) {
        throw noView(viewId);
    }

    /** A touch on a view; the result is answered when it has been handled. */
    public void i(Object touch, Object result) {
        throw noViews();
    }

    /** The pointer hovers over the view with this id at x, y. */
    public void k(int viewId, double x, double y) {
        throw noView(viewId);
    }

    /** Creates the view the request describes. */
    public void n(Object request) {
        throw noFactory();
    }

    /** The view with this id was detached. */
    public void p(int viewId) {
        throw noView(viewId);
    }

    /** A touch event for a view. */
    public void s(Object touchEvent) {
        throw noViews();
    }

    /** The view with this id takes focus. */
    public void t(int viewId) {
        throw noView(viewId);
    }

    /** Creates the view the descriptor describes and gives its id. */
    public long u(Object descriptor) {
        throw noFactory();
    }
}
