package capture;

/**
 * Follows the touches of the window it is attached to. Each touch is handed to the touch handler
 * off the window's thread (TaskRunner kind 9), as a copy that the task recycles once handled.
 */
public final class TouchTracker {
    public final int windowId;

    public TouchTracker(int windowId) {
        this.windowId = windowId;
    }
}
