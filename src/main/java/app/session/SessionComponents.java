/*
 * Service locator for the session SDK: the container builds each component on first request, keeps
 * it in a field, and wires it from other getters, so one call can build a whole dependency chain.
 * For example, getGestureDispatcher pulls in the upload client, the upload manager, the gesture
 * buffer and the analytics registry. Components kept in volatile fields are built double-checked
 * under their own ReentrantLock; the rest use a plain null check with no lock. Several getters
 * nest these locks, so a getter holding one lock may take others while it builds its dependencies.
 * Getters that need ProbeInstaller.appContext throw IllegalStateException when it is null and
 * cache nothing.
 */
package app.session;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.actions.ScreenActionModule;
import app.activity.ActivityRecord;
import bridge.ActivityBridge;
import app.bridge.ComponentBridge;
import app.capture.EnabledFlag;
import app.events.EventSink;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import K7.B_2;
import K7.J_2;
import app.crash.Sdk;
import kotlinx.coroutines.SupervisorKt;
import support.LazyFactory;
import app.handlers.WorkHandler;
import app.lifecycle.SessionObserver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import app.logging.LogPipeline;
import app.uxcam.SdkBridge;
import app.gesture.GestureHolder;
import app.probe.ProbeInstaller;
import app.runner.SessionRunner;
import R7.e_2;
import R7.d_2;
import P7.c_2;
import app.logging.ServiceController;
import app.logging.SessionUploader;
import app.occlusion.OcclusionEngine;
import sensitive.view.SensitiveViewRegistry;
import app.settings.Settings;
import timeline.TimelineHandler;
import app.core.SessionAnalyticsHelper;
import app.views.ViewFactory;
import com.uxcam.screenaction.log.Verbose;

import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * Holds the SDK's shared components and creates them lazily on first access.
 */
public final class SessionComponents {

    /**
     * Holds the shared instance; Sdk.getCore creates it and getInstance reads it through there.
     */
    public static volatile SessionComponents instance;

    public static final ReentrantLock instanceLock = new ReentrantLock();

    public SdkBridge spareMetadataProvider;

    public RageTapDetector rageTapDetector;

    public SessionUtils timelineDataView;

    public SessionTimer sessionTimer;

    /**
     * Built by getMemoryMonitor; this is a separate instance from bridgeAlt, which
     * getScreenshotCache builds from a sensitive-view registry.
     */
    public ComponentBridge bridge;

    public SessionState3 sessionState;

    public Sdk sdk;

    public Object analyticsSink;

    /**
     * The ActivityRecord that getEventLogger wires to the gesture detector, log pipeline and
     * lifecycle; getSessionRecorder keeps its own, separately built record in activityRecordCache.
     */
    public ActivityRecord activityRecord;

    public SessionController eventLogger;

    /**
     * Built by getMemoryMonitor with the screen-recording service controller; this is a different
     * object from the constructor-made coordinator field.
     */
    public SessionCoordinator coordinatorCache;

    public SessionLifecycle sessionLifecycle;

    /**
     * Set once getConfigResolver has launched the runner's job, which stops later calls from
     * building another runner.
     */
    public SessionRunner lifecycleRunner;

    public ConfigHolder configHolder;

    /**
     * Written only by getCachedGestureDetector, under bridgeLock.
     */
    public volatile ActivityBridge cachedBridge;

    public volatile Object sessionWatcher;

    /**
     * Written only by getVisibilityListener, under visibilityLock; getEventLogger attaches this
     * listener to the process-wide visibility tracker.
     */
    public volatile SessionLifecycleCoordinator visibilityListener;

    public LogPipeline logPipeline;

    public SessionUtils auxUtils;

    public Object holder;

    public SessionUtils timestampProvider;

    /**
     * The WorkHandler that getScreenDataProvider builds for the log writer; it differs from
     * workHandler, which getFrameRecorder builds around the gesture dispatcher.
     */
    public WorkHandler uploadWork;

    public ScreenTaggingCoordinator gestureDispatcher;

    /**
     * The one SessionTracker that getBlockingQueue builds under trackerLock. The gesture buffer,
     * both WorkHandlers and the upload manager all receive this instance.
     */
    public volatile SessionTracker gestureRecorder;

    /**
     * Written only by getFrameRecorder, under workHandlerLock.
     */
    public volatile WorkHandler workHandler;

    public DiagnosticsStore diagnosticsStore;

    /**
     * Written only by getGestureBuffer, under stateLock.
     */
    public volatile SessionStateReset sessionStateReset;

    /**
     * Written only by getSessionRecorder, under activityRecordLock.
     */
    public volatile ActivityRecord activityRecordCache;

    public volatile SessionCoordinator spareCoordinator;

    /**
     * Created only inside getScreenDataProvider, double-checked under sharedUtilsLock.
     */
    public volatile SessionUtils sharedUtils;

    public volatile String sessionKey;

    public volatile String metadataJson;

    public Settings settings;

    public SensitiveViewRegistry sensitiveViews;

    public ViewFactory viewFactory;

    public ComponentBridge bridgeAlt;

    public SessionUtils stateHolder;

