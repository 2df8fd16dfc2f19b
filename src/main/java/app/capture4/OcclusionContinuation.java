/*
 * Resumption frame for SessionRecoveryManager.captureFrame. It stores the resumed result, marks
 * the state, and re-enters captureFrame with null, zero and false arguments plus itself.
 * captureFrame can then continue from the state saved in this frame.
 */
package app.capture4;

import app.sessionrecovery.SessionRecoveryManager;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OcclusionContinuation extends ContinuationImpl {
    /**
     * Value the coroutine was resumed with, read by captureFrame when it continues.
     */
    public Object result;
    public int resumeState;
    public final SessionRecoveryManager manager;

    public OcclusionContinuation(SessionRecoveryManager sessionRecoveryManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = sessionRecoveryManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sets the high bit to mark this call as a resumption
        this.resumeState |= Integer.MIN_VALUE;
        return this.manager.captureFrame(null, null, 0, 0, null, null, null, null, null, false, null, this);
    }
}
