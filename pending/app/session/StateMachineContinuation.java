/*
 * Carries resume state for SessionController.handle; invokeSuspend stores the result and re-enters
 * handle with this object as its continuation.
 */
package app.session;

public final class StateMachineContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final SessionController owner;

    public StateMachineContinuation(SessionController sessionController, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = sessionController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting only the sign bit keeps the step number in the lower bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.owner.handle(null, null, this);
    }
}
