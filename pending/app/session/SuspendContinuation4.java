/*
 * Carries resume state for SessionManager.start: its public fields hold values written between
 * suspensions, and invokeSuspend re-enters start with this object as the continuation.
 */
package app.session;

import java.io.Serializable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class SuspendContinuation4 extends ContinuationImpl {
    public SessionManager spilledManager;
    public Object spilledFirst;
    public Object spilledSecond;
    public Serializable spilledSerializable;
    public String spilledFirstString;
    public String spilledSecondString;
    public Ref.ObjectRef spilledRef;
    public String spilledThirdString;
    public int spilledInt;
    public Object result;
    public int label;
    public final SessionManager owner;

    public SuspendContinuation4(SessionManager sessionManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = sessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so the step number in the lower bits survives.
        this.label |= Integer.MIN_VALUE;
        // The four leading arguments are null, so nothing reaches start through them on resume.
        return this.owner.start(null, null, null, null, this);
    }
}
