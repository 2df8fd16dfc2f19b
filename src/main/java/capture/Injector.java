package capture;

import android.view.MotionEvent;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Where the capture parts find the touch handler that recorded touches go to. Until one is set,
 * touches are dropped.
 */
public final class Injector {
    private static final Injector INSTANCE = new Injector();

    public volatile Lazy<TouchHandler> touchHandler = LazyKt.lazyOf((TouchHandler) new TouchHandler() {
        @Override
        public void onTouch(MotionEvent event) {
        }
    });

    private Injector() {
    }

    public static Injector get() {
        return INSTANCE;
    }

    public void setTouchHandler(TouchHandler handler) {
        touchHandler = LazyKt.lazyOf(handler);
    }
}
