/*
 * Builds and swaps the screen-recording pipeline. initialize runs frame-capture setup once.
 * startPipeline builds a PipelineContext from capture source, capture manager and capture task,
 * stores it in pipelineHolder, and hands the replaced context to the holder's executor. markReady
 * flags the current context ready. The shared lock serialises initialize and startPipeline.
 */
package app.session;

import android.os.SystemClock;

import com.uxcam.screenaction.log.Verbose;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import app.uxcam.SdkBridge;
import app.capture.CaptureTask;
import app.runner.TaskRunnable;
import app.source.CaptureSource;
import app.state.ActivityRecord;

public final class RecordingController {

    /**
     * The telemetry for the most recent createPipeline call, replaced on each build.
     */
    public EncodingTelemetry currentSession;
    /**
     * Volatile so the unlocked first check in initialize sees a value set on another thread.
     */
    public volatile boolean initialized;
    public final ScreenNameResolver sessionStore;
    public final SessionState3 frameSource;
    public final SessionLifecycle sessionConfig;
    public final SessionTracker clock;
    /**
     * Holds the current PipelineContext in an atomic reference together with the executor that
     * receives replaced contexts.
     */
    public final ActivityRecord pipelineHolder;
    public final ReentrantLock lock;

    public RecordingController(ScreenNameResolver sessionStore, SessionState3 frameSource, SessionLifecycle sessionConfig, SessionTracker clock) {
        this.sessionStore = sessionStore;
        this.frameSource = frameSource;
        this.sessionConfig = sessionConfig;
        this.clock = clock;
        this.pipelineHolder = new ActivityRecord(11);
        this.lock = new ReentrantLock();
    }

    /**
     * j is the session epoch stored in the context. A new context is marked ready unless it is
     * already closed.
     */
    public final PipelineContext createPipeline(FramePipelineConfig framePipelineConfig, long j, EncodingTelemetry encodingTelemetry) {
        this.currentSession = encodingTelemetry;
        CaptureSource captureSource = new CaptureSource(this.sessionStore, this.frameSource);
        ScreenCaptureManager screenCaptureManager = new ScreenCaptureManager(captureSource, this.frameSource, encodingTelemetry, framePipelineConfig, this.clock);
        CaptureTask captureTask = new CaptureTask(
            screenCaptureManager,
            new ArrayPool(framePipelineConfig, encodingTelemetry),
            framePipelineConfig,
            encodingTelemetry
        );
        PipelineContext pipelineContext = new PipelineContext(captureSource, screenCaptureManager, captureTask, framePipelineConfig, j);
        if (!pipelineContext.closed) {
            pipelineContext.ready = true;
        }
        return pipelineContext;
    }

    public final void initialize() {
        if (this.initialized) {
            return;
        }
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // Checked again under the lock because another thread may have finished setup between
            // the first check and lock().
            if (this.initialized) {
                return;
            }
            try {
                ServiceProvider.FRAME_CAPTURE_INIT.invoke();
                this.initialized = true;
            } catch (Exception e) {
                Verbose.LogTag logTag = Verbose.LogTag.DEFAULT;
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("Failed to initialize recording infrastructure: " + e.getMessage(), Verbose.LogLevel.WARNING, logTag);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    public final void startPipeline(EncodingTelemetry encodingTelemetry, FramePipelineConfig framePipelineConfig, boolean z) {
        ActivityRecord activityRecord = this.pipelineHolder;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // If a pipeline is already referenced and z is false, nothing is rebuilt; z true
            // forces a replacement.
            if (((ActivityRecord) ((SdkBridge) activityRecord.holder).target).reference.get() != null && !z) {
                return;
            }
            PipelineContext pipeline = createPipeline(framePipelineConfig, this.sessionConfig.epoch.get(), encodingTelemetry);
            SystemClock.uptimeMillis();
            // getAndSet swaps in the new context in one step. The old one, if any, is handed to
            // the executor rather than handled while the lock is held.
            PipelineContext pipeline2 = (PipelineContext) activityRecord.reference.getAndSet(pipeline);
            if (pipeline2 != null) {
                activityRecord.executor.submit(new TaskRunnable(24, pipeline2));
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Unlike the other methods, this does not take the lock. A closed context stays not ready, and
     * any Throwable is logged instead of thrown.
     */
    public final void markReady() {
        PipelineContext pipelineContextRecordingState = ((SdkBridge) this.pipelineHolder.holder).getRecordingState();
        if (pipelineContextRecordingState != null) {
            try {
                if (pipelineContextRecordingState.closed) {
                    return;
                }
                pipelineContextRecordingState.ready = true;
            } catch (Throwable th) {
                Verbose.LogTag logTag = Verbose.LogTag.DEFAULT;
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("Failed to mark pipeline ready: " + th.getMessage(), Verbose.LogLevel.WARNING, logTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