    public FileCleaner fileCleaner;

    public VisibleViewTracker visibleViewTracker;

    public Object screenHandle;

    /**
     * Written only by getUploadManager, under sessionRunnerLock.
     */
    public volatile RecordingController sessionRunner;

    public ScreenNameResolver screenNameResolver;

    public SessionUtils trackerUtils;

    public Object taskObserver;

    public CancelGateway cancelGateway;

    public TimelineHandler flowTracker;

    public SessionAnalyticsHelper valueStore;

    public SdkBridge sdkBridge;

    public final OcclusionEngine screenshotModule;

    public final ScreenActionModule screenActionModule;

    /**
     * Built in the constructor, so getAnalyticsRegistry can pass it without a null check.
     */
    public final SessionUtils contextHolder;

    /**
     * These settings fields hold the constructor's starting values; being volatile, a value
     * written on one thread is seen by readers on others.
     */
    public volatile EventConfig workerConfig;

    public volatile UploadSettings uploadSettings;

    public volatile FilterConfig filterConfig;

    public final SdkState sdkState;

    public volatile RecordingConfig recordingConfig;

    public volatile String deviceId;
    public volatile String userId;
    public volatile String userProps;

    public volatile int logLevel;

    public final ConcurrentSkipListSet orderedSet;

    /**
     * One TouchOcclusionTracker, from ScreenActionSupplier 11, shared by the gesture buffer's
     * clear flag, the timeline handler, the log pipeline and the gesture detectors.
     */
    public final Lazy touchTrackerLazy;

    /**
     * Handed by getScreenDataProvider to the LogWriter inside the log pipeline.
     */
    public final SessionCoordinator coordinator;

    /** Where the session core reports its events (verification, settings, cancels). */
    public final EventSink eventSink = new EventSink();

    /** Counts the pre-draw passes of the resumed activities' decor views. */
    public final Lazy sessionCounters = LazyFactory.create(SessionCounters::new);

    /** The pre-draw listeners added to decor views, at most one per view. */
    public final Lazy preDrawRegistry = LazyFactory.create(PreDrawListenerRegistry::new);

    /** Progress of the current batch of session uploads. */
    public final Lazy uploadCounters = LazyFactory.create(ServiceProvider.UPLOAD_COUNTERS);

    /** The recording's video settings; applied settings replace its quality. */
    public volatile VideoConfig videoConfig = VideoConfig.DEFAULT;

    /** Applies the dashboard's occlusion settings; applySettings makes it on first use. */
    public uxcam.playback.OcclusionManager occlusionManager;

    /** The internal API facade; callers fill in the default one on first use. */
    public Object internalApiFacade;

    /** The fragment callbacks registered on sign-in activities; made on first use. */
    public SessionObserver sessionObserver;

    /** The key cache of the tag keys; made on first use. */
    public keys.KeyCache keyCache;

    public GestureHolder gestureHolder;

    public ServiceController serviceController;

    public SessionStore sessionStoreInstance;

    /** The recording side of the app, with its service handler. */
    public final Lazy appLazy = LazyFactory.create(App::new);

    /**
     * The slot of the periodic data writer: its sink is the writer's job, which the recording start
     * launches and the recording stop cancels; it writes the data so far every 1000 ms, as often as
     * the tracker takes its GPS samples.
     */
    public final Lazy periodicDataWriter = LazyFactory.create(() -> new PendingSlot(1000));

    /** Stops a recording session: writer, screen recording, then data file and upload. */
    public final Lazy sessionManager = LazyFactory.create(() -> new RecordingSessionStopper(
            ((App) appLazy.getValue()).sessionUploader, (PendingSlot) periodicDataWriter.getValue()));

    /** Logs recorded failures every period ms while a session records; a period of 0 never runs. */
    public final Lazy failureMonitorLazy = LazyFactory.create(() -> new FailureMonitor(0L));

    public final ReentrantLock spareLock;

    /**
     * Guards the first build of activityRecordCache in getSessionRecorder.
     */
    public final ReentrantLock activityRecordLock;

    /**
     * Guards the first build of sessionStateReset; getBlockingQueue takes trackerLock while it is
     * held.
     */
    public final ReentrantLock stateLock;

    /**
     * Guards gestureRecorder; no other getter is called while it is held.
     */
    public final ReentrantLock trackerLock;

    /**
     * Guards sharedUtils inside getScreenDataProvider.
     */
    public final ReentrantLock sharedUtilsLock;

    /**
     * Guards workHandler in getFrameRecorder.
     */
    public final ReentrantLock workHandlerLock;

    /**
     * Guards cachedBridge in getCachedGestureDetector.
     */
    public final ReentrantLock bridgeLock;

    public final ReentrantLock lifecycleLock;

    /**
     * Guards visibilityListener in getVisibilityListener.
     */
    public final ReentrantLock visibilityLock;

    /**
     * Built around a fresh SupervisorJob; getConfigResolver hands it to the lifecycle runner,
     * whose job is launched in it.
     */
    public final c_2 auffScope;

    /**
     * Supplies the DebugLogConfig that createGestureTracker passes both to the file cleaner and to
     * the registry.
     */
    public final Lazy s3ConfigLazy;

