/*
 * One-argument callback whose four fields are read differently per kind. Kind 0 acts as a
 * cancellation handler for a pixel copy: it drops the pending timeout and, if the copy has not
 * completed, marks it completed and pending and increments requestCount. That increment is the
 * counterpart of the decrement in CaptureCallback. Other kinds post to the Handler a DispatchTask
 * built from the argument and both object refs.
 */
package app.capture4;

import android.os.Handler;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.webview.DispatchTask;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

public final class FailureHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final int kind;

    public final Object handler;

    public final Object argument;

    public final Serializable first;
    public final Serializable second;

    public FailureHandler(Object obj, Object obj2, Serializable serializable, Serializable serializable2, int kind) {
        super(1);
        this.kind = kind;
        this.handler = obj;
        this.argument = obj2;
        this.first = serializable;
        this.second = serializable2;
    }

    @Override
    public final Unit invoke(Throwable th) {
        switch (this.kind) {
            case 0:
                PixelCopyHelper helper = (PixelCopyHelper) this.argument;
                Runnable runnable = (Runnable) this.handler;
                if (runnable != null) {
                    helper.handler.removeCallbacks(runnable);
                }
                // The thrown value is ignored; only the first party to set the completed flag
                // counts the request.
                if (((AtomicBoolean) this.first).compareAndSet(false, true)) {
                    ((AtomicBoolean) this.second).set(true);
                    helper.requestCount.incrementAndGet();
                }
                return Unit.INSTANCE;
            default:
                ((Handler) this.handler).post(new DispatchTask(16, (Ref.ObjectRef) this.argument, (Ref.ObjectRef) this.first, (Ref.ObjectRef) this.second, false));
                return Unit.INSTANCE;
        }
    }
}
