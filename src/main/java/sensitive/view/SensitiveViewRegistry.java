/*
 * Tracks views to be masked in screen captures in weak maps from view to MaskFlag, and turns them
 * into a per-window set of ViewOcclusion entries or a list of screen MaskRect values. Manual tags
 * and selector-rule matches share one map and are reported as MANUAL. Views detected per window
 * root sit in a per-root map and count as AUTO only when not tracked already. Calls made off the
 * main thread are posted to the main handler, and the two queries then wait at most 100 ms for an
 * answer. startSession opens a per-session debug log writer, which stopSession closes only for the
 * matching id.
 */
package sensitive.view;

import app.capture.TaskRunnable;
import app.dispatch.EventDispatcher;
import app.dispatch.UploadWorker;
import app.uxcam.SdkBridge;
import app.session.ActivityInstrumenter;
import app.session.DynamicLogLevelConfig;
import app.session.FileCleanupTaskKt;
import app.session.SessionCoordinator;
import app.session.MultiStepCoroutine;
import app.session.SessionContext;
import app.session.DebugLogFiles;
import app.state.MetadataFile;
import app.state.SnapshotTask;
import app.state.StateHolder;
import app.webview.DeferredCall;
import app.webview.FileAccess;
import app.webview.ViewInspector;
import binding.Binding;
import builders.MapAccumulator;
import builders.SetAccumulator;
import callbacks.TaskCallbacks;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import events.EventBuilder;
import inject.ValueSource;
import keys.KeyValueStore;
import masking.MaskRect;
import menu.AttachStateListener;
import platform.FileSystem;
import rules.SelectorFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.CoroutineScope;
import storage.DataDirectory;
import tasks.NetworkChecker;
import tasks.TaskRegistry;
import webview.inject.ApplyRulesTask;
import webview.inject.MaskFlag;
import webview.inject.MaskRule;
import webview.inject.MaskSource;
import webview.inject.MaskingStats;
import webview.inject.RegisterViewTask;
import webview.inject.ViewOcclusion;
import webview.inject.ViewSelector;
import webview.inject.WindowTarget;
import worker.TaskQueue;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Registry for views that are masked in screen captures.
 *
 * <p>Views come from three sources: manually tagged views, views found by
 * selector rules when a window tree is inspected, and views detected
 * automatically per window root. All collections are touched on the main
 * thread; calls from other threads are posted to the main handler.
 *
 * <p>The same fields also back the session debug log and a factory
 * ({@link #get()}), depending on which constructor created the instance.
 */
public final class SensitiveViewRegistry implements Binding {
    private static final String TAG = "SensitiveViewRegistry";

    /**
     * In the registry role this maps each window root view to a weak map of auto-detected views
     * and their flags. startSession and stopSession instead keep the current session id here.
     */
    public Object subtreeViews;
    /**
     * In the registry role this holds the views that already carry the attach listener, each
     * mapped to TRUE. In the session role it holds the open debug log writer, or null between
     * sessions.
     */
    public Object logWriter;
    /**
     * In the registry role this holds the selector rules keyed by ViewSelector, in insertion
     * order. In the session role it holds the close job of the last stopSession, which the next
     * startSession passes to stale-file cleanup.
     */
    public Object entriesByKey;
    public Object attachListener;
    /**
     * Views in this weak map are skipped by rule matching and by automatic registration;
     * registerManualView removes a view from it.
     */
    public Object excludedViews;
    public Object mainHandler;
    /**
     * Holds manually tagged views and rule matches with their MaskFlag; entries here take
     * precedence over auto-detected views in both queries.
     */
    public Object trackedViews;

    /**
     * Registry methods cast the fields to WeakHashMap, LinkedHashMap and Handler, so they need an
     * instance built by the no-argument constructor rather than this one.
     */
    public SensitiveViewRegistry(String identifier, DataDirectory dataDirectory, TaskQueue taskQueue) {
        subtreeViews = new KeyValueStore(this, false);
        logWriter = new KeyValueStore(this, true);
        entriesByKey = new StateHolder();
        attachListener = new AtomicMarkableReference<>(null, false);
        excludedViews = identifier;
        mainHandler = new MetadataFile(dataDirectory);
        trackedViews = taskQueue;
    }

    /** Adds the shared attach-state listener to a view the first time it is seen. */
    public static final void registerAttachListener(View view, SensitiveViewRegistry registry) {
        AttachStateListener listener = (AttachStateListener) registry.attachListener;
        // Exceptions from the map update or the listener calls are swallowed, so callers carry on.
        try {
            WeakHashMap listenedViews = (WeakHashMap) registry.logWriter;
            Boolean attached = Boolean.TRUE;
            // WeakHashMap.put returns the previous value, which equals TRUE only for a view seen
            // before. For a new view the listener is removed first, so it is never attached twice.
            if (!Intrinsics.areEqual(listenedViews.put(view, attached), attached)) {
                view.removeOnAttachStateChangeListener(listener);
                view.addOnAttachStateChangeListener(listener);
            }
        } catch (Exception e) {}
    }

    public void startSession(SessionContext sessionContext) {
        Intrinsics.checkNotNullParameter(sessionContext, "sessionContext");
        String sessionId = sessionContext.localSessionId;
        File logDirectory = sessionContext.sessionFolder;
        // Stale files are looked for in the parent of the session folder. A folder with no parent
        // gives an empty list, and then no cleanup coroutine is launched.
        File parentFile = logDirectory.getParentFile();
        List staleFiles;
        if (parentFile != null) {
            staleFiles = DebugLogFiles.findStaleFiles(parentFile, sessionId);
        } else {
            staleFiles = CollectionsKt.emptyList();
        }
        // The close job left by the previous stopSession is taken and cleared in every case. It
        // only reaches fileCleanupTask when there are stale files to pass along.
        Job previousJob = (Job) entriesByKey;
        entriesByKey = null;
        if (!staleFiles.isEmpty()) {
            BuildersKt.launch((CoroutineScope) attachListener, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> FileCleanupTaskKt.fileCleanupTask(previousJob, this, staleFiles, (kotlin.coroutines.Continuation) cont));
        }
        subtreeViews = sessionId;
        if (!logDirectory.exists()) {
            logDirectory.mkdirs();
        }
        File newLogFile = new File(logDirectory, "UXCamDebugLog.log");
        SessionCoordinator config = (SessionCoordinator) mainHandler;
        SdkBridge sdkBridge = new SdkBridge(newLogFile);
        // The new coordinator reuses the primary log-level config of the existing one and takes
        // its timestamps from an SdkBridge over the new file.
        SessionCoordinator fileConfig = new SessionCoordinator((DynamicLogLevelConfig) config.primary, sdkBridge::getTimestamp, null);
        logWriter = new ActivityInstrumenter(newLogFile, fileConfig);
    }

    public void stopSession(String sessionId) {
        // Only the id of the open session proceeds. When no session is open the stored id is null,
        // so a null argument still passes and the method just clears the fields with a null close
        // job.
        if (!Intrinsics.areEqual((String) subtreeViews, sessionId)) {
            return;
        }
        ActivityInstrumenter writer = (ActivityInstrumenter) logWriter;
        Job closeJob;
        if (writer != null) {
            // The lock makes the close flag a one-time switch. The first caller sets it and reads
            // the writer's job; a later caller takes the job held in componentLock instead of
            // launching another.
            ReentrantLock lock = writer.registrationLock;
            lock.lock();
            closing: {
                Job pendingJob;
                try {
                    if (writer.componentCallbacksRegistered) {
                        closeJob = (Job) writer.componentLock;
                        break closing;
                    }
                    writer.componentCallbacksRegistered = true;
                    pendingJob = (Job) writer.job;
                } finally {
                    lock.unlock();
                }
                // The close coroutine is launched on the writer's scope after the lock is
                // released, using the job read under the lock.
                closeJob = BuildersKt.launch((CoroutineScope) writer.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new MultiStepCoroutine(1, pendingJob, writer).run((kotlin.coroutines.Continuation) cont));
            }
        } else {
            closeJob = null;
        }
        // Keeping the close job lets the next startSession hand it to cleanup. Clearing the id
        // makes a repeat call with the same id return at the id check.
        entriesByKey = closeJob;
        logWriter = null;
        subtreeViews = null;
    }

    public Set getSensitiveViews(WindowTarget windowTarget) {
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            return buildSnapshot(windowTarget);
        }
        CountDownLatch latch = new CountDownLatch(1);
        ObjectRef result = new ObjectRef();
        // The empty set is the answer if the posted SnapshotTask has not written a result when the
        // wait ends.
        result.element = SetsKt.emptySet();
        ((Handler) mainHandler).post(new SnapshotTask(result, this, windowTarget, latch, 9));
        try {
            // The wait is capped at 100 ms; a timeout only logs a warning and returns result as it
            // stands.
            if (!latch.await(100L, TimeUnit.MILLISECONDS)) {
                Log.w(TAG, "SensitiveViewRegistryImpl: Timeout waiting for main-thread snapshot");
            }
        } catch (InterruptedException e) {
            Log.w(TAG, "SensitiveViewRegistryImpl: Snapshot interrupted", e);
            Thread.currentThread().interrupt();
        }
        return (Set) result.element;
    }

    public List getTransitionRects() {
        // Uses the same hand-off as getSensitiveViews: it runs inline on the main thread, and
        // otherwise posts a TaskRunnable, waits up to 100 ms and falls back to an empty list.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            return collectTransitionRects();
        }
        CountDownLatch latch = new CountDownLatch(1);
        ObjectRef result = new ObjectRef();
        result.element = CollectionsKt.emptyList();
        ((Handler) mainHandler).post(new TaskRunnable(result, this, latch, 25));
        try {
            if (!latch.await(100L, TimeUnit.MILLISECONDS)) {
                Log.w(TAG, "SensitiveViewRegistryImpl: Timeout waiting for transition rects");
            }
        } catch (InterruptedException e) {
            Log.w(TAG, "SensitiveViewRegistryImpl: Transition rects interrupted", e);
            Thread.currentThread().interrupt();
        }
        return (List) result.element;
    }

    public void applyRulesToTree(View viewGroup) {
        WeakHashMap globalMap = (WeakHashMap) trackedViews;
        LinkedHashMap activeRules = (LinkedHashMap) entriesByKey;
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            // The window type stays null when the root's layout params are not
            // WindowManager.LayoutParams, and selectors are then matched with a null type.
            Integer windowType = null;
            ViewGroup group;
            if (viewGroup instanceof ViewGroup) {
                group = (ViewGroup) viewGroup;
            } else {
                group = null;
            }
            // A root that is not a ViewGroup, or an empty rule map, makes the main-thread call a
            // no-op.
            if (group != null && !activeRules.isEmpty()) {
                String activityName = android.support.v4.media.session.a_2.activityClassName(((ViewGroup) viewGroup).getContext());
                ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
                WindowManager.LayoutParams windowParams;
                if (layoutParams instanceof WindowManager.LayoutParams) {
                    windowParams = (WindowManager.LayoutParams) layoutParams;
                } else {
                    windowParams = null;
                }
                if (windowParams != null) {
                    windowType = windowParams.type;
                }
                for (MaskRule rule : (Iterable<MaskRule>) activeRules.values()) {
                    // A rule is tried only if its selector accepts this activity name and window
                    // type; the selector then searches the tree for one view.
                    if (!rule.selector.matches(activityName, windowType)) {
                        continue;
                    }
                    View viewFound = rule.selector.find(group);
                    // A found view that is excluded or already tracked is left alone, so a rule
                    // never overrides a manual flag or an earlier match.
                    if (viewFound == null || ((WeakHashMap) excludedViews).containsKey(viewFound) || globalMap.containsKey(viewFound)) {
                        continue;
                    }
                    // Rule matches go into the same map as manual tags, so snapshots report them
                    // as MANUAL with the rule's shouldShow.
                    globalMap.put(viewFound, new MaskFlag(rule.shouldShow));
                    registerAttachListener(viewFound, this);
                }
            }
            return;
        }
        ((Handler) mainHandler).post(new ApplyRulesTask(viewGroup, this));
    }

    public SetAccumulator buildSnapshot(WindowTarget windowTarget) {
        View rootView = windowTarget.rootView;
        WeakHashMap globalMap = (WeakHashMap) trackedViews;
        Set entries = globalMap.entrySet();
        if (!entries.isEmpty()) {
            Iterator iterator = entries.iterator();
            int listSize = 0;
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                View key = (View) entry.getKey();
                try {
                    if (key.getRootView() != rootView || ++listSize >= 0) {
                        continue;
                    }
                } catch (Exception ignored) {
                    continue;
                }
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        // Holds the auto-detected views for this window only; it is null when no auto-detected
        // views are stored for this root.
        WeakHashMap webviewTree = (WeakHashMap) ((WeakHashMap) subtreeViews).get(rootView);
        SetAccumulator resultFiltered = new SetAccumulator(new MapAccumulator());
        for (Map.Entry entry : (Set<Map.Entry>) globalMap.entrySet()) {
            View currentView = (View) entry.getKey();
            MaskFlag flag = (MaskFlag) entry.getValue();
            View viewRoot;
            // A view whose getRootView throws is skipped rather than failing the snapshot.
            try {
                viewRoot = currentView.getRootView();
            } catch (Exception ignored) {
                continue;
            }
            // Only tracked views under this window's root that are still attached are reported.
            if (viewRoot == rootView && currentView.isAttachedToWindow()) {
                resultFiltered.add(new ViewOcclusion(currentView, MaskSource.MANUAL, flag.shouldShow));
            }
        }
        if (webviewTree != null) {
            for (Map.Entry entry : (Set<Map.Entry>) webviewTree.entrySet()) {
                View currentView = (View) entry.getKey();
                MaskFlag flag = (MaskFlag) entry.getValue();
                // An auto view that is also tracked is left out, so each view appears once and the
                // tracked flag wins.
                if (!globalMap.containsKey(currentView) && currentView.isAttachedToWindow()) {
                    resultFiltered.add(new ViewOcclusion(currentView, MaskSource.AUTO, flag.shouldShow));
                }
            }
        }
        MapAccumulator backing = resultFiltered.backing;
        // After freezing, an accumulator with no entries is replaced by the shared EMPTY set.
        backing.freeze();
        if (backing.count <= 0) {
            resultFiltered = SetAccumulator.EMPTY;
        }
        if (webviewTree != null) {
            webviewTree.size();
        }
        AtomicInteger snapshotCount = MaskingStats.snapshotCount;
        return resultFiltered;
    }

    @Override
    public Object get() {
        // In the factory role, each call reads every provider field and builds a new UploadWorker
        // from the results plus new FileAccess and ViewInspector objects.
        Context context = (Context) ((ValueSource) mainHandler).get();
        FileSystem fileSystem = (FileSystem) ((ValueSource) trackedViews).get();
        TaskRegistry taskRegistry = (TaskRegistry) ((ValueSource) excludedViews).get();
        EventDispatcher eventDispatcher = (EventDispatcher) ((EventBuilder) subtreeViews).get();
        Executor executor = (Executor) ((ValueSource) logWriter).get();
        TaskCallbacks taskCallbacks = (TaskCallbacks) ((ValueSource) entriesByKey).get();
        FileAccess fileAccess = new FileAccess(24);
        ViewInspector appInfoProvider = new ViewInspector(24);
        NetworkChecker networkChecker = (NetworkChecker) ((ValueSource) attachListener).get();
        return new UploadWorker(context, fileSystem, taskRegistry, eventDispatcher, executor, taskCallbacks, fileAccess, appInfoProvider, networkChecker);
    }

    /** Screen rects of all visible, attached, non-empty tracked views. */
    public ArrayList collectTransitionRects() {
        ArrayList rects = new ArrayList<>();
        // One location array is reused: getLocationOnScreen overwrites both entries for each view
        // before they are read.
        int[] location = new int[2];
        WeakHashMap globalMap = (WeakHashMap) trackedViews;
        for (Map.Entry entry : (Set<Map.Entry>) globalMap.entrySet()) {
            View key = (View) entry.getKey();
            MaskFlag flag = (MaskFlag) entry.getValue();
            try {
                // A view counts only if it and its ancestors are shown, its own visibility is
                // VISIBLE and it is attached; a view that throws is skipped.
                if (key.isShown() && key.getVisibility() == 0 && key.isAttachedToWindow()) {
                    key.getLocationOnScreen(location);
                    int width = key.getWidth();
                    int height = key.getHeight();
                    if (width > 0 && height > 0) {
                        int left;
                        int top;
                        // Width and height are added to the screen origin: a view at (10, 40)
                        // sized 100 by 50 gives Rect(10, 40, 110, 90).
                        rects.add(new MaskRect(new Rect(left = location[0], top = location[1], width + left, height + top), flag.shouldShow));
                    }
                }
            } catch (Exception e) {}
        }
        // Unlike buildSnapshot, this collects auto views from every window root, skipping those
        // already tracked so no view yields two rects.
        Iterator iterator = ((WeakHashMap) subtreeViews).values().iterator();
        while (iterator.hasNext()) {
            Map tree = (WeakHashMap) iterator.next();
            for (Map.Entry entry : (Set<Map.Entry>) tree.entrySet()) {
                View key = (View) entry.getKey();
                MaskFlag flag = (MaskFlag) entry.getValue();
                if (!globalMap.containsKey(key)) {
                    try {
                        if (key.isShown() && key.getVisibility() == 0 && key.isAttachedToWindow()) {
                            key.getLocationOnScreen(location);
                            int width = key.getWidth();
                            int height = key.getHeight();
                            if (width > 0 && height > 0) {
                                int left;
                                int top;
                                rects.add(new MaskRect(new Rect(left = location[0], top = location[1], width + left, height + top), flag.shouldShow));
                            }
                        }
                    } catch (Exception e) {}
                }
            }
        }
        return rects;
    }

    /** Tags a view manually and remembers a selector rule for it, if one can be built. */
    public void registerManualView(View view, boolean shouldShow) {
        Intrinsics.checkNotNullParameter(view, "view");
        // On the main thread a manual tag lifts any exclusion and stores the flag. It also upserts
        // a selector rule, so applyRulesToTree can find a matching view in later trees.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            ((WeakHashMap) excludedViews).remove(view);
            ((WeakHashMap) trackedViews).put(view, new MaskFlag(shouldShow));
            LinkedHashMap activeRules = (LinkedHashMap) entriesByKey;
            ViewSelector selector = SelectorFactory.forView(view);
            // With no selector for the view, only this instance is tracked. An existing rule for
            // an equal selector just takes the newest shouldShow.
            if (selector != null) {
                MaskRule rule = (MaskRule) activeRules.get(selector);
                if (rule != null) {
                    rule.shouldShow = shouldShow;
                } else {
                    activeRules.put(selector, new MaskRule(selector, shouldShow));
                }
            }
            registerAttachListener(view, this);
            return;
        }
        ((Handler) mainHandler).post(new RegisterViewTask(this, view, shouldShow));
    }

    /** Stores automatically detected views under their window root, skipping excluded ones. */
    public void registerAutoViews(WindowTarget windowTarget, LinkedHashSet views) {
        WeakHashMap trees = (WeakHashMap) subtreeViews;
        View rootView = windowTarget.rootView;
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            // The per-root map is created on first use and keeps views from earlier batches for
            // this root.
            Object existing = trees.get(rootView);
            if (existing == null) {
                existing = new WeakHashMap<>();
                trees.put(rootView, existing);
            }
            WeakHashMap tree = (WeakHashMap) existing;
            Iterator iterator = views.iterator();
            int excludedCount = 0;
            while (iterator.hasNext()) {
                View view = (View) iterator.next();
                // Non-excluded views are stored with shouldShow false, overwriting any earlier
                // flag; excluded views are only counted.
                if (!((WeakHashMap) excludedViews).containsKey(view)) {
                    tree.put(view, new MaskFlag(false));
                    registerAttachListener(view, this);
                    continue;
                }
                excludedCount++;
            }
            // An empty per-root map is dropped: a new root whose batch of 3 views is all excluded
            // leaves no entry and adds 3 to excludedSkips.
            if (tree.isEmpty()) {
                trees.remove(rootView);
            }
            AtomicInteger snapshotCount = MaskingStats.snapshotCount;
            views.size();
            int trackedCount = tree.size();
            MaskingStats.autoBatches.incrementAndGet();
            MaskingStats.autoViews.addAndGet(trackedCount);
            MaskingStats.excludedSkips.addAndGet(excludedCount);
            return;
        }
        ((Handler) mainHandler).post(new DeferredCall(17, this, windowTarget, views, false));
    }

    /**
     * The registry role: manually tagged views, excluded views, detected views per window root,
     * selector rules and the views that carry the attach listener, all touched on the main thread.
     */
    public SensitiveViewRegistry() {
        // Weak keys let views that are garbage-collected drop out of every view map without
        // explicit removal. The rule map keeps insertion order for applyRulesToTree.
        trackedViews = new WeakHashMap();
        excludedViews = new WeakHashMap();
        subtreeViews = new WeakHashMap();
        entriesByKey = new LinkedHashMap();
        logWriter = new WeakHashMap();
        attachListener = new AttachStateListener(this);
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
