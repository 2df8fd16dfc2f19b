package app.startup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds DeviceQuirk.run's state between suspensions. Resuming re-enters run with this object.
 */
public final class SuspendWrapper extends ContinuationImpl {
    public Object savedState;
    public Object result;
    public int label;
    public final DeviceQuirk this$0;

    public SuspendWrapper(DeviceQuirk deviceQuirk, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = deviceQuirk;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so run reuses this state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(null, this);
    }
}
