package app.capture5;

import app.window.RootData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import q7.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reports whether a window counts as attached. Secure windows always count as not attached.
 */
public final class IsAttachedCoroutine extends SuspendLambda implements Function2 {
    public final OverlayCapture this$0;
    public final RootData $info;

    public IsAttachedCoroutine(OverlayCapture overlayCapture, RootData rootData, Continuation continuation) {
        super(2, continuation);
        this.this$0 = overlayCapture;
        this.$info = rootData;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IsAttachedCoroutine(this.this$0, this.$info, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((IsAttachedCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        RootData rootData = this.$info;
        OverlayCapture overlayCapture = this.this$0;
        overlayCapture.getClass();
        // If the layout params cannot be read, the secure check is skipped and attachment alone
        // decides.
        try {
            // secure windows are reported as not attached
            if ((rootData.params.flags & 8192) != 0) {
                overlayCapture.metrics.getClass();
                return Boolean.FALSE;
            }
        } catch (Exception e) {
        }
        // Otherwise the view's own attachment state decides.
        return Boolean.valueOf(this.$info.view.isAttachedToWindow());
    }
}
