/*
 * Coroutine body that either hands a pending captured bitmap to a FrameCaptureCallback or releases
 * it. The choice depends on whether it wins the handle's state. It reads a Triple of bitmap,
 * second value and release block from a shared reference. The callback gets the bitmap only if the
 * handle's state moves from 0 to 2; otherwise the bitmap goes to releaseCapturedBitmap. Every path
 * past the null check clears the shared reference, so a triple is handled once.
 */
package app.capture4;

import android.graphics.Bitmap;

import app.runner.ResultFactory;
import app.session.FrameCaptureCallback;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

public final class BitmapRecycleContinuation extends q7.SuspendLambda implements Function2 {
    public final Ref.ObjectRef bitmapRef;
    public final Ref.ObjectRef handleRef;
    public final FrameCaptureCallback recycler;

    public BitmapRecycleContinuation(Ref.ObjectRef bitmapRef, Ref.ObjectRef handleRef, FrameCaptureCallback frameCaptureCallback, Continuation continuation) {
        super(2, continuation);
        this.bitmapRef = bitmapRef;
        this.handleRef = handleRef;
        this.recycler = frameCaptureCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new BitmapRecycleContinuation(this.bitmapRef, this.handleRef, this.recycler, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given completion and runs its body at once with
        // Unit. The body's return value is dropped and Unit is returned.
        BitmapRecycleContinuation bitmapRecycleContinuation = (BitmapRecycleContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        bitmapRecycleContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine was resumed with a failure, before any bitmap is touched.
        ResultFactory.throwOnFailure($result);
        Ref.ObjectRef objectRef = this.bitmapRef;
        Triple pending = (Triple) objectRef.element;
        Unit unit = Unit.INSTANCE;
        // With no pending triple there is nothing to deliver or release.
        if (pending == null) {
            return unit;
        }
        Object releaseBlock = pending.getThird();
        Bitmap bitmap = (Bitmap) pending.getFirst();
        Ref.ObjectRef objectRef2 = this.handleRef;
        Object handle = objectRef2.element;
        // The handle must be set before this body runs. A null element throws
        // UninitializedPropertyAccessException naming "handle".
        if (handle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("handle");
            throw null;
        }
        // ReleaseCallbackContinuation runs the same compareAndSet(0, 2) on the handle, so for a
        // given handle only the first to find 0 goes down the delivering path.
        if (((BitmapHandle) handle).state.compareAndSet(0, 2)) {
            try {
                this.recycler.invoke(bitmap, pending.getSecond(), releaseBlock);
                objectRef.element = null;
                return unit;
            } catch (Throwable th) {
                if (bitmap != null) {
                    android.support.v4.media.session.a_2.releaseCapturedBitmap(bitmap, (Function1) releaseBlock);
                }
                objectRef.element = null;
                throw th;
            }
        }
        // Lost the race: the state was no longer 0, so the bitmap is released through its release
        // block instead of being delivered.
        if (bitmap != null) {
            Function1 releaseFunction = (Function1) releaseBlock;
            android.support.v4.media.session.a_2.releaseCapturedBitmap(bitmap, releaseFunction);
        }
        objectRef.element = null;
        return unit;
    }
}
