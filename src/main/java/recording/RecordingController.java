package recording;

import kotlin.coroutines.Continuation;

/**
 * Takes each new RecordingSettings from TaskDispatcher (kind 3): keeps it in settings, runs a
 * requested reset once, then dispatches the settings' value. Applying it belongs to the concrete
 * controller; nothing in the tree builds one.
 */
public abstract class RecordingController {
    public volatile RecordingSettings settings;
    public volatile boolean resetPending;

    public abstract void reset();

    /**
     * Applies a value; may suspend, returning COROUTINE_SUSPENDED.
     */
    public abstract Object dispatch(Object value, ChangeReason reason, Continuation continuation);

    public static Object dispatch(RecordingController controller, Object value, ChangeReason reason, Continuation continuation) {
        return controller.dispatch(value, reason, continuation);
    }
}
