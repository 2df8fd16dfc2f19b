/*
 * Coroutine body that starts a recording session. If the timing anchor's session id differs from
 * the context's local id, it logs and returns without doing anything else. Otherwise it attaches
 * the context to the app's shared SessionUploader, resets the uploader, and starts the per-session
 * machinery on it and on the SDK core. The core-side pieces include the shared coordinator anchor,
 * the gesture tagging session, remote config and the periodic writer. A failure in that setup
 * block logs and returns early; on success, a SessionTask is queued on the UploadManager as the
 * last step. invoke builds a fresh instance through create and runs it at once.
 */
package app.session;

import android.app.Activity;
import android.os.Debug;
import android.support.v4.media.session.SessionPaths;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import app.activity.ActivityRecord;
import app.capture.TaskRunnable;
import app.handlers.RecordingRenderer;
import app.logging.AnrEventHandler;
import app.logging.ExceptionLogMessage;
import app.logging.ServiceStartMessage;
import app.logging.SessionUploader;
import app.logging.VideoStartCallback;
import app.probe.ProbeInstaller;
import app.runner.ResultFactory;
import app.sessionrecovery.SessionLogMessage;
import app.timers.GpsDataRecorder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import q7.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.json.JSONObject;

public final class SessionStartCoroutine extends SuspendLambda implements Function2 {

    public final ActivityRecord scope;
    public final SessionContext sp;
    public final Activity activity;
    public final SessionTiming sessionRecord;

