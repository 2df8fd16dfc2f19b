package app.session;

import android.content.Context;

import app.runner.ResultFactory;
import kotlin.ExceptionsKt;

import com.uxcam.screenaction.log.Verbose;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Coroutine body that carries out one stop plan and reports through stoppedRef whether the session
 * ended up stopped. The flag is set either here or by the coordinator call the plan is handed to.
 */
public final class StopSessionCoroutine extends q7.SuspendLambda implements Function2 {

    public final SessionMappers stopPlan;
    public final kotlin.jvm.internal.Ref.BooleanRef stoppedRef;
    public final SessionStopper sessionStopper;

    public StopSessionCoroutine(SessionStopper sessionStopper, SessionMappers sessionMappers, kotlin.jvm.internal.Ref.BooleanRef booleanRef, Continuation continuation) {
        super(2, continuation);
        this.stopPlan = sessionMappers;
        this.stoppedRef = booleanRef;
        this.sessionStopper = sessionStopper;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance that carries the same stopper, plan and flag reference,
        // so no state leaks between runs.
        return new StopSessionCoroutine(this.sessionStopper, this.stopPlan, this.stoppedRef, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The body below runs to its end without suspending and always returns Unit.INSTANCE, so invoke
        // can return that value directly.
        StopSessionCoroutine coroutine = (StopSessionCoroutine) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If this was resumed with a failure result, it is rethrown here before any stop work
        // starts.
        ResultFactory.throwOnFailure(obj);
        SessionStopper sessionStopper = this.sessionStopper;
        SessionCoordinator sessionCoordinator = sessionStopper.stateHolder;
        Context context = sessionStopper.context;
        SessionMappers sessionMappers = this.stopPlan;
        kotlin.jvm.internal.Ref.BooleanRef booleanRef = this.stoppedRef;
        FlagListener flagListener = new FlagListener(booleanRef);
        sessionCoordinator.getClass();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sessionMappers, "stopPlan");
        String strDescribe = sessionMappers.describe();
        boolean isStopEvent = sessionMappers instanceof StopServiceEvent;
        StopServiceEvent stopServiceEvent = isStopEvent ? (StopServiceEvent) sessionMappers : null;
        // Only a StopServiceEvent counts as crashed, and only when its crashLog is longer than
        // zero characters.
        boolean isCrashed = stopServiceEvent != null && stopServiceEvent.crashLog.length() > 0;
        StopServiceEvent stopServiceEvent2 = isStopEvent ? (StopServiceEvent) sessionMappers : null;
        boolean isManual = stopServiceEvent2 != null && stopServiceEvent2.isManual;
        Verbose.LogTag tag = Verbose.LogTag.SESSION;
        // Debug logs need both flags. Any exception thrown while logging is printed and swallowed,
        // so logging can never abort the stop.
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal("[COORDINATOR_STOP] Stopping=true IsManual=" + isManual + " IsCrashed=" + isCrashed
                        + " Plan=" + Reflection.getOrCreateKotlinClass(sessionMappers.getClass()).getSimpleName(), Verbose.LogLevel.INFO, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // A plan of any type not handled below does nothing here and leaves the flag as it
            // was.
            if (sessionMappers instanceof StopServiceEvent) {
                StopServiceEvent stopServiceEvent3 = (StopServiceEvent) sessionMappers;
                // The snapshot is taken before cleanupActivityState runs, so it reflects activity
                // state from before the cleanup.
                StopAnchor stopAnchor = (StopAnchor) CapturePolicy.SESSION_SNAPSHOT_PROVIDER.invoke(stopServiceEvent3.sessionContext.localSessionId);
                sessionCoordinator.cleanupActivityState(stopServiceEvent3.isManual);
                Sdk.getCore().createGestureTracker().stopSession(stopServiceEvent3.sessionContext.localSessionId);
                Verbose.LogTag tag1 = Verbose.LogTag.SESSION;
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("[COORDINATOR_STOPPING_SERVICE] TriggeringUpload=" + (!stopServiceEvent3.skipUpload),
                                Verbose.LogLevel.INFO, tag1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This branch leaves setting the flag to stopService through flagListener.
                sessionCoordinator.stopService(stopServiceEvent3.sessionContext, stopServiceEvent3.crashLog, isCrashed, stopServiceEvent3.skipUpload, flagListener, stopAnchor);
                // The upload state is reset only after stopService returns. If stopService throws,
                // the reset is skipped and the catch below reports the session as not stopped.
                SessionCoordinator.resetUploadState();
                Verbose.LogTag tag2 = Verbose.LogTag.SESSION;
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("[COORDINATOR_STOP_COMPLETE] Stopped=true UploadTriggered=" + (!stopServiceEvent3.skipUpload),
                                Verbose.LogLevel.INFO, tag2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (sessionMappers instanceof RollbackStart) {
                String strDescribe2 = sessionMappers.describe();
                Verbose.LogTag tag1 = Verbose.LogTag.SESSION;
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("[COORDINATOR_ROLLBACK] Rolling back service start for stale session " + strDescribe2,
                                Verbose.LogLevel.INFO, tag1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Rollback also leaves setting the flag to the coordinator.
                sessionCoordinator.rollbackStaleSession(((RollbackStart) sessionMappers).session, flagListener);
                Verbose.LogTag tag2 = Verbose.LogTag.SESSION;
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("[COORDINATOR_ROLLBACK_COMPLETE] Rolled back " + strDescribe2,
                                Verbose.LogLevel.INFO, tag2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (sessionMappers instanceof CancelVerificationPlan) {
                // A cancel is always treated as non-manual. It cancels by the plan description
                // captured before the branch and sets the flag itself.
                sessionCoordinator.cleanupActivityState(false);
                SessionCoordinator.cancelSession(strDescribe);
                SessionCoordinator.resetUploadState();
                flagListener.target.element = true;
                Verbose.LogTag tag1 = Verbose.LogTag.SESSION;
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("[COORDINATOR_STOP_COMPLETE] Stopped=true UploadTriggered=false",
                                Verbose.LogLevel.INFO, tag1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (sessionMappers instanceof NoOpResult) {
                // A no-op plan always reports the session as not stopped.
                flagListener.target.element = false;
                Verbose.LogTag tag1 = Verbose.LogTag.SESSION;
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("[COORDINATOR_STOP_COMPLETE] Stopped=true UploadTriggered=false",
                                Verbose.LogLevel.INFO, tag1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e2) {
            // Any exception from the branches above is logged, never rethrown, and ends with the
            // flag set to false.
            Verbose.LogTag tag1 = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Failed to stop session and trigger upload: " + e2.getMessage(),
                            Verbose.LogLevel.ERROR, tag1);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            Verbose.LogTag tag2 = Verbose.LogTag.SESSION;
            // This error summary, with its stack trace, needs only verbose mode and not debug.
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.Companion.logInternal("[COORDINATOR_STOP_ERROR] Error=" + e2.getClass().getSimpleName() + " Message=" + e2.getMessage()
                            + " Stack=" + ExceptionsKt.stackTraceToString(e2), Verbose.LogLevel.ERROR, tag2);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            e2.printStackTrace();
            flagListener.target.element = false;
        }
        return Unit.INSTANCE;
    }
}
