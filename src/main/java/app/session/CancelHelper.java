/*
 * Starts session cancellation as a coroutine on one shared scope that runs on the IO dispatcher.
 * cancelSession gets the cancel gateway from the core and launches the cancel action without
 * waiting for it. If getting the gateway or launching throws, the error is only logged, and only
 * when verbose logging is on.
 */
package app.session;

import com.uxcam.screenaction.log.Verbose;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public abstract class CancelHelper {
    public static final ContextScope scope;

    static {
        // A supervisor job keeps one failed cancel coroutine from cancelling the whole scope, so
        // later cancelSession calls can still launch.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
        scope = (ContextScope) CoroutineScopeKt.CoroutineScope(job.plus(DefaultIoScheduler.INSTANCE));
    }

    public static final void cancelSession(CancelReason cancelReason, CancelRequest emptyBase, String details) {
        try {
            SessionComponents sdk = Sdk.getCore();
            CancelGateway cancelGateway = Sdk.getCore().getSessionCancelGateway();
            // launch returns at once, so this try only covers getting the gateway and starting the
            // coroutine, not errors raised later inside runAction.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ActionCoroutineKt.runAction(cancelGateway, emptyBase, cancelReason, details, (kotlin.coroutines.Continuation) c));
        } catch (Exception e) {
            Verbose.LogTag tag = Verbose.LogTag.SESSION;
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.Companion.logInternal("[CANCEL_HELPER] Cancel gateway unavailable, no session to cancel: " + e.getMessage(), Verbose.LogLevel.ERROR, tag);
                } catch (Exception logError) {
                    logError.printStackTrace();
                }
            }
        }
    }
}
