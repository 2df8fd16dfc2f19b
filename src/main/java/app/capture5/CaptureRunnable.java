package app.capture5;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Retry step posted to the main handler. Every index runs the shared attemptCapture function; the
 * index only tells which call site posted it.
 */
public final class CaptureRunnable implements Runnable {
    public final int $switching_field;
    public final ObjectRef $attemptCapture$delegate;

    public CaptureRunnable(ObjectRef objectRef, int i) {
        this.$switching_field = i;
        this.$attemptCapture$delegate = objectRef;
    }

    @Override
    public final void run() {
        // The indices in use are 0 (measurement failed), 1 (velocity gating), 2 (frame-sync
        // failure), 3 (PixelCopy scheduling failed) and 6 (PixelCopy returned a non-zero code).
        switch (this.$switching_field) {
            case 0:
                Object function0 = this.$attemptCapture$delegate.element;
                if (function0 != null) {
                    ((Function0) function0).invoke();
                    break;
                } else {
                    // attemptCapture must be assigned before any retry is posted. An empty holder
                    // throws instead of silently skipping the capture.
                    Intrinsics.throwUninitializedPropertyAccessException("attemptCapture");
                    throw null;
                }
            case 1:
                Object function02 = this.$attemptCapture$delegate.element;
                if (function02 != null) {
                    ((Function0) function02).invoke();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("attemptCapture");
                    throw null;
                }
            case 2:
                Object function03 = this.$attemptCapture$delegate.element;
                if (function03 != null) {
                    ((Function0) function03).invoke();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("attemptCapture");
                    throw null;
                }
            case 3:
                Object function04 = this.$attemptCapture$delegate.element;
                if (function04 != null) {
                    ((Function0) function04).invoke();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("attemptCapture");
                    throw null;
                }
            case 4:
                Object function05 = this.$attemptCapture$delegate.element;
                if (function05 != null) {
                    ((Function0) function05).invoke();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("attemptCapture");
                    throw null;
                }
            case 5:
                Object function06 = this.$attemptCapture$delegate.element;
                if (function06 != null) {
                    ((Function0) function06).invoke();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("attemptCapture");
                    throw null;
                }
            case 6:
                Object function07 = this.$attemptCapture$delegate.element;
                if (function07 != null) {
                    ((Function0) function07).invoke();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("attemptCapture");
                    throw null;
                }
            default:
                Object function08 = this.$attemptCapture$delegate.element;
                if (function08 != null) {
                    ((Function0) function08).invoke();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("attemptCapture");
                    throw null;
                }
        }
    }
}
