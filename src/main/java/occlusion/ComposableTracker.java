package occlusion;

import java.util.List;

/**
 * Keeps the composables marked for occlusion and gives their window rects.
 */
public interface ComposableTracker {
    List getOccludedRects();
}
