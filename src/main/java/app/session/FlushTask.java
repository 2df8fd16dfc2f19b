/*
 * Deferred work that moves the process to background at a captured timestamp. It then resets the
 * tracker's registration state to IDLE. If the previous state was IN_FLIGHT_RETRY, it registers
 * the process observer again.
 */
package app.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FlushTask extends Lambda implements Function0 {

    public final ProcessVisibilityTracker target;
    public final long timestamp;

    public FlushTask(ProcessVisibilityTracker sessionManager, long j) {
        super(0);
        this.target = sessionManager;
        this.timestamp = j;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ProcessVisibility visibilityState = ProcessVisibility.BACKGROUND;
        long j = this.timestamp;
        ProcessVisibilityTracker sessionManager = this.target;
        sessionManager.setProcessVisibility(visibilityState, j);
        // getAndSet reads and clears the state in one atomic step, so exactly one caller sees
        // IN_FLIGHT_RETRY and registers again.
        if (sessionManager.registrationState.getAndSet(RegistrationState.IDLE) == RegistrationState.IN_FLIGHT_RETRY) {
            sessionManager.registerProcessObserver();
        }
        return Unit.INSTANCE;
    }
}