    /**
     * Guards sessionRunner in getUploadManager.
     */
    public final ReentrantLock sessionRunnerLock;

    public final Lazy deferredLazy;

    public final Lazy auxiliaryLazy;

    public final Lazy timeLazy;
    public final Lazy uptimeLazy;

    /**
     * Stores the two modules the caller supplies and the settings defaults; every other component
     * stays null or lazy until its getter builds it.
     */
    public SessionComponents(OcclusionEngine screenshotModule, ScreenActionModule screenActionModule) {
        this.screenshotModule = screenshotModule;
        this.screenActionModule = screenActionModule;
        contextHolder = new SessionUtils(0);
        workerConfig = new EventConfig(100, 2000, 100, 20, 1024);
        uploadSettings = new UploadSettings(new JSONObject(), 0, false, true, 0, false);
        filterConfig = new FilterConfig();
        SdkState state = new SdkState();
        state.pendingOptOut = -1;
        state.enabled = true;
        sdkState = state;
        recordingConfig = new RecordingConfig(false, false, false, false, 0, 0, 0, 1023);
        // Identifiers start empty and user properties start as an empty JSON object, so readers
        // get strings rather than null before any value is set.
        deviceId = "";
        userId = "";
        userProps = "{}";
        logLevel = 4;
        orderedSet = new ConcurrentSkipListSet<>();
        touchTrackerLazy = LazyFactory.create(new ScreenActionSupplier(this, 11));
        DiagnosticsStore clock = new DiagnosticsStore();
        // This coordinator gets its own DiagnosticsStore, not the one getClock later builds and
        // shares.
        coordinator = new SessionCoordinator(0, clock);
        spareLock = new ReentrantLock();
        activityRecordLock = new ReentrantLock();
        stateLock = new ReentrantLock();
        trackerLock = new ReentrantLock();
        sharedUtilsLock = new ReentrantLock();
        workHandlerLock = new ReentrantLock();
        bridgeLock = new ReentrantLock();
        lifecycleLock = new ReentrantLock();
        visibilityLock = new ReentrantLock();
        auffScope = B_2.b(SupervisorKt.SupervisorJob(null).plus(J_2.a));
        s3ConfigLazy = LazyFactory.create(StaticProviders.S3_CONFIG_RESOLVER);
        sessionRunnerLock = new ReentrantLock();
        deferredLazy = LazyFactory.create(new ScreenActionSupplier(this, 9));
        auxiliaryLazy = LazyFactory.create(new ScreenActionSupplier(this, 10));
        timeLazy = LazyFactory.create(StaticProviders.TIME);
        uptimeLazy = LazyFactory.create(StaticProviders.UPTIME);
    }

