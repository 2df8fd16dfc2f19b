/*
 * Saves the state of one suspended stopSession2 call: parent, pending and savedManager carry
 * values across the suspension point. When resumed, invokeSuspend stores the result, sets the sign
 * bit of label and calls stopSession2 again with this frame.
 */
package app.session;

// Continuation frame for SessionManager's suspending stopSession2 call.
public final class SuspendingCallState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SessionManager sessionManager;
    public  /*synthetic*/  Object result;
    public int label;
    public kotlinx.coroutines.sync.MutexImpl parent;
    public StopReason pending;
    public SessionManager savedManager;

    public SuspendingCallState(SessionManager sessionManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.sessionManager = sessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sessionManager.stopSession2(null, this); // resumes the suspended call
    }
}
