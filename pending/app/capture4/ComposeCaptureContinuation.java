/*
 * Carries the locals of FallbackState.resolve across a suspension in its sink, snapshot, web view
 * and window fields. Each resume stores the value in result, sets the sign bit of state and
 * re-enters resolve, passing itself and a null first argument.
 */
package app.capture4;

import results.ResultSink;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ComposeCaptureContinuation extends ContinuationImpl {
    public final FallbackState owner;
    public int state;
    public ResultSink sink;
    public Object snapshot;
    public Object webView;
    public Object window;
    public Object result;

    public ComposeCaptureContinuation(FallbackState receiver, Continuation continuation) {
        super(continuation);
        this.owner = receiver;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.state |= 0x80000000;
        return this.owner.resolve(null, this);
    }
}
