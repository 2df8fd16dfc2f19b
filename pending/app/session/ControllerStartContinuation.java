package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds startSession's locals across suspension so the call can resume where it stopped.
 */
public final class ControllerStartContinuation extends ContinuationImpl {
public SessionController continuation;
public StartOutcome outcome;
public int result;
public final SessionController this$0;
public Object value;

public ControllerStartContinuation(SessionController sessionController, ContinuationImpl completion) {
    super(completion);
    this.this$0 = sessionController;
}

@Override
public final Object invokeSuspend(Object obj) {
    this.value = obj;
    // Setting the sign bit marks this call to startSession as a resumption and not a fresh start.
    this.result |= Integer.MIN_VALUE;
    return this.this$0.startSession(null, false, this);
}
}
