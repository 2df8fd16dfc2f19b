package occlusion;

import com.uxcam.screenaction.models.OccludeComposable;

import java.util.Collection;
import java.util.List;

/**
 * Keeps the composables marked for occlusion and gives their window rects. updateViewRoots drops
 * the composables no longer under one of the given view roots; the capture calls it refresh and
 * the touch tracker attach. getViewRootsSnapshot gives the composables kept (occludedComposables,
 * composables).
 */
public interface ComposableTracker {
    List getOccludedRects();

    void updateViewRoots(Collection viewRoots);

    List getViewRootsSnapshot();

    default void refresh(Collection viewRoots) {
        updateViewRoots(viewRoots);
    }

    default void attach(Collection viewRoots) {
        updateViewRoots(viewRoots);
    }

    default List<OccludeComposable> occludedComposables() {
        return (List<OccludeComposable>) getViewRootsSnapshot();
    }

    default List<OccludeComposable> composables() {
        return (List<OccludeComposable>) getViewRootsSnapshot();
    }
}
