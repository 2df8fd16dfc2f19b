/*
 * Keeps the state of a suspended stopCompleted2 call on SessionManager, and invokeSuspend resumes
 * it by storing the incoming value and calling stopCompleted2 again with this frame.
 */
package app.session;

// Continuation frame for SessionManager's suspending stopCompleted2 call.
public final class SuspendStateMachine extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SessionManager sessionManager;
    public /*synthetic*/ Object result;
    public int label;
    public kotlinx.coroutines.sync.MutexImpl parent;
    public SessionManager savedManager;


    public SuspendStateMachine(SessionManager sessionManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.sessionManager = sessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is stored before re-entry so stopCompleted2 can read it from this
        // frame.
        this.result = obj;
        // Marks the frame as resumed.
        this.label |= Integer.MIN_VALUE;
        // Whatever stopCompleted2 returns is handed straight back to the caller that resumed this
        // frame.
        Object stopCompleted2 = this.sessionManager.stopCompleted2(this);


        return stopCompleted2;
    }
}