    /**
     * Returns the Application behind ProbeInstaller.appContext, preferring its application
     * context. It returns null when there is no context, when the context is not an Application,
     * or when the lookup throws.
     */
    public static final Application resolveApplication(SessionComponents components) {
        try {
            Context context = ProbeInstaller.appContext;
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
                if (context instanceof Application) {
                    return (Application) context;
                }
            }
        } catch (Exception e) {
            // A failure is logged only when verbose and debug logging are both on; an exception
            // thrown by the logging itself is printed, not rethrown.
            Verbose.LogTag logTag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Unable to resolve Application context: " + e.getMessage(),
                            Verbose.LogLevel.ERROR, logTag);
                } catch (Exception logException) {
                    logException.printStackTrace();
                }
            }
        }
        return null;
    }

    public static final SessionComponents getInstance() {
        return app.session.Sdk.getCore();
    }

    /**
     * Plain null check with no lock; the gesture detector, lifecycle coordinator, bridges and
     * controllers all receive the SessionState3 kept here.
     */
    public final SessionState3 getSessionState() {
        if (sessionState == null)
            sessionState = new SessionState3();
        return sessionState;
    }

    /**
     * Builds the SessionStateReset once from the shared tracker, the clock and the analytics
     * registry. It also gets an EnabledFlag that names
     * TouchOcclusionTracker.clearRecordedGestureRefs with descriptor ()V, so those strings must
     * follow that method if it changes.
     */
    public final SessionStateReset getGestureBuffer() {
        SessionStateReset initial = sessionStateReset;
        if (initial == null) {
            stateLock.lock();
            try {
                initial = sessionStateReset;
                if (initial == null) {
                    initial = new SessionStateReset(
                            getBlockingQueue(),
                            getClock(),
                            getAnalyticsRegistry(),
                            new EnabledFlag(0,
                                    (TouchOcclusionTracker) touchTrackerLazy.getValue(),
                                    TouchOcclusionTracker.class,
                                    "clearRecordedGestureRefs",
                                    "clearRecordedGestureRefs()V", 0, 0, 2));
                    sessionStateReset = initial;
                }
            } finally {
                stateLock.unlock();
            }
        }
        return initial;
    }

    public final Settings getConfigFlags() {
        Settings cached = settings;
        if (cached != null) {
            return cached;
        }
        cached = new Settings();
        cached.enabled = false;
        settings = cached;
        return cached;
    }

    /**
     * Double-checked under workHandlerLock. The build calls getGestureDispatcher while that lock
     * is held, so a first call can also take stateLock, trackerLock and sessionRunnerLock.
     */
    public final WorkHandler getFrameRecorder() {
        WorkHandler cached = workHandler;
        if (cached == null) {
            workHandlerLock.lock();
            try {
                cached = workHandler;
                if (cached == null) {
                    cached = new WorkHandler(
                            getGestureDispatcher(),
                            getBlockingQueue(),
                            new ScreenActionSupplier(this, 2),
                            new ScreenActionSupplier(this, 3),
                            17);
                    workHandler = cached;
                }
                return cached;
            } finally {
                workHandlerLock.unlock();
            }
        }
        return cached;
    }

    public final SessionTracker getBlockingQueue() {
        SessionTracker cached = gestureRecorder;
        if (cached == null) {
            trackerLock.lock();
            try {
                cached = gestureRecorder;
                if (cached == null) {
                    cached = new SessionTracker();
                    gestureRecorder = cached;
                }
            } finally {
                trackerLock.unlock();
            }
        }
        return cached;
    }

    /**
     * Builds the TimelineHandler once. If no rage-tap detector exists, one is created from
     * RageClickConfig.DEFAULT first, so the handler never receives a null detector.
     */
    public final TimelineHandler getUploadClient() {
        if (flowTracker == null) {
            if (rageTapDetector == null) {
                createRageClickDetector(RageClickConfig.DEFAULT);
            }
            flowTracker = new TimelineHandler(
                    getClock(),
                    getAnalyticsRegistry(),
                    screenshotModule.frameStage,
                    screenshotModule.screenshotState,
                    new ErrorLogger(0),
                    rageTapDetector,
                    (TouchOcclusionTracker) touchTrackerLazy.getValue());
        }
        return flowTracker;
    }

    /**
     * On first call, builds the bridge from the session state, the timeline store, the shared
     * clock, and a coordinator made with the service controller if none is cached. Building it
     * also triggers getScreenDataProvider and getUploadClient.
     */
    public final ComponentBridge getMemoryMonitor() {
        if (bridge == null) {
            SessionState3 state = getSessionState();
            Context context = ProbeInstaller.appContext;
            if (coordinatorCache == null) {
                LogPipeline pipeline = getScreenDataProvider();
                SessionState3 coordinatorState = getSessionState();
                coordinatorCache = new SessionCoordinator(13, recorder(), coordinatorState);
            }
            SessionCoordinator sessionCoordinator = coordinatorCache;
            ConfigHolder timelineStore = getTimelineStore();
            if (trackerUtils == null) {
                Object shared = SessionUtils.Companion;
                getUploadClient();
                trackerUtils = new SessionUtils(0);
            }
            SessionUtils utils = trackerUtils;
            DiagnosticsStore clock = getClock();
            bridge = new ComponentBridge(state, sessionCoordinator, timelineStore, utils, clock);
        }
        return bridge;
    }

    /**
     * Builds the session controller once. Before that, it makes sure the process-wide
     * ProcessVisibilityTracker exists and has this container's lifecycle coordinator attached as
     * its visibility listener.
     */
    public final SessionController getEventLogger() {
        if (eventLogger == null) {
            SessionState3 state = getSessionState();
            Context context = ProbeInstaller.appContext;
            ConfigHolder timelineStore = getTimelineStore();
            ActivityBridge gestureDetector = getCachedGestureDetector();
            SdkBridge metadataProvider = getMetadataProvider();
            ScreenNameResolver analyticsRegistry = getAnalyticsRegistry();
            SessionUtils holder = getStateHolder();
            if (activityRecord == null) {
                ActivityBridge recordBridge = getCachedGestureDetector();
                LogPipeline pipeline = getScreenDataProvider();
                SessionLifecycle lifecycle = getConfigResolver();
                activityRecord = new ActivityRecord(recordBridge, pipeline, lifecycle, 14);
            }
            ActivityRecord record = activityRecord;
            SessionLifecycle lifecycle = getConfigResolver();
            ScreenActionSupplier provider = new ScreenActionSupplier(this, 4);
            SessionLifecycleCoordinator listener = getVisibilityListener();
            // The tracker is created double-checked under ProcessVisibilityTracker.LOCK. The
            // supplier is set afterwards in every case, so a tracker that already existed also
            // receives this container's supplier.
            ProcessVisibilityTracker tracker = ProcessVisibilityTracker.instance;
            if (tracker == null) {
                synchronized (ProcessVisibilityTracker.LOCK) {
                    tracker = ProcessVisibilityTracker.instance;
                    if (tracker == null) {
                        tracker = new ProcessVisibilityTracker(provider);
                        ProcessVisibilityTracker.instance = tracker;
                    }
                }
            }
            tracker.applicationProvider.set(provider);
            AtomicReference stateRef = tracker.lastVisibilityChange;
            AtomicReference listenerRef = tracker.visibilityListener;
            // Attach the listener on the main thread; replay the last known state to a newly attached listener.
            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                // For example, if the tracker last recorded a visibility change and this listener
                // was not attached yet, the listener receives that change at once. If no change
                // has been recorded, nothing is replayed.
                if (listenerRef.getAndSet(listener) != listener) {
                    VisibilityTransition visibilityState = (VisibilityTransition) stateRef.get();
                    if (visibilityState != null) {
                        ProcessVisibilityTracker.dispatchVisibilityChange(listener, visibilityState);
                    }
                }
            } else if (!tracker.mainHandler.post(() -> {
                if (listenerRef.getAndSet(listener) != listener) {
                    VisibilityTransition visibilityState = (VisibilityTransition) stateRef.get();
                    if (visibilityState != null) {
                        ProcessVisibilityTracker.dispatchVisibilityChange(listener, visibilityState);
                    }
                }
            }) && listenerRef.getAndSet(listener) != listener) {
                VisibilityTransition visibilityState = (VisibilityTransition) stateRef.get();
                if (visibilityState != null) {
                    ProcessVisibilityTracker.dispatchVisibilityChange(listener, visibilityState);
                }
            }
            // Gives the controller a callback that holds this container.
            TouchDelegateLambda callback = new TouchDelegateLambda(0, this);
            eventLogger = new SessionController(state,
                    context,
                    timelineStore,
                    gestureDetector,
                    metadataProvider,
                    analyticsRegistry,
                    holder,
                    record,
                    lifecycle,
                    tracker,
                    callback);
        }
        return eventLogger;
    }

    /**
     * The controller that starts sessions, once getEventLogger has built it; null before, so a
     * start asked for earlier waits (SessionDeferredStart).
     */
    public final SessionController getStarter() {
        return eventLogger;
    }

    /** The coordinator that the start handler queues session starts on. */
    public final SessionLifecycleCoordinator getSessionLifecycleCoordinator() {
        return getVisibilityListener();
    }

    public final ConfigHolder getTimelineStore() {
        if (configHolder == null)
            configHolder = new ConfigHolder();
        return configHolder;
    }

    public final Sdk getCrashDetector() {
        if (sdk == null)
            sdk = new Sdk(1);
        return sdk;
    }

    /**
     * The gesture detectors that turn touches into gestures for the touch tracker. Made on first
     * use, which is on the main thread that dispatches touches.
     */
    public final GestureHolder getGestureDetectors() {
        if (gestureHolder == null) {
            gestureHolder = new GestureHolder(ProbeInstaller.appContext, (TouchOcclusionTracker) touchTrackerLazy.getValue());
        }
        return gestureHolder;
    }

    /** What the periodic data writer ticks: the app's service handler, which writes the data so far. */
    public final SessionUploader getTracker() {
        return ((App) appLazy.getValue()).sessionUploader;
    }

    /** The upload manifests of the sessions; the store keeps no state of its own. */
    public final SessionStore sessionStore() {
        SessionStore store = sessionStoreInstance;
        if (store == null) {
            store = new SessionStore();
            sessionStoreInstance = store;
        }
        return store;
    }

    /**
     * The capture limits the capture settings are made from (ScreenActionSupplier 9): two frame
     * slots, the frame being drawn and the one waiting for the encoder.
     */
    public final screencapture.CaptureSettings options = new screencapture.CaptureSettings(2);

    /** Where the capture controller keeps what it captures: the sessions' store. */
    public final SessionStore getStorage() {
        return sessionStore();
    }

    /**
     * Hands GestureDispatcher the helper whose bridge holds the screen actions waiting for their
     * gesture (a list of PendingAction); one helper, made with the container.
     */
    public final java.util.concurrent.atomic.AtomicReference<SessionAnalyticsHelper> helperProvider =
            new java.util.concurrent.atomic.AtomicReference<>(new SessionAnalyticsHelper(new SdkBridge((Object) new java.util.ArrayList())));

    /** The fragment watcher SdkBridge.walkFragments makes on first use and shares afterwards. */
    public app.fragments.FragmentWatcher fragmentWatcher;

    /** The session state machine, which ServiceProvider asks whether a session runs or starts. */
    public final SessionLifecycle sessionTracker() {
        return getConfigResolver();
    }

    /** The screen-recording service controller, made on first use with the application context. */
    public final ServiceController recorder() {
        if (serviceController == null) {
            serviceController = new ServiceController(ProbeInstaller.appContext);
        }
        return serviceController;
    }

    public final SdkBridge getMetadataProvider() {
        if (sdkBridge == null)
            sdkBridge = new SdkBridge(6);
        return sdkBridge;
    }

    public final void createRageClickDetector(RageClickConfig rageClickConfig) {

        // Converts the interval from milliseconds to seconds; for example, a minTimeIntervalMs of
        // 750 becomes 0.75.
        float time = rageClickConfig.minTimeIntervalMs / 1000.0f;

        Verbose.LogTag logTag = Verbose.LogTag.DEFAULT;
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.LogLevel level = Verbose.LogLevel.DEBUG;
                Verbose.Companion.logInternal("createRageClickDetector: minTapCount=" + rageClickConfig.minTapCount + ", time=" + time
                        + ", distance=" + rageClickConfig.minDistancePx, level, logTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Replaces the detector and hands the new one to an existing Tracker and its touch tracker,
        // so all refer to the same instance. If no Tracker exists yet, getUploadClient passes this
        // detector to the Tracker when it builds one.
        RageTapDetector tmpRageClickDetector = rageTapDetector = new RageTapDetector(
                time,
                rageClickConfig.minTapCount,
                rageClickConfig.minDistancePx
        );
        TimelineHandler flowTracker = this.flowTracker;
        if (flowTracker == null) {
            flowTracker = null;
        }
        // The new detector also keeps a back-reference to that touch tracker, so the links run
        // both ways.
        if (flowTracker != null) {
            flowTracker.rageTapDetector = tmpRageClickDetector;
            flowTracker.touchTracker.gestureState = tmpRageClickDetector;
            tmpRageClickDetector.tracker = flowTracker.touchTracker;
        }
    }

    /**
     * Double-checked under bridgeLock. getSessionState takes no lock.
     */
    public final ActivityBridge getCachedGestureDetector() {
        ActivityBridge cached = cachedBridge;
        if (cached == null) {
            bridgeLock.lock();
            try {
                cached = cachedBridge;
                if (cached == null) {
                    cached = new ActivityBridge(
                            getSessionState());
                    cachedBridge = cached;
                }
            } finally {
                bridgeLock.unlock();
            }
        }
        return cached;
    }

    public final String getMetadataJson() {
        return metadataJson;
    }

    /**
     * Builds the alternate bridge once, with no lock. One FrameStage wrapping the sensitive-view
     * registry serves both as the bridge's stage and as the inner stage of its coordinator's
     * FrameStage.
     */
    public final ComponentBridge getScreenshotCache() {
        ComponentBridge cached = bridgeAlt;
        if (cached == null) {
            SensitiveViewRegistry registry = createGestureTracker();
            SessionUtils utils = new SessionUtils(0);
            FrameTimer timer = new FrameTimer();
            FrameStage stage = new FrameStage(4, registry);
            return bridgeAlt = new ComponentBridge(utils, timer,
                    new SessionCoordinator(1, new DynamicLogLevelConfig(), new FrameStage(1, stage)),
                    stage, new SessionUtils(0));
        }
        return cached;
    }

    /**
     * Returns the cached registry when one is set. The utils, queue and coordinator created at the
     * top are kept only when the registry is built in this call. An existing file cleaner is
     * reused, and the cleaner and registry get the same DebugLogConfig from s3ConfigLazy.
     */
    public final SensitiveViewRegistry createGestureTracker() {
        SessionUtils utils = new SessionUtils(0);
        DynamicLogLevelConfig queue = new DynamicLogLevelConfig();
        SessionCoordinator components = new SessionCoordinator(0, queue, utils);
        SensitiveViewRegistry registry = sensitiveViews;
        if (registry == null) {
            FileCleaner auffExecutor = fileCleaner;
            Lazy s3Config = s3ConfigLazy;
            if (auffExecutor == null) {
                auffExecutor = new FileCleaner((DebugLogConfig) s3Config.getValue(), new SessionAnalyticsHelper(6));
                fileCleaner = auffExecutor;
            }
            DebugLogConfig resolver = (DebugLogConfig) s3Config.getValue();
            registry = new SensitiveViewRegistry();
            // In its debug-log role the registry keeps the log config in mainHandler, the cleaner in
            // trackedViews, the resolver in excludedViews and the scope in attachListener; no session
            // id, log writer or close job exists before the first session.
            registry.subtreeViews = null;
            registry.logWriter = null;
            registry.entriesByKey = null;
            registry.mainHandler = components;
            registry.trackedViews = auffExecutor;
            registry.excludedViews = resolver;
            // The log config counts its budget against the size of this registry's log file.
            components.data = new FrameStage(4, registry);
            CompletableJob job = SupervisorKt.SupervisorJob(null);
            e_2 defaultScheduler = J_2.a;
            // The registry's attachListener is built around its own SupervisorJob, separate from
            // the job in auffScope.
            registry.attachListener = B_2.b(job.plus(d_2.J));
            sensitiveViews = registry;
        }
        return registry;
    }

    public final SessionUtils getStateHolder() {
        if (stateHolder == null) {
            stateHolder = new SessionUtils(0);
        }
        return stateHolder;
    }

    /**
     * Double-checked under activityRecordLock. If the gesture dispatcher is not built yet,
     * building it takes stateLock and trackerLock while this lock is held.
     */
    public final ActivityRecord getSessionRecorder() {
        ActivityRecord activityRecord = activityRecordCache;
        if (activityRecord == null) {
            activityRecordLock.lock();
            try {
                activityRecord = activityRecordCache;
                if (activityRecord == null) {
                    // getGestureDispatcher can also take sessionRunnerLock, through
                    // getUploadManager, while activityRecordLock is held. The analytics registry
                    // fills both of the first two arguments.
                    activityRecord = new ActivityRecord(
                            getAnalyticsRegistry(),
                            getAnalyticsRegistry(),
                            getGestureDispatcher(),
                            5);
                    activityRecordCache = activityRecord;
                }
            } finally {
                activityRecordLock.unlock();
            }
        }
        return activityRecord;
    }

    public final RecordingController getUploadManager() {
        RecordingController sessionRunner = this.sessionRunner;
        if (sessionRunner == null) {
            // Fetched before sessionRunnerLock is taken, so this getter does not take trackerLock
            // while sessionRunnerLock is held.
            SessionTracker blockingQueue = getBlockingQueue();
            sessionRunnerLock.lock();
            try {
                sessionRunner = this.sessionRunner;
                if (sessionRunner == null) {
                    sessionRunner = new RecordingController(
                            getAnalyticsRegistry(),
                            getSessionState(),
                            getConfigResolver(),
                            blockingQueue);
                    this.sessionRunner = sessionRunner;
                }
            } finally {
                sessionRunnerLock.unlock();
            }
        }
        return sessionRunner;
    }

    /**
     * Requires ProbeInstaller.appContext. When it is null, the exception leaves auxUtils null so a
     * later call tries again; once auxUtils is set, further calls do nothing.
     */
    public final void initMemoryInfoProvider() {
        if (auxUtils == null) {
            if (ProbeInstaller.appContext == null) {
                throw new IllegalStateException("Application context unavailable while creating the memory info provider");
            }
            auxUtils = new SessionUtils(0);
        }
    }

    public final SessionAnalyticsHelper getValueStore() {
        if (valueStore == null) {
            valueStore = new SessionAnalyticsHelper(9);
        }
        return valueStore;
    }

    public final DiagnosticsStore getClock() {
        if (diagnosticsStore == null) {
            diagnosticsStore = new DiagnosticsStore();
        }
        return diagnosticsStore;
    }

    /**
     * Reuses an existing ViewFactory; the factory and the tracker both read the screenshot state
     * of the occlusion engine supplied to the constructor.
     */
    public final VisibleViewTracker getSessionTracker() {

        if (visibleViewTracker != null)
            return visibleViewTracker;

        if (viewFactory == null)
            viewFactory = new ViewFactory(29, screenshotModule.screenshotState);
        visibleViewTracker = new VisibleViewTracker(viewFactory, screenshotModule.screenshotState);

        return visibleViewTracker;
    }

    /**
     * Builds the resolver once, with no lock, from contextHolder, a ScreenStateStore and fresh
     * utilities. The store's three listener lists are copy-on-write, so a thread iterating them
     * sees a fixed snapshot while others add listeners.
     */
    public final ScreenNameResolver getAnalyticsRegistry() {
        ScreenNameResolver existing = screenNameResolver;
        if (existing != null) {
            return existing;
        }
        EventRegistry eventAnalytics = new EventRegistry();
        ScreenStateStore screenStore = new ScreenStateStore();
        screenStore.eventRegistry = eventAnalytics;
        screenStore.primaryListeners = new CopyOnWriteArrayList<>();
        screenStore.secondaryListeners = new CopyOnWriteArrayList<>();
        screenStore.tertiaryListeners = new CopyOnWriteArrayList<>();
        SessionUtils utils = new SessionUtils(0);
        return screenNameResolver = new ScreenNameResolver(contextHolder, screenStore, utils);
    }

    /**
     * Needs the upload client and the gesture buffer, so the first call builds
     * those as well. The strings name SessionStateReset.clearAll with descriptor ()V and must
     * follow that method if it changes.
     */
    public final ScreenTaggingCoordinator getGestureDispatcher() {
        if (gestureDispatcher == null) {
            // The dispatcher takes the SdkBridge from the upload manager's pipeline holder.
            // Building it therefore also builds the upload manager, and through getConfigResolver
            // the session lifecycle and its runner job.
            gestureDispatcher = new ScreenTaggingCoordinator(getUploadClient(), getSessionState(), new ErrorLogger(0),
                    (SdkBridge) getUploadManager().pipelineHolder.holder, new ScreenActionSupplier(this, 5),
                    new EnabledFlag(0, getGestureBuffer(), SessionStateReset.class, "clearAll", "clearAll()V", 0, 0, 3),
                    getAnalyticsRegistry(), new TaskFunction(1, this), new ScreenActionSupplier(this, 6));
        }
        return gestureDispatcher;
    }

    /**
     * Builds the log pipeline once, first creating the upload WorkHandler if it is missing. That
     * handler gets the shared tracker, the clock, the timeline view, the timestamp provider, the
     * shared utilities, the gesture buffer and a helper that targets the analytics registry. The
     * pipeline's LogWriter joins the state holder, the constructor-made coordinator and that
     * handler.
     */
    public final LogPipeline getScreenDataProvider() {
        if (logPipeline == null) {
            SessionUtils id = getStateHolder();
            SessionCoordinator sdkConnection = this.coordinator;

            if (uploadWork == null) {
                SessionTracker eventObserver = getBlockingQueue();
                DiagnosticsStore clock = getClock();
                if (timelineDataView == null) {
                    Object shared = SessionUtils.Companion;
                    getClock();
                    getConfigFlags();
                    getAnalyticsRegistry();
                    if (timestampProvider == null)
                        timestampProvider = new SessionUtils(0);
                    timelineDataView = new SessionUtils(0);
                }
                SessionUtils dataView = timelineDataView;
                // timestampProvider is made in either branch, so it is non-null however the
                // timeline view was obtained.
                if (timestampProvider == null)
                    timestampProvider = new SessionUtils(0);
                SessionUtils timestamps = timestampProvider;
                SessionUtils eventHandler = this.sharedUtils;
                if (eventHandler == null) {
                    sharedUtilsLock.lock();
                    try {
                        eventHandler = this.sharedUtils;
                        if (eventHandler == null) {
                            eventHandler = new SessionUtils(0);
                            this.sharedUtils = eventHandler;
                        }
                    } finally {
                        sharedUtilsLock.unlock();
                    }
                }
                SessionStateReset prerequisiteDetector = getGestureBuffer();
                getClock();
                ScreenNameResolver screenActivityMapper = getAnalyticsRegistry();
                SessionAnalyticsHelper resolverStore = new SessionAnalyticsHelper();
                resolverStore.target = screenActivityMapper;
                uploadWork = new WorkHandler(
                        eventObserver,
                        clock,
                        dataView,
                        timestamps,
                        eventHandler,
                        prerequisiteDetector,
                        resolverStore);
            }
            WorkHandler resultSender = uploadWork;
            LogWriter sdkNetworkDispatcher = new LogWriter(
                    id,
                    sdkConnection,
                    resultSender);
            DiagnosticsStore clock3 = getClock();
            ConfigHolder sessionIdStrategy = getTimelineStore();
            getAnalyticsRegistry();
            // The tracker utility is built here the same way as in getMemoryMonitor, together with
            // the upload client it relies on.
            if (trackerUtils == null) {
                Object shared = SessionUtils.Companion;
                getUploadClient();
                trackerUtils = new SessionUtils(0);
            }
            logPipeline = new LogPipeline(sdkNetworkDispatcher, clock3, sessionIdStrategy,
                    (TouchOcclusionTracker) touchTrackerLazy.getValue());

        }
        return logPipeline;
    }

    /**
     * Needs ProbeInstaller.appContext; if it is null, the exception leaves cancelGateway null and
     * caches nothing. The gateway reports to eventSink and uses the lifecycle from
     * getConfigResolver.
     */
    public final CancelGateway getSessionCancelGateway() {
        if (cancelGateway == null) {
            Context application = ProbeInstaller.appContext;
            if (application == null) {
                throw new IllegalStateException("Application context unavailable while creating the session cancel gateway");
            }
            cancelGateway = new CancelGateway(
                    application,
                    getSessionState(),
                    UploadManager.getInstance(),
                    new ScreenActionSupplier(this, 7),
                    new ScreenActionSupplier(this, 8),
                    eventSink,
                    getConfigResolver());
        }
        return cancelGateway;
    }

    public final SessionTimer getDeviceInfoProvider() {
        if (sessionTimer == null) {
            sessionTimer = new SessionTimer();
        }
        return sessionTimer;
    }

    /**
     * Double-checked under visibilityLock. getSessionState and getConfigResolver run while the
     * lock is held, so a first call can also create the session lifecycle and launch its runner
     * job. SessionDeferredStart receives this container so that it can reach the controller once
     * one exists.
     */
    public final SessionLifecycleCoordinator getVisibilityListener() {
        SessionLifecycleCoordinator cached = visibilityListener;
        if (cached == null) {
            visibilityLock.lock();
            try {
                cached = visibilityListener;
                if (cached == null) {
                    cached = new SessionLifecycleCoordinator(getSessionState(), getConfigResolver(),
                            (kotlin.jvm.functions.Function0) new ScreenActionSupplier(this, 1), new SessionDeferredStart(this));
                    visibilityListener = cached;
                }
            } finally {
                visibilityLock.unlock();
            }
        }
        return cached;
    }

    /**
     * Creates the session lifecycle on first use and starts its runner job once.
     */
    public final SessionLifecycle getConfigResolver() {
        // No lock is taken. The lifecycle is created on first call with the SessionTimer from
        // getDeviceInfoProvider and is also stored in the static SessionLifecycle.instance.
        if (sessionLifecycle == null) {
            SessionLifecycle.instance = sessionLifecycle = new SessionLifecycle(getDeviceInfoProvider());
        }
        if (lifecycleRunner == null) {
            SessionLifecycle lifecycle = sessionLifecycle;
            if (lifecycle != null) {
                c_2 scope = this.auffScope;
                SessionRunner runner = new SessionRunner(lifecycle, scope);
                // The job is launched under the runner's own lock, and only when the runner has
                // none. lifecycleRunner is assigned afterwards, so later calls skip this block.
                ReentrantLock lock = (ReentrantLock) runner.lock;
                lock.lock();
                try {
                    if ((Job) runner.job == null) {
                        runner.job = B_2.o(scope, null, new SuspendTask(runner, null, 4), 3);
                    }
                } finally {
                    lock.unlock();
                }
                lifecycleRunner = runner;
            }
        }
        return sessionLifecycle;
    }
}
