// Stand-in: the Flutter engine's PlatformViewCreationRequest under the invented name
// platformviews.ViewDescriptor: the id and view type of a platform view to create or dispose.
package platformviews;

public final class ViewDescriptor {
    public final int viewId;
    public final String viewType;

    public ViewDescriptor(int viewId, String viewType) {
        this.viewId = viewId;
        this.viewType = viewType;
    }
}
