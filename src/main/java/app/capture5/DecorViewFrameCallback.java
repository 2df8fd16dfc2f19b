package app.capture5;

import android.view.Choreographer;
import android.view.View;
import android.view.Window;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Next-frame fallback, used when the decor view or its observer is not usable yet.
 */
public final class DecorViewFrameCallback implements Choreographer.FrameCallback {
    public final ObjectRef $frameCallback;
    public final K7.l_2 $continuation;
    public final ObjectRef $registerPreDraw;
    public final Window $window;

    public DecorViewFrameCallback(K7.l_2 cancellableContinuation, Window window, ObjectRef objectRef, ObjectRef objectRef2) {
        this.$frameCallback = objectRef;
        this.$continuation = cancellableContinuation;
        this.$registerPreDraw = objectRef2;
        this.$window = window;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        ObjectRef objectRef = this.$frameCallback;
        // Cleared first to show that no frame callback is pending any more.
        objectRef.element = null;
        K7.l_2 cancellableContinuation = this.$continuation;
        if (!cancellableContinuation.w()) {
            return;
        }
        Window window = this.$window;
        View decorView;
        try {
            // peekDecorView avoids creating the decor. getDecorView is used only when none exists
            // yet, and it installs one.
            decorView = window.peekDecorView();
            if (decorView == null) {
                decorView = window.getDecorView();
                Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
            }
        } catch (Exception e) {
            // Any error passes a null view on, for the registered function to handle.
            decorView = null;
        }
        ObjectRef objectRef2 = this.$registerPreDraw;
        Object function1 = objectRef2.element;
        if (function1 != null) {
            ((Function1) function1).invoke(decorView);
        } else {
            // registerPreDraw must be assigned before this callback is posted.
            Intrinsics.throwUninitializedPropertyAccessException("registerPreDraw");
            throw null;
        }
    }
}
