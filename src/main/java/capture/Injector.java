package capture;

import app.session.Sdk;
import app.session.TouchOcclusionTracker;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Where the capture parts find the touch handler that recorded touches go to: the session's touch
 * tracker, whose scheduleTapDelay resolves the view under a pressed finger (TaskRunner kind 9
 * hands it the ACTION_DOWN copies that TouchForwarder posts).
 */
public final class Injector {
    private static final Injector INSTANCE = new Injector();

    public volatile Lazy<TouchHandler> touchHandler = LazyKt.lazyOf((TouchHandler) event ->
            ((TouchOcclusionTracker) Sdk.getCore().touchTrackerLazy.getValue()).scheduleTapDelay(event));

    private Injector() {
    }

    public static Injector get() {
        return INSTANCE;
    }
}
