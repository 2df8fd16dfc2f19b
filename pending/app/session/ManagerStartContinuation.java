/*
 * Holds the locals of a suspended SessionManager.startSession2 call: manager, trigger, mutex and
 * three string values. invokeSuspend stores the resumed value in result and re-enters
 * startSession2 with a null trigger, passing itself as the continuation.
 */
package app.session;

// Continuation state for SessionManager.startSession2.
public final class ManagerStartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SessionManager savedManager;
    public SessionTrigger trigger;
    public kotlinx.coroutines.sync.Mutex mutex;
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public Object result;
    public int label;
    public final SessionManager manager;

    public ManagerStartContinuation(SessionManager sessionManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        manager = sessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit of label and keeps its lower bits
        // unchanged.
        label = label | Integer.MIN_VALUE;
        return manager.startSession2(null, this);
    }
}
