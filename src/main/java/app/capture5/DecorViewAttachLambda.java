package app.capture5;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import app.capture4.FrameCaptureRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Receives the decor view (possibly null) and installs a MeasurementPreDrawListener on its
 * observer.
 */
public final class DecorViewAttachLambda extends Lambda implements Function1 {
    public final K7.l_2 $continuation;
    public final ObjectRef $observerHolder;
    public final ObjectRef $frameCallback;
    public final ObjectRef $registerPreDraw;
    public final Window $window;
    public final FrameCaptureRequest $context;
    public final Bitmap $bitmap;
    public final IntRef $viewPanel;
    public final OverlayCapture this$0;
    public final ObjectRef $updateBounds;
    public final long $startedAt;
    public final ObjectRef $attemptCapture;

    public DecorViewAttachLambda(K7.l_2 cancellableContinuation, ObjectRef objectRef, ObjectRef objectRef2, ObjectRef objectRef3, Window window, FrameCaptureRequest frameCaptureRequest, Bitmap bitmap, IntRef intRef, OverlayCapture overlayCapture, ObjectRef objectRef4, long j, ObjectRef objectRef5) {
        super(1);
        this.$continuation = cancellableContinuation;
        this.$observerHolder = objectRef;
        this.$frameCallback = objectRef2;
        this.$registerPreDraw = objectRef3;
        this.$window = window;
        this.$context = frameCaptureRequest;
        this.$bitmap = bitmap;
        this.$viewPanel = intRef;
        this.this$0 = overlayCapture;
        this.$updateBounds = objectRef4;
        this.$startedAt = j;
        this.$attemptCapture = objectRef5;
    }

    @Override
    public final Object invoke(Object obj) {
        View view2 = (View) obj;
        K7.l_2 cancellableContinuation = this.$continuation;
        if (!cancellableContinuation.w()) {
            return Unit.INSTANCE;
        }
        ObjectRef objectRef = this.$observerHolder;
        ViewListenerRef viewListenerRef = (ViewListenerRef) objectRef.element;
        // A listener left from an earlier attempt is removed first, so two listeners never run
        // against one request.
        if (viewListenerRef != null) {
            View view3 = (View) viewListenerRef.viewRef.get();
            if (view3 != null) {
                ViewTreeObserver viewTreeObserver = view3.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    try {
                        viewTreeObserver.removeOnPreDrawListener(viewListenerRef.listener);
                    } catch (Exception e) {
                    }
                }
            }
        }
        objectRef.element = null;
        Window window = this.$window;
        ObjectRef objectRef2 = this.$registerPreDraw;
        ObjectRef objectRef3 = this.$frameCallback;
        // With no view, or an observer that is no longer alive, registration is retried on the
        // next frame instead.
        if (view2 == null) {
            OverlayCapture.scheduleDecorViewFrame(cancellableContinuation, window, objectRef3, objectRef2);
            return Unit.INSTANCE;
        }
        ViewTreeObserver viewTreeObserver2 = view2.getViewTreeObserver();
        if (!viewTreeObserver2.isAlive()) {
            OverlayCapture.scheduleDecorViewFrame(cancellableContinuation, window, objectRef3, objectRef2);
            return Unit.INSTANCE;
        }
        MeasurementPreDrawListener listener = new MeasurementPreDrawListener(cancellableContinuation, viewTreeObserver2, objectRef, this.$context, this.$bitmap, this.$viewPanel, this.this$0, this.$updateBounds, this.$startedAt, this.$attemptCapture, window);
        // The view and listener are recorded so a later attempt can unregister this one.
        objectRef.element = new ViewListenerRef(view2, listener);
        viewTreeObserver2.addOnPreDrawListener(listener);
        // Forces a draw pass, so onPreDraw fires even when nothing else invalidates the view.
        view2.postInvalidateOnAnimation();
        return Unit.INSTANCE;
    }
}
