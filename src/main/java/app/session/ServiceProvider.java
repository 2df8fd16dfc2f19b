/*
 * Supplies services and values to the session code through one Function0 class: each instance
 * carries providerId, and invoke switches on it, so one lambda class serves many providers. Some
 * ids build a new object on every call (registries, queues, HTTP clients, handlers). Some return
 * shared instances (the core, the upload manager, the occlusion engine), some read clocks or
 * session state, and two do one-time setup or schedule work and return Unit. The named constants
 * cover ids 0 to 19; ids 20 to 23 and any other value are reached by constructing an instance with
 * that id.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Window;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.probe.ProbeInstaller;
import app.uxcam.handlers.BitmapCacheHolder;
import app.capture4.FeatureFlags;
import app.capture4.FrameLockManager;
import app.webview2.OcclusionPipeline;
import app.occlusion.OcclusionEngine;
import kotlin.Unit;
import app.pagelayout.OcclusionOverlayDrawable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.OkHttpClient;

public final class ServiceProvider extends Lambda implements Function0 {
    public static final ServiceProvider SESSION_STORE = new ServiceProvider(0, 0);
    public static final ServiceProvider OCCLUSION_SNAPSHOT = new ServiceProvider(0, 1);
    public static final ServiceProvider ELAPSED_REALTIME_NANOS = new ServiceProvider(0, 2);
    public static final ServiceProvider UPLOAD_MANAGER = new ServiceProvider(0, 3);
    public static final ServiceProvider UPLOAD_HTTP_CLIENT = new ServiceProvider(0, 4);
    public static final ServiceProvider RUNTIME_REGISTRY = new ServiceProvider(0, 5);
    public static final ServiceProvider TASK_QUEUE = new ServiceProvider(0, 6);
    public static final ServiceProvider UPLOAD_COUNTERS = new ServiceProvider(0, 7);
    public static final ServiceProvider SESSION_EVENT_BUS = new ServiceProvider(0, 8);
    public static final ServiceProvider SDK_CORE = new ServiceProvider(0, 9);
    public static final ServiceProvider FRAME_CAPTURE_INIT = new ServiceProvider(0, 10);
    public static final ServiceProvider NANO_TIME = new ServiceProvider(0, 11);
    public static final ServiceProvider MAIN_HANDLER = new ServiceProvider(0, 12);
    public static final ServiceProvider HTTP_CLIENT = new ServiceProvider(0, 13);
    public static final ServiceProvider SESSION_RUNNING = new ServiceProvider(0, 14);
    public static final ServiceProvider SESSION_BUSY = new ServiceProvider(0, 15);
    public static final ServiceProvider SESSION_STATE_ID = new ServiceProvider(0, 16);
    public static final ServiceProvider SCREEN_VIDEO_CONTROLLER = new ServiceProvider(0, 17);
    public static final ServiceProvider OCCLUSION_ENGINE = new ServiceProvider(0, 18);
    public static final ServiceProvider UPLOAD_TRIGGER = new ServiceProvider(0, 19);
    // Selects which value invoke() provides.
    public final int providerId;

    /**
     * The first argument is the function arity passed to Lambda; these providers take no
     * arguments, so the constants pass 0.
     */
    public ServiceProvider(int arity, int providerId) {
        super(arity);
        this.providerId = providerId;
    }

    /**
     * Alternate constructor that takes the id first; arity is fixed at 0, and only the id is kept.
     */
    public ServiceProvider(int providerId, Object unusedArg) {
        super(0);
        this.providerId = providerId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.providerId) {
            case 0:
                // Any failure while getting the core or its store gives null instead of throwing,
                // so callers must handle a missing store.
                try {
                    SessionComponents sdk = Sdk.getCore();
                    SessionStore sessionStore = Sdk.getCore().sessionStore();
                    return new SessionStoreAdapter(sessionStore);
                } catch (Throwable unused) {
                    return null;
                }
            case 1:
                try {
                    // Creates the shared engine on first use and returns a snapshot of its
                    // settings; any error gives null.
                    if (OcclusionEngine.instance == null) {
                        OcclusionEngine.instance = new OcclusionEngine();
                    }
                    OcclusionEngine occlusionEngine = OcclusionEngine.instance;
                    Intrinsics.checkNotNull(occlusionEngine);
                    return occlusionEngine.settings.snapshot();
                } catch (Throwable unused2) {
                    return null;
                }
            case 2:
                // Time since boot in nanoseconds, boxed as a Long.
                return Long.valueOf(SystemClock.elapsedRealtimeNanos());
            case 3: {
                UploadManager uploadManager = UploadManager.getInstance();
                Intrinsics.checkNotNullExpressionValue(uploadManager, "getInstance(...)");
                return uploadManager;
            }
            case 4: {
                // Starts from the shared client held by connectionState so it keeps that client's
                // other settings. It then sets a 30-second limit for the whole call and turns off
                // retry on connection failure, so a failed connection is reported instead of being
                // retried by the client.
                OkHttpClient.Builder requestBuilder = ((OkHttpClient) ConnectivityChecker.connectionState.getValue()).newBuilder();
                TimeUnit unit = TimeUnit.SECONDS;
                Intrinsics.checkNotNullParameter(unit, "unit");
                requestBuilder.callTimeout(30L, unit);
                requestBuilder.retryOnConnectionFailure(false);
                return requestBuilder.build();
            }
            case 5:
                // Cases 5 to 8 return a new instance on every call; a caller that needs one shared
                // object must keep it.
                return new RuntimeRegistry();
            case 6:
                return new TaskQueue();
            case 7:
                return new UploadCounters();
            case 8:
                return new EventRegistry();
            case 9: {
                SessionComponents sdk = Sdk.getCore();
                return Sdk.getCore();
            }
            case 10: {
                // Frame capture needs the app context; if none has been captured yet, this fails
                // with IllegalStateException instead of returning null.
                Context appContext = ProbeInstaller.appContext;
                if (appContext == null) {
                    throw new IllegalStateException("Application context unavailable while initializing frame capture");
                }
                BitmapCacheHolder bitmapCache = OcclusionPipeline.getInstance().getDefaultCollector(appContext);
                ReentrantLock memoryLock = MemoryManager.lock;
                // Double-checked: the flag is read without the lock so calls after setup skip
                // locking, and it is read again under the lock so only one thread sets up.
                if (!MemoryManager.initialized) {
                    ReentrantLock lock = MemoryManager.lock;
                    lock.lock();
                    try {
                        // Setup runs only when the unified_memory_management feature flag is on;
                        // while it is off, initialized stays false and each later call checks
                        // again.
                        if (!MemoryManager.initialized && FeatureFlags.isFeatureEnabled("unified_memory_management")) {
                            try {
                                Application application = null;
                                Context applicationContext = appContext.getApplicationContext();
                                // Component callbacks are registered with the system only when the
                                // context is an Application; otherwise the shared callbacks object
                                // is still created but not registered.
                                if (applicationContext instanceof Application) {
                                    application = (Application) applicationContext;
                                }
                                ResourcePoolCallbacks callbacks;
                                if (application != null) {
                                    callbacks = ResourcePoolCallbacks.instance;
                                    if (callbacks == null) {
                                        callbacks = new ResourcePoolCallbacks();
                                        ResourcePoolCallbacks.instance = callbacks;
                                        application.registerComponentCallbacks(callbacks);
                                    }
                                } else {
                                    callbacks = ResourcePoolCallbacks.instance;
                                    if (callbacks == null) {
                                        callbacks = new ResourcePoolCallbacks();
                                        ResourcePoolCallbacks.instance = callbacks;
                                    }
                                }
                                MemoryPressureLogger trimmer = new MemoryPressureLogger(bitmapCache);
                                callbacks.pools.addIfAbsent(trimmer);
                                // initialized is set only after setup succeeds; after an exception
                                // it stays false, so a later call tries again.
                                MemoryManager.initialized = true;
                                MemoryManager.log(1, "Memory management initialized");
                            } catch (Exception e) {
                                ReentrantLock failureLock = MemoryManager.lock;
                                MemoryManager.log(2, "Failed to initialize memory management: " + e.getMessage());
                            }
                        }
                    } finally {
                        lock.unlock();
                    }
                }
                // Returns Unit because this id is called for its side effect.
                return Unit.INSTANCE;
            }
            case 11:
                // Nanosecond clock with an arbitrary origin; only differences between readings are
                // meaningful.
                return Long.valueOf(System.nanoTime());
            case 12: {
                // A new Handler on the main looper on every call, so work posted to it runs on the
                // main thread.
                Looper mainLooper = Looper.getMainLooper();
                return new Handler(mainLooper);
            }
            case 13: {
                // A new client with connect, write and read timeouts of 30000 ms each; unlike case
                // 4, it does not build on the connectionState client.
                OkHttpClient.Builder requestBuilder = new OkHttpClient.Builder();
                TimeUnit unit2 = TimeUnit.MILLISECONDS;
                Intrinsics.checkNotNullParameter(unit2, "unit");
                requestBuilder.connectTimeout(30000L, unit2);
                Intrinsics.checkNotNullParameter(unit2, "unit");
                requestBuilder.writeTimeout(30000L, unit2);
                Intrinsics.checkNotNullParameter(unit2, "unit");
                requestBuilder.readTimeout(30000L, unit2);
                return requestBuilder.build();
            }
            case 14: {
                SessionComponents sdk = Sdk.getCore();
                // Whether the session tracker currently reports an active session.
                return Boolean.valueOf(Sdk.getCore().sessionTracker().isSessionActive());
            }
            case 15: {
                SessionComponents sdk = Sdk.getCore();
                SessionLifecycle sessionTracker = Sdk.getCore().sessionTracker();
                // Busy means a start is in progress: true while verifying or initializing, and
                // while the service is starting with no active session yet; every other state
                // gives false.
                Object state = sessionTracker.stateStore.getValue();
                if (state instanceof VerifyingState) {
                    return Boolean.TRUE;
                }
                if (!(state instanceof Initializing)) {
                    return Boolean.valueOf((state instanceof ServiceStarting) && !sessionTracker.isSessionActive());
                }
                return Boolean.TRUE;
            }
            case 16: {
                SessionComponents sdk = Sdk.getCore();
                // The current state must be a SessionLifecycleState; anything else fails with
                // ClassCastException.
                return Sdk.getCore().sessionTracker().stateStore.getValue().getId();
            }
            case 17:
                // A new controller on every call.
                return new ScreenVideoController();
            case 18: {
                // Same lazy creation as case 1, but it returns the engine itself and lets
                // exceptions propagate.
                if (OcclusionEngine.instance == null) {
                    OcclusionEngine.instance = new OcclusionEngine();
                }
                OcclusionEngine occlusionEngine2 = OcclusionEngine.instance;
                Intrinsics.checkNotNull(occlusionEngine2);
                return occlusionEngine2;
            }
            case 19: {
                UploadManager uploadManager = UploadManager.getInstance();
                // Queues a SessionTask with argument 4 on the upload scheduler and returns at
                // once; the task runs later on that executor.
                uploadManager.scheduler.execute(new SessionTask(uploadManager, 4));
                return Unit.INSTANCE;
            }
            case 20: {
                SessionComponents sdk = Sdk.getCore();
                // True when every counted upload has completed, for example 3 of 3; 0 of 0 also
                // counts as done.
                UploadCounters counters = (UploadCounters) Sdk.getCore().uploadCounters.getValue();
                return Boolean.valueOf(counters.completed.get() == counters.total.get());
            }
            case 21: {
                SessionComponents sdk = Sdk.getCore();
                UploadCounters counters = (UploadCounters) Sdk.getCore().uploadCounters.getValue();
                // Same check, comparing processed instead of completed with the total.
                return Boolean.valueOf(counters.processed.get() == counters.total.get());
            }
            case 22: {
                SessionComponents sdk = Sdk.getCore();
                // Reads the automatic screen-name tagging switch from the timeline store's current
                // config.
                return Boolean.valueOf(Sdk.getCore().getTimelineStore().getConfig().isAutomaticScreenNameTaggingEnabled());
            }
            case 23: {
                OcclusionPipeline pipeline = OcclusionPipeline.getInstance();
                // Only an Activity context has a window; any other context leaves decorView null.
                Context context = ProbeInstaller.currentContext();
                Activity activity = context instanceof Activity ? (Activity) context : null;
                Object decorView = null;
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        // peekDecorView returns null when the window has no decor view yet, and
                        // does not create one.
                        decorView = window.peekDecorView();
                    }
                }
                FrameLockManager frameLockManager = pipeline.getMarkerOcclusion();
                boolean drawnAfterMark = false;
                // With no marker occlusion or no decor view there is nothing to wait for, so the
                // result is true.
                if (frameLockManager != null && decorView != null) {
                    ReentrantLock lock = frameLockManager.lock;
                    // Both maps are read under the manager's lock; the drawable's fields are
                    // checked after the lock is released.
                    lock.lock();
                    OcclusionOverlayDrawable drawState;
                    Integer markedCount;
                    try {
                        drawState = (OcclusionOverlayDrawable) frameLockManager.observers.get(decorView);
                        if (drawState == null) {
                            // No drawable tracked for this view gives false; the finally block
                            // still releases the lock.
                            return Boolean.FALSE;
                        }
                        Integer storedCount = (Integer) frameLockManager.listeners.get(drawState);
                        // A missing marked count counts as 0, so a sampled drawable with drawCount
                        // 1 already gives true.
                        markedCount = storedCount == null ? Integer.valueOf(0) : storedCount;
                    } finally {
                        lock.unlock();
                    }
                    // The view counts as drawn only after a frame newer than the marked one.
                    if (drawState.sampled && drawState.drawCount > markedCount.intValue()) {
                        drawnAfterMark = true;
                    }
                } else {
                    drawnAfterMark = true;
                }
                return Boolean.valueOf(drawnAfterMark);
            }
            default:
                // Any other id returns a new EventRecorder over a new EventBuffer.
                return new EventRecorder(new EventBuffer());
        }
    }
}