    public SessionStartCoroutine(ActivityRecord scope, SessionContext sp, Activity activity, SessionTiming sessionRecord, Continuation continuation) {
        // Arity 2 matches Function2, whose two arguments are the CoroutineScope and the
        // Continuation.
        super(2, continuation);
        this.scope = scope;
        this.sp = sp;
        this.activity = activity;
        this.sessionRecord = sessionRecord;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies the four captured arguments into a new instance bound to the given
        // continuation. The scope argument is not kept.
        return new SessionStartCoroutine(this.scope, this.sp, this.activity, this.sessionRecord, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFactory.throwOnFailure(obj);
        App app = (App) Sdk.getCore().appLazy.getValue();
        final SessionContext sp = this.sp;
        final SessionTiming p = this.sessionRecord;
        // A null context fails here with the parameter name sessionContext before any comparison.
        Intrinsics.checkNotNullParameter(sp, "sessionContext");
        // The anchor must carry the same id as the context. On a mismatch the error is logged only
        // when both verbose and debug flags are on, and the body returns Unit with nothing
        // started.
        if (!Intrinsics.areEqual(p.sessionId, sp.localSessionId)) {
            final Verbose.LogTag logTag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                // Logging exceptions are caught and printed, so a logging failure cannot abort the
                // start.
                try {
                    Verbose.Companion.logInternal("[RECORDING_SESSION_START] Anchor sessionId mismatch: anchor=" + p.sessionId + ", context=" + sp.localSessionId, Verbose.LogLevel.ERROR, logTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            final Verbose.LogTag logTag2 = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("[RECORDING_SESSION_START] local=" + sp.localSessionId + " anchorNs=" + p.startElapsedNanos + " anchorRealtimeMs=" + p.startElapsedMs, Verbose.LogLevel.DEBUG, logTag2);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            SessionUploader sessionUploader = app.sessionUploader;
            Verbose.debugD(new SessionLogMessage(4, sp, p), Verbose.LogTag.SCREEN_RECORDING);
            // The context is attached to the uploader before its flags are reset and the
            // per-session pieces are installed.
            sessionUploader.sessionContext = sp;
            // A context without a backend id queues a TaskRunnable, built with the local id,
            // session folder and the argument 8, on the UploadManager scheduler. Both branches log
            // a ServiceStartMessage: 0 for this case and 1 otherwise.
            if (sp.hasNoBackendId) {
                final UploadManager uploadManager = UploadManager.getInstance();
                final String str = sp.localSessionId;
                final File file = sp.sessionFolder;
                uploadManager.scheduler.execute(new TaskRunnable(uploadManager, str, file, 8));
                Verbose.debugD(new ServiceStartMessage(sp, 0), Verbose.LogTag.SCREEN_RECORDING);
            } else {
                Verbose.debugD(new ServiceStartMessage(sp, 1), Verbose.LogTag.SCREEN_RECORDING);
            }
            try {
                // Clearing the stop, pause and pending-upload fields makes an uploader left over
                // from an earlier session start in a running state.
                sessionUploader.stopped = false;
                sessionUploader.paused = false;
                sessionUploader.pendingUpload = null;
                // The one-count latch exists only when the screen is recorded; otherwise the
                // field is null.
                sessionUploader.readyLatch = Sdk.getCore().sdkState.screenRecording ? new CountDownLatch(1) : null;
                // The realtime anchor feeds the tagging session, and the nanosecond anchor is
                // stored on the coordinator.
                final long anchorRealtimeMs = p.startElapsedMs;
                final long anchorNs = p.startElapsedNanos;
                try {
                    final SessionComponents instance2 = Sdk.getCore();
                    SessionCoordinator sessionCoordinator = instance2.spareCoordinator;
                    // Create the shared coordinator once, under the init lock.
                    if (sessionCoordinator == null) {
                        ReentrantLock lock = instance2.spareLock;
                        lock.lock();
                        try {
                            // Re-reading inside the lock is the second check: a thread that waited
                            // on the lock reuses the coordinator another thread already stored
                            // instead of replacing it.
                            sessionCoordinator = instance2.spareCoordinator;
                            if (sessionCoordinator == null) {
                                sessionCoordinator = new SessionCoordinator(17);
                                instance2.spareCoordinator = sessionCoordinator;
                            }
                        } finally {
                            lock.unlock();
                        }
                    }
                    ((AtomicLong) sessionCoordinator.primary).incrementAndGet();
                    ((AtomicReference) sessionCoordinator.data).set(anchorNs);
                } catch (Exception ex2) {
                    // A coordinator failure is reported as an EXCEPTION event and logged, and the
                    // start continues.
                    final HashMap hashMap2 = new HashMap();
                    String event = "[ #event# ]".replace("#event#", "EXCEPTION");
                    hashMap2.put("site_of_error", "ServiceHandler::doStartUxcamServiceInternal()::sessionEpochAnchor");
                    hashMap2.put("reason", ex2.getMessage());
                    Sdk.logError(event, hashMap2);
                    Verbose.debugE(new ExceptionLogMessage(7, ex2), Verbose.LogTag.SCREEN_RECORDING);
                }
                try {
                    // With no SessionLifecycle instance the screen tagging session opens at epoch 0.
                    final long epoch = SessionLifecycle.instance != null ? SessionLifecycle.instance.epoch.get() : 0L;
                    Sdk.getCore().getGestureDispatcher().startSession(epoch, anchorRealtimeMs, sp.localSessionId);
                } catch (Exception ex3) {
                    // A tagging-anchor failure is logged only and does not stop the start.
                    Verbose.debugE(new ExceptionLogMessage(1, ex3), Verbose.LogTag.SCREEN_RECORDING);
                }
                sessionUploader.resetState();
                // The verified raw settings are kept on the uploader, and
                // ProbeInstaller.loadConfig later reads them to produce the remote config.
                sessionUploader.probeInstaller = sp.verifiedSettings.rawSettings;
                final RecordingConfig recordingConfig = Sdk.getCore().recordingConfig;
                // A negative dataVersion writes a marker named data.zip when zipData is set, and
                // data.txt otherwise.
                if (recordingConfig.dataVersion < 0) {
                    SessionFiles.writeMarker(recordingConfig.zipData ? "data.zip" : "data.txt");
                }
                String sessionPath = sessionUploader.sessionPath();
                // A null session path becomes the empty string, so the directory helper always
                // gets a value. The same directory is used later for the renderer.
                if (sessionPath == null) {
                    sessionPath = "";
                }
                final File file2 = new File(SessionPaths.sessionDirectory(sessionPath));
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                if (recordingConfig.gpsEnabled) {
                    sessionUploader.timer = new Timer();
                    final GpsDataRecorder gpsDataRecorder = new GpsDataRecorder(1, sessionUploader);
                    // The GPS recorder runs immediately and then every 1000 ms on a new Timer
                    // stored on the uploader.
                    sessionUploader.timer.schedule(gpsDataRecorder, 0L, 1000L);
                }
                SdkState state = Sdk.getCore().sdkState;
                if (state.screenRecording) {
                    final VideoControllerProvider instance3 = SessionMappers.getEventRegistry();
                    final VideoStartCallback videoStartCallback = new VideoStartCallback(sessionUploader);
                    TaskFunction taskFunction = new TaskFunction(4, videoStartCallback);
                    // If the event registry is already ready, the video callback runs now with its
                    // cached result. Otherwise it is registered through whenReady and runs later.
                    if (instance3.ready.get()) {
                        taskFunction.invoke(instance3.cachedResult.get());
                    } else {
                        instance3.whenReady(taskFunction);
                    }
                }
                JSONObject jsonObject = ProbeInstaller.loadConfig(sessionUploader.probeInstaller);
                // The remote config is replaced only when loadConfig returns an object; a null
                // keeps the earlier value.
                if (jsonObject != null) {
                    Sdk.getCore().getConfigFlags().remoteConfig = jsonObject;
                }
                boolean debuggerConnected = Debug.isDebuggerConnected() || Debug.waitingForDebugger();
                EventConfig eventConfig = Sdk.getCore().workerConfig;
                // The ANR watchdog starts only when all of these hold: no debugger is attached or
                // awaited, both the tick frequency and the minimum time are positive, and the
                // uploader has no watchdog yet. So a repeated start never adds a second watchdog.
                if (!debuggerConnected && eventConfig.anrTickerFrequencyMs > 0 && eventConfig.anrMinTimeMs > 0 && sessionUploader.anrWatchdog == null) {
                    sessionUploader.startAnrWatchdog(eventConfig);
                }
                CrashHandler.install();
                if (recordingConfig.rendererEnabled) {
                    sessionUploader.renderer = new RecordingRenderer(new File(SessionPaths.sessionDirectory(sessionPath)));
                }
                FailureMonitor failureMonitor = (FailureMonitor) Sdk.getCore().failureMonitorLazy.getValue();
                // A positive period restarts the failure logger. Any previous job is cancelled
                // before a new FailureLogger coroutine is launched on the IO dispatcher, so only
                // one logger runs.
                if (failureMonitor.period > 0) {
                    Job job = failureMonitor.job;
                    if (job != null) {
                        job.cancel(null);
                    }
                    failureMonitor.job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FailureLogger(failureMonitor, null));
                }
                // The periodic data writer runs in its own job (the slot's sink), which the stops
                // cancel; a previous writer is cancelled first.
                PendingSlot writer = (PendingSlot) Sdk.getCore().periodicDataWriter.getValue();
                if (writer.sink != null) {
                    writer.sink.c(null);
                }
                writer.sink = new K7.r0_2();
                // The writer coroutine runs MultiStepCoroutine with argument 3 in a context that
                // includes the new sink.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(writer.sink)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> new MultiStepCoroutine(3, scope, writer).run((Continuation) cont));
            } catch (Exception ex) {
                // Any failure in the setup above ends the start here, and the storage prune task below
                // is not scheduled.
                Verbose.e(new AnrEventHandler(5), Verbose.LogTag.DEFAULT);
                return Unit.INSTANCE;
            }
            try {
                final UploadManager uploadManager2 = UploadManager.getInstance();
                // Errors while queueing the final SessionTask are swallowed, so the body still
                // returns Unit.
                uploadManager2.scheduler.execute(new SessionTask(uploadManager2, 2));
            } catch (Exception ex4) {
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke never reuses this instance. It creates a copy for the given scope and
        // continuation, then runs its body synchronously with Unit as the resume value.
        SessionStartCoroutine coroutine = (SessionStartCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
