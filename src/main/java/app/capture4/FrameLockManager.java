/*
 * Ties captured bitmaps to the WebView occlusion bands that were valid when they were drawn. One
 * OcclusionOverlayDrawable per decor view is kept in observers, guarded by lock, and
 * startLocking/stopLocking arm and disarm them and bump generation. Per-WebView PixelHandover
 * states in frameStates are opened by refreshFrame, timed out by isFrameLocked/expireFrame and
 * settled by releaseFrame, always with compare-and-replace so a concurrent change makes an update
 * retry or give up. A captured bitmap goes through decodeMarker/lockFrame, which read a marker id
 * from its pixels and hand it to render to look up and vet the band snapshot for that id. Work
 * that must touch views or run later is posted through dispatcher.
 */
package app.capture4;

import app.session.ArrayPool;
import app.session.TaskFunction;
import app.session.VisualStateRunnable;

import app.capture.EnabledFlag;

import app.webview2.TrackingSession;

import app.pagelayout.BandSnapshot;
import app.pagelayout.LayoutCache;
import app.pagelayout.MarkerConfig;
import app.pagelayout.OcclusionOverlayDrawable;
import app.pagelayout.OcclusionSampler;
import app.pagelayout.PreviousLayout;
import app.pagelayout.SamplerState;
import app.pagelayout.TimestampComparator;
import app.pagelayout.WebViewFinder;

import app.agent.AgentState;
import bands.FrameBand;

import dispatch.DispatchLambda;

import logging.DebugLogger;

import kotlin.jvm.functions.Function0;

import files.FileNames;

import uxcam.playback.BandPool;

import cache.FrameCache;
import timing.Viewport;

import kotlin.Pair;

import app.tasks.AttachTask;

import scheduling.BoundedQueue;

import views.ViewTree;

import work.BandEmitTask;

import com.talralin.flutterlocalnotifications.a_2;

import collections.CollectionUtils;

import kotlin.collections.CollectionsKt;


import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

public final class FrameLockManager {
    /**
     * Weak reference to the decor view last passed to startLocking, or null; decodeMarker with bit
     * 4, containsMarker, getActiveMarker, getSummary and isSizeCompatible all read their view size
     * or overlay from it.
     */
    public volatile WeakReference decorRef;
    public volatile SamplerState samplerState;
    /**
     * Set true only after pendingConfig is stored, and false before it is cleared, so
     * ensureObserver arms a new overlay only while a listener from the current startLocking is
     * present.
     */
    public volatile boolean lockActive;
    /**
     * Frame listener from the latest startLocking, copied onto overlays that ensureObserver
     * creates while locking is active.
     */
    public volatile Function1 pendingConfig;
    public final ArrayPool frameDecoder;
    public final BandPool bandPool;
    public final FrameCache clock;
    public final DebugLogger stats;
    public final Function0 enabledCheck;
    public final TrackingSession viewHost;
    public final TrackingSession treeHost;
    public final Function1 dispatcher;
    public final Function0 debugCheck;
    public final PlainLambda recordStore;
    public final a_2 bandBuffer;
    public final Function1 probeFactory;
    public final Function1 onExpire;
    public final BoundedQueue tracker;
    /**
     * Decor view to overlay, with weak keys so a dropped view does not stay reachable; every read
     * and write here happens while holding lock.
     */
    public final WeakHashMap observers;
    public final ReentrantLock lock;
    public final WeakHashMap listeners;
    /**
     * WebView id to PixelHandover; updates go through replace(key, old, new), so a write lands
     * only if the state is still the one that was read.
     */
    public final ConcurrentHashMap frameStates;
    /**
     * Each new PixelHandover takes the next value, so a later state always carries a larger
     * sequence than an earlier one; onWebViewDrawObserved reports it.
     */
    public final AtomicLong sequence;
    /**
     * WebView id to the FrameBand that refreshFrame chose, removed when no band with rects is
     * buffered for that id.
     */
    public final ConcurrentHashMap bandCache;
    public final ConcurrentHashMap refreshing;
    /**
     * Incremented on every start and stop, so the generation passed to a FrameLockTask by
     * startLocking differs from the current one after any later start or stop.
     */
    public final AtomicInteger generation;
    /**
     * Result of enabledCheck at the last startLocking; starts true and stays true when the check
     * throws.
     */
    public volatile boolean enabled;

    public FrameLockManager(
            ArrayPool frameDecoder,
            BandPool bandPool,
            FrameCache clock,
            DebugLogger stats,
            EnabledFlag enabledCheck,
            TrackingSession viewHost,
            TrackingSession treeHost
    ) {
        // Collaborators other than the parameters are fixed here rather than injected.
        DiagnosticProbe debugCheck = DiagnosticProbe.diagnosticsFlagProbe;
        LambdaSelector dispatcher = LambdaSelector.POST_TO_MAIN;
        PlainLambda recordStore = new PlainLambda(4);
        a_2 bandBuffer = new a_2(19);
        LambdaSelector probeFactory = LambdaSelector.WEB_VIEW_FINDER;
        LambdaSelector onExpire = LambdaSelector.IS_WINDOW_VISIBLE;
        BoundedQueue tracker = new BoundedQueue(5);
        this.frameDecoder = frameDecoder;
        this.bandPool = bandPool;
        this.clock = clock;
        this.stats = stats;
        this.enabledCheck = enabledCheck;
        this.viewHost = viewHost;
        this.treeHost = treeHost;
        this.dispatcher = dispatcher;
        this.debugCheck = debugCheck;
        this.recordStore = recordStore;
        this.bandBuffer = bandBuffer;
        this.probeFactory = probeFactory;
        this.onExpire = onExpire;
        this.tracker = tracker;
        this.observers = new WeakHashMap<>();
        this.lock = new ReentrantLock();
        this.listeners = new WeakHashMap<>();
        this.frameStates = new ConcurrentHashMap<>();
        this.sequence = new AtomicLong(0L);
        this.bandCache = new ConcurrentHashMap<>();
        this.refreshing = new ConcurrentHashMap<>();
        this.generation = new AtomicInteger(0);
        enabled = true;
    }

    // Bit 2 of defaults: use the current uptime; bit 4: use the tracked decor view.
    public static ResolvedFrame decodeMarker(FrameLockManager manager, Bitmap bitmap, long captureTimeMs, ViewGroup group, int defaults) {
        // lockFrame passes 4, so captureTimeMs is kept and the view comes from decorRef; a
        // defaults of 6 would also replace the time with the current uptime.
        long timeMs = (defaults & 2) != 0 ? SystemClock.uptimeMillis() : captureTimeMs;
        View view;
        // A cleared or collected decorRef leaves view null, and decodeMarkerId then gets a width
        // and height of 0.
        if ((defaults & 4) != 0) {
            WeakReference ref = manager.decorRef;
            if (ref == null) {
                view = null;
            } else {
                view = (ViewGroup) ref.get();
            }
        } else {
            view = group;
        }
        // Any exception from decoding or from render becomes null, so callers must read null as no
        // usable frame.
        try {
            return manager.render(manager.frameDecoder.decodeMarkerId(bitmap, view != null ? view.getWidth() : 0, view != null ? view.getHeight() : 0),
                    bitmap.getWidth(), bitmap.getHeight(), view, timeMs);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Under lock, true as soon as one overlay reports samples; with no overlays it is false.
     */
    public final boolean containsSamples() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            Collection collection = this.observers.values();
            if (!collection.isEmpty()) {
                for (Object obj : collection) {
                    if (((OcclusionOverlayDrawable) obj).hasSamples()) {
                        return true;
                    }
                }
            }
            return false;
        } finally {
            lock.unlock();
        }
    }

    public final void startLocking(ViewGroup decorView, Function1 onFrame) {
        // If enabledCheck throws, including a failed Boolean cast, enabled falls back to true.
        boolean isEnabled = true;
        try {
            isEnabled = (Boolean) this.enabledCheck.invoke();
        } catch (Exception e) {
        }
        this.enabled = isEnabled;
        // A null decorView clears the tracked view, which makes getActiveMarker and the bit-4 path
        // of decodeMarker see nothing.
        this.decorRef = decorView != null ? new WeakReference<>(decorView) : null;
        if (decorView != null) {
            ReentrantLock lock = this.lock;
            lock.lock();
            boolean containsKey;
            try {
                // Only the containment check runs under lock; attaching is posted through
                // dispatcher and not done inline here.
                containsKey = this.observers.containsKey(decorView);
            } finally {
                lock.unlock();
            }
            if (!containsKey) {
                this.dispatcher.invoke(new AttachTask(12, decorView, this));
            }
        }
        // Every WebView that already has a frame state is asked for a proof as locking starts;
        // markPending itself skips closed or already requested states.
        for (Object targetId : this.frameStates.keySet()) {
            this.markPending((Integer) targetId);
        }
        // pendingConfig is written before lockActive, so ensureObserver, which reads lockActive
        // first and null-checks the listener, never arms with a stale or missing listener.
        this.pendingConfig = onFrame;
        this.lockActive = true;
        ReentrantLock observerLock = this.lock;
        observerLock.lock();
        // Overlays registered before this call are armed here; ones created later are armed by
        // ensureObserver.
        try {
            for (Object obj : this.observers.values()) {
                OcclusionOverlayDrawable drawable = (OcclusionOverlayDrawable) obj;
                drawable.onFrameListener = onFrame;
                drawable.armed = true;
            }
        } finally {
            observerLock.unlock();
        }
        // The generation captured here is the one the posted FrameLockTask is built with.
        int currentGeneration = this.generation.incrementAndGet();
        this.dispatcher.invoke(new FrameLockTask(currentGeneration, this));
    }

    /**
     * The marker as one capture uses it: install arms it on decorView, and onDrawn runs after
     * each armed draw of the overlay.
     */
    public final void install(ViewGroup decorView, Function0 onDrawn) {
        // Adapts the no-argument callback to the one-argument frame listener and ignores the value
        // passed to it.
        startLocking(decorView, token -> onDrawn.invoke());
    }

    /** Disarms the marker installed for a capture. */
    public final void release() {
        stopLocking();
    }

    /** Whether the bitmap shows a frame token at the marker spots of the tracked decor view. */
    public final boolean containsMarker(Bitmap bitmap) {
        WeakReference ref = this.decorRef;
        View view = ref != null ? (View) ref.get() : null;
        // A decoded id of 0 means no marker; render treats ids 1 to 255 as slot numbers.
        return this.frameDecoder.decodeMarkerId(bitmap, view != null ? view.getWidth() : 0, view != null ? view.getHeight() : 0) != 0;
    }

    /** The frame the bitmap's marker names, with its bands, as captured at captureTimeMs. */
    public final ResolvedFrame lockFrame(Bitmap bitmap, long captureTimeMs) {
        // Bit 4 only: the given capture time is kept, and the view size and owner come from the
        // tracked decor view.
        return decodeMarker(this, bitmap, captureTimeMs, null, 4);
    }

    /** The decor view the marker is shown on while the lock is active, or null. */
    public final ViewGroup getActiveMarker() {
        WeakReference ref = this.decorRef;
        // Null once stopLocking has run or the view is collected, even while decorRef is still
        // set.
        return this.lockActive && ref != null ? (ViewGroup) ref.get() : null;
    }

    /**
     * decorRef is left as it is, so containsMarker and lockFrame still use the tracked view after
     * locking stops; clearing pendingConfig keeps ensureObserver from arming overlays created
     * afterwards.
     */
    public final void stopLocking() {
        this.lockActive = false;
        this.pendingConfig = null;
        this.generation.incrementAndGet();
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (Object obj : this.observers.values()) {
                OcclusionOverlayDrawable drawable = (OcclusionOverlayDrawable) obj;
                drawable.armed = false;
                drawable.onFrameListener = null;
            }
        } finally {
            lock.unlock();
        }
    }

    public final void ensureObserver(ViewGroup decorView) {
        // With diagnostics on, logs the decor identity, attach state, WebView count, context class
        // and the number of overlays before this call; the size is read under its own lock
        // acquisition.
        if ((Boolean) this.debugCheck.invoke()) {
            ArrayList webViews = new ArrayList<>(2);
            ViewTree.collectWebViews(decorView, webViews);
            StringBuilder builder = new StringBuilder("ENSURE mgr=").append(System.identityHashCode(this))
                    .append(" decor=").append(System.identityHashCode(decorView)).append(" attached=")
                    .append(decorView.isAttachedToWindow()).append(" webViews=").append(webViews.size()).append(" ctx=")
                    .append(decorView.getContext().getClass().getSimpleName()).append(" mapSizeBefore=");
            ReentrantLock sizeLock = this.lock;
            sizeLock.lock();
            int size;
            try {
                size = this.observers.size();
            } finally {
                sizeLock.unlock();
            }
            String reason = builder.append(size).toString();
            Log.d("UXCam-FrameLock", "SKIP ".concat(reason));
        }
        ReentrantLock synchronizationLock = this.lock;
        synchronizationLock.lock();
        try {
            OcclusionOverlayDrawable drawable = (OcclusionOverlayDrawable) this.observers.get(decorView);
            // An overlay already registered for this view is reattached: its host is refreshed and
            // it is added to the overlay again, and its attach listener is removed before any
            // re-add so it is never registered twice.
            if (drawable != null) {
                drawable.hostView = new WeakReference<>(decorView);
                decorView.getOverlay().add(drawable);
                try {
                    // Removal failures of any kind are ignored, so a listener that was never added
                    // does not stop the reattach.
                    decorView.removeOnAttachStateChangeListener(drawable.attachStateListener);
                } catch (Throwable e) {
                }
                if (decorView.isAttachedToWindow()) {
                    drawable.attach(decorView);
                } else {
                    decorView.addOnAttachStateChangeListener(drawable.attachStateListener);
                }
            } else {
                // createDrawTracker returns null unless both hosts are present, and the overlay is
                // then built with a null sampler.
                OcclusionSampler sampler = this.createDrawTracker(decorView);
                Function0 debugCheck = this.debugCheck;
                OcclusionOverlayDrawable observer = new OcclusionOverlayDrawable(new MarkerConfig(), bandPool, sampler, debugCheck);
                observer.hostView = new WeakReference<>(decorView);
                decorView.getOverlay().add(observer);
                try {
                    decorView.removeOnAttachStateChangeListener(observer.attachStateListener);
                } catch (Throwable e) {
                }
                if (decorView.isAttachedToWindow()) {
                    observer.attach(decorView);
                } else {
                    decorView.addOnAttachStateChangeListener(observer.attachStateListener);
                }
                // The overlay is stored only after it is wired to the view, and it joins a lock
                // already in progress only when both lockActive and a listener are set.
                this.observers.put(decorView, observer);
                if (this.lockActive) {
                    Function1 safeLock = this.pendingConfig;
                    if (safeLock != null) {
                        observer.onFrameListener = safeLock;
                        observer.armed = true;
                    }
                }
            }
        } finally {
            synchronizationLock.unlock();
        }
    }

    public final boolean isFrameLocked(long currentMs, int webViewId) {
        PixelHandover state = (PixelHandover) this.frameStates.get(webViewId);
        if (state == null) {
            // No frame state yet for this web view: not locked.
            return false;
        }
        // A state is locked from startedAtMs up to endedAtMs once closed, or up to startedAtMs +
        // 3000 while endedAtMs is 0. Example: started 1000, open, asked at 3500: the deadline is
        // 4000 and the answer is true; if uptime is already 4200, the state is also expired with
        // end 4000 and the answer stays true.
        if (currentMs < state.startedAtMs) {
            return false;
        }
        if (state.endedAtMs > 0L) {
            return currentMs < state.endedAtMs;
        }
        // Still open: the lock lasts at most 3000 ms after its start and is expired
        // once that deadline has passed.
        long deadline = state.startedAtMs + 3000L;
        // Expiry is decided on the current uptime rather than currentMs, so a query about an
        // earlier moment can still close an overdue state.
        if (SystemClock.uptimeMillis() >= deadline) {
            expireFrame(webViewId, state, deadline);
        }
        return currentMs < deadline;
    }

    public final OcclusionOverlayDrawable getObserver(ViewGroup decorView) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return (OcclusionOverlayDrawable) this.observers.get(decorView);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Under lock. With a live tracked decor view only its overlay counts, and a missing overlay
     * reports 0 draws, pending true and sampled false.
     */
    public final MarkerReadiness getSummary() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            WeakReference weakReference = this.decorRef;
            ViewGroup viewGroup = weakReference != null ? (ViewGroup) weakReference.get() : null;
            if (viewGroup != null) {
                OcclusionOverlayDrawable drawable = (OcclusionOverlayDrawable) this.observers.get(viewGroup);
                return new MarkerReadiness(
                    drawable != null ? drawable.drawCount : 0,
                    drawable != null ? drawable.pendingSamples : true,
                    drawable != null ? drawable.sampled : false);
            }

            // Otherwise all overlays are combined: draws are summed, pending holds only if every
            // overlay is pending (true with none), sampled holds if any is. Example: draw counts 3
            // and 5, pending true and false, give 8, false.
            int totalDrawCount = 0;
            for (Object obj : this.observers.values()) {
                totalDrawCount += ((OcclusionOverlayDrawable) obj).drawCount;
            }

            boolean allPendingSamples = true;
            for (Object obj : this.observers.values()) {
                if (!((OcclusionOverlayDrawable) obj).pendingSamples) {
                    allPendingSamples = false;
                    break;
                }
            }

            boolean anySampled = false;
            for (Object obj : this.observers.values()) {
                if (((OcclusionOverlayDrawable) obj).sampled) {
                    anySampled = true;
                    break;
                }
            }

            return new MarkerReadiness(totalDrawCount, allPendingSamples, anySampled);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns null unless both viewHost and treeHost are set; otherwise the sampler gets a WebView
     * finder for this host.
     */
    public final OcclusionSampler createDrawTracker(ViewGroup hostView) {
        TrackingSession viewHost = this.viewHost;
        if (viewHost != null) {
            TrackingSession treeHost = this.treeHost;
            if (treeHost != null) {
                WebViewFinder webViewFinder = (WebViewFinder) probeFactory.invoke(hostView);
                // Wraps a reference to this instance's onWebViewDrawObserved, so the sampler can
                // ask for the frame-lock sequence of each WebView draw it sees.
                Viewport targetRect = new Viewport(
                        2, this, FrameLockManager.class, "onWebViewDrawObserved",
                        "onWebViewDrawObserved$screenshot_littleRelease(IJ)J", 0, 0, 1);
                // The same kind of identity hash that invalidateDecors matches decor views
                // against.
                int hostId = System.identityHashCode(hostView);
                TaskFunction rootProvider = new TaskFunction(9, viewHost);
                a_2 bandBuffer = this.bandBuffer;
                return new OcclusionSampler(
                        webViewFinder,
                        bandBuffer,
                        rootProvider,
                        treeHost,
                        hostId,
                        targetRect);
            }
        }
        return null;
    }

    public final void expireFrame(int webViewId, PixelHandover state, long deadlineMs) {
        // Close the open state only if no other thread replaced it meanwhile.
        if (this.frameStates.replace(Integer.valueOf(webViewId), state,
                PixelHandover.copy(state, deadlineMs, false, 0L, 123))) {
            // Counted only when this thread's replace succeeds, so a state expired by two threads
            // at once is counted once. The logged afterMs is the deadline minus the start, 3000
            // when called from isFrameLocked.
            FrameLockFailureLog.timeoutCount.incrementAndGet();
            if ((Boolean) this.debugCheck.invoke()) {
                String reason = "PIXELS-EXPIRED wv=" + webViewId + " afterMs=" + (deadlineMs - state.startedAtMs);
                Log.d("UXCam-FrameLock", "SKIP ".concat(reason));
            }
        }
    }

    public final void refreshFrame(int webViewId) {
        // Without viewHost the live document epoch is 0.
        long nowMs = SystemClock.uptimeMillis();
        ConcurrentHashMap frameStates = this.frameStates;
        PixelHandover existing = (PixelHandover) frameStates.get(webViewId);
        TrackingSession sampler = this.viewHost;
        long liveDocumentEpoch = sampler != null
            ? sampler.state.getTracker().epochOf(webViewId) : 0L;
        AtomicLong sequence = this.sequence;
        a_2 bandBuffer = this.bandBuffer;
        // Example: a state opened at 1000 and still open, refreshed at 1060, is within 100 ms and
        // keeps its start; at 1120 the method falls through and opens a new state.
        if (existing != null && existing.endedAtMs == 0L
                && nowMs - existing.startedAtMs < 100L) {
            // Reopened within 100 ms of an open lock: only record a changed document epoch.
            if (existing.documentEpoch != liveDocumentEpoch) {
                // The replacement keeps the old start but gets a new sequence and the new epoch,
                // and pending requests for this WebView are dropped.
                frameStates.put(webViewId, new PixelHandover(sequence.incrementAndGet(), existing.startedAtMs, liveDocumentEpoch));
                bandBuffer.removeViewFromRequests(webViewId);
            }
            return;
        }
        // Band selection runs only while this WebView is not locked at nowMs; during a lock
        // bandCache keeps its current entry. The check may itself expire an overdue state.
        if (!this.isFrameLocked(nowMs, webViewId)) {
            // Collect up to 16 of the newest buffered bands of this web view.
            ReentrantLock bufferLock = (ReentrantLock) bandBuffer.primary;
            // Each buffered snapshot contributes at most its first band for this WebView, paired
            // with the snapshot's storage time for sorting.
            bufferLock.lock();
            ArrayList recent;
            try {
                BandSnapshot[] slots = (BandSnapshot[]) bandBuffer.secondary;
                ArrayList matches = new ArrayList<>();
                for (BandSnapshot slot : slots) {
                    Pair pair = null;
                    if (slot != null) {
                        FrameBand found = null;
                        for (Object band : slot.bands) {
                            if (((FrameBand) band).webViewId == webViewId) {
                                found = (FrameBand) band;
                                break;
                            }
                        }
                        if (found != null) {
                            Long storedAt = slot.storedAtMs;
                            pair = new Pair(storedAt, found);
                        }
                    }
                    if (pair != null) {
                        matches.add(pair);
                    }
                }
                Iterable newest = CollectionUtils.take(CollectionUtils.sortedWith(matches, new TimestampComparator()), 16);
                recent = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(newest, 10));
                for (Object pair : newest) {
                    recent.add((FrameBand) ((Pair) pair).getSecond());
                }
            } finally {
                bufferLock.unlock();
            }
            // The first band after sorting drives the choice; with none, or one without rects, the
            // cached entry is removed.
            FrameBand latest = (FrameBand) CollectionUtils.firstOrNull(recent);
            ConcurrentHashMap bandCache = this.bandCache;
            if (latest != null && latest.rects != null) {
                Integer cacheKey = webViewId;
                List empty = CollectionsKt.emptyList();
                // A band without layout is cached with no rects or ids and the coarse flag set.
                if (!latest.hasLayout) {
                    latest = FrameBand.copy(latest, empty, empty, true);
                } else if (latest.isInMotion()) {
                    long checkMs = SystemClock.uptimeMillis();
                    latest = (FrameBand) CollectionUtils.first(recent);
                    List rects = latest.rects;
                    long capturedAt = latest.capturedAtMs;
                    // Merging needs the newest band to carry a capture time no more than 1000 ms
                    // before now; otherwise it is cached as is.
                    if (rects != null && capturedAt > 0L && checkMs - capturedAt <= 1000L) {
                        // Moving bands within one second of the newest one at the same zoom.
                        ArrayList moving = new ArrayList<>();
                        for (Object candidate : recent) {
                            FrameBand band = (FrameBand) candidate;
                            long bandAt = band.capturedAtMs;
                            if (bandAt > 0L && capturedAt - bandAt <= 1000L) {
                                Float zoom = band.scale;
                                Float latestZoom = latest.scale;
                                if ((zoom == null ? latestZoom == null : latestZoom != null && zoom.floatValue() == latestZoom.floatValue())
                                        && band.isInMotion()) {
                                    moving.add(candidate);
                                }
                            }
                        }
                        // The newest band passes its own filter, so at least one other moving band
                        // is required before anything is merged.
                        if (moving.size() >= 2) {
                            ArrayList ids = new ArrayList<>();
                            for (Object band : moving) {
                                CollectionUtils.addAll(ids, ((FrameBand) band).elementIds);
                            }
                            // coarse is true if any moving band is coarse or the distinct element
                            // ids exceed 32, and a coarse result carries no ids.
                            List distinctIds = CollectionUtils.toList(CollectionUtils.toSet(ids));
                            boolean coarse = false;
                            for (Object band : moving) {
                                if (((FrameBand) band).coarse) {
                                    coarse = true;
                                    break;
                                }
                            }
                            if (!coarse) {
                                coarse = distinctIds.size() > 32;
                            }
                            // The set drops equal rects and keeps first-seen order, so the newest
                            // band's rects come first.
                            LinkedHashSet merged = new LinkedHashSet<>();
                            merged.addAll(rects);
                            for (Object band : moving) {
                                List bandRects = ((FrameBand) band).rects;
                                if (bandRects != null) {
                                    merged.addAll(bandRects);
                                }
                            }
                            // The second moving band supplies the previous positions, paired by
                            // index, and only when it has as many rects as the newest.
                            FrameBand previous = (FrameBand) CollectionUtils.getOrNull(1, moving);
                            List previousRects = previous != null ? previous.rects : null;
                            if (previousRects != null && previousRects.size() == rects.size()) {
                                // Extrapolate each rect one step further along its last movement.
                                int index = 0;
                                for (Object rect : rects) {
                                    RectF current = (RectF) rect;
                                    RectF before = (RectF) previousRects.get(index);
                                    // Each coordinate becomes current plus its last change.
                                    // Example: left 80 before and 100 now gives 120.
                                    merged.add(new RectF(current.left - before.left + current.left,
                                            current.top - before.top + current.top,
                                            current.right - before.right + current.right,
                                            current.bottom - before.bottom + current.bottom));
                                    index++;
                                }
                            }
                            List mergedRects = CollectionUtils.toList(merged);
                            // Over 32 rects collapse into one rect that unions them all; for
                            // example 40 rects become a single bounding box.
                            if (mergedRects.size() <= 32) {
                                latest = FrameBand.copy(latest, mergedRects, coarse ? empty : distinctIds, coarse);
                            } else {
                                RectF bounds = new RectF((RectF) CollectionUtils.first(mergedRects));
                                for (Object rect : mergedRects) {
                                    bounds.union((RectF) rect);
                                }
                                latest = FrameBand.copy(latest, FileNames.listOf(bounds), coarse ? empty : distinctIds, coarse);
                            }
                        }
                    }
                }
                bandCache.put(cacheKey, latest);
            } else {
                bandCache.remove(Integer.valueOf(webViewId));
            }
        }
        // Unless the early return was taken, a new open state starts now with the next sequence,
        // pending requests are dropped, and a FrameLockTask for this WebView is posted.
        long nextSequence = sequence.incrementAndGet();
        frameStates.put(webViewId, new PixelHandover(nextSequence, nowMs, liveDocumentEpoch));
        bandBuffer.removeViewFromRequests(webViewId);
        this.dispatcher.invoke(new FrameLockTask(this, webViewId));
    }

    public final void releaseFrame(int webViewId) {
        // The loop ends without a write when there is no state, it is closed, its paint was
        // reported, or the live epoch differs; it repeats only when replace fails because another
        // thread changed the state after it was read.
        this.refreshing.put(Integer.valueOf(webViewId), Boolean.TRUE);
        while (true) {
            PixelHandover state = (PixelHandover) this.frameStates.get(webViewId);
            if (state == null || state.endedAtMs != 0L || state.paintReported)
                break;
            TrackingSession sampler = this.viewHost;
            LayoutCache cache = sampler != null ? sampler.state.getTracker() : null;
            // A newer document epoch means a fresh frame is already open: leave it.
            if (cache != null && cache.epochOf(webViewId) != state.documentEpoch)
                break;
            // Swaps in a copy of the state that was read, and only if that state is still the one
            // stored.
            if (this.frameStates.replace(Integer.valueOf(webViewId), state,
                    PixelHandover.copy(state, 0L, false, 0L, 63)))
                break;
            // Lost a race with another update: re-read.
        }
        // Runs on every exit from the loop, so a proof can still be requested for a state that was
        // left as it was.
        this.markPending(webViewId);
    }

    public final void scheduleMarkerRefresh(int webViewId) {
        // An absent sequence counts as Integer.MIN_VALUE, which is below any expected value.
        Integer missing = Integer.MIN_VALUE;
        this.markPending(webViewId);
        TrackingSession sampler = this.viewHost;
        if (sampler != null) {
            LayoutCache cache = sampler.state.getTracker();
            PreviousLayout predecessor = (PreviousLayout) cache.previousLayouts.get(webViewId);
            if (predecessor != null) {
                int expected = predecessor.supersededBySeq;
                Integer appliedForId = (Integer) cache.lastSeqs.get(webViewId);
                // Example: expected 7, last applied 5 and nothing reported, so a
                // VisualStateRunnable is posted; if either value is already 7 or more, nothing is
                // posted.
                if ((appliedForId == null ? missing : appliedForId).intValue() < expected) {
                    Integer reportedForId = (Integer) cache.reportedIds.get(webViewId);
                    if ((reportedForId != null ? reportedForId : missing).intValue() < expected) {
                        this.dispatcher.invoke(
                                new VisualStateRunnable(this, cache, webViewId, expected, 1));
                    }
                }
            }
        }
    }

    public final boolean isSizeCompatible(Bitmap bitmap) {
        WeakReference ref = this.decorRef;
        if (ref != null) {
            View view = (ViewGroup) ref.get();
            if (view != null) {
                int width = view.getWidth();
                int height = view.getHeight();
                if (width > 0 && height > 0) {
                    // A bitmap passes if it is at most 2% larger than the view in each dimension;
                    // a 1080x2400 view admits up to 1101.6x2448, and a smaller bitmap always
                    // passes.
                    return bitmap.getWidth() <= width * 1.02F && bitmap.getHeight() <= height * 1.02F;
                }
            }
        }
        // With no tracked view, or one not yet measured, any size passes.
        return true;
    }

    public final void prunealive() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Stale keys are collected first and removed afterwards, because removing from the map
            // while iterating its key set is not allowed. Only detached views whose overlay has
            // preDrawRequested are dropped; other detached views keep their overlay.
            ArrayList stale = new ArrayList<>();
            for (Object v : this.observers.keySet()) {
                View key = (View) v;
                if (!key.isAttachedToWindow()) {
                    OcclusionOverlayDrawable drawable = (OcclusionOverlayDrawable) this.observers.get(key);
                    if (drawable != null && drawable.preDrawRequested) {
                        stale.add(v);
                    }
                }
            }
            for (Object dead : stale) {
                OcclusionOverlayDrawable drawable = (OcclusionOverlayDrawable) this.observers.remove((View) dead);
                if (drawable != null) {
                    drawable.detach();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public final void markPending(int webViewId) {
        // Request a proof once per open frame, only while the document epoch is unchanged
        // and a layout is known for this web view.
        ConcurrentHashMap frameStates = this.frameStates;
        // Without viewHost nothing is requested.
        PixelHandover current = (PixelHandover) frameStates.get(webViewId);
        if (current != null && current.endedAtMs == 0L && !current.proofRequested) {
            TrackingSession sampler = this.viewHost;
            if (sampler != null) {
                LayoutCache nullableCache = sampler.state.getTracker();
                if (nullableCache.epochOf(webViewId) == current.documentEpoch
                        && (AgentState) nullableCache.layouts.get(webViewId) != null) {
                    PixelHandover requestedState = PixelHandover.copy(current, 0L, true, 0L, 111);
                    // The replace lets exactly one concurrent caller win and post the
                    // BandEmitTask, which receives both the new and the replaced state.
                    if (frameStates.replace(Integer.valueOf(webViewId), current, requestedState)) {
                        this.dispatcher.invoke(
                                new BandEmitTask(this, webViewId, requestedState, nullableCache, current));
                    }
                }
            }
        }
    }

    public final ResolvedFrame render(int webViewId, int width, int height, View view, long captureTimeMs) {
        BandPool bandPool = this.bandPool;
        OcclusionSnapshot sharedPixels;
        BandSnapshot data;
        String result;
        try {
            // Marker ids 1 to 255 map to index id - 1 in both the band pool and the band buffer;
            // any other id yields no snapshot. Each read holds its own lock.
            if (webViewId > 0) {
                ReentrantLock poolLock = bandPool.lock;
                poolLock.lock();
                try {
                    sharedPixels = webViewId >= 1 && webViewId <= 255
                            ? (OcclusionSnapshot) bandPool.slots[webViewId - 1] : null;
                } finally {
                    poolLock.unlock();
                }
            } else {
                sharedPixels = null;
            }
            if (webViewId > 0) {
                a_2 targetFrame = this.bandBuffer;
                ReentrantLock targetObserver = (ReentrantLock) targetFrame.primary;
                targetObserver.lock();
                try {
                    data = webViewId >= 1 && webViewId <= 255 ? ((BandSnapshot[]) targetFrame.secondary)[webViewId - 1] : null;
                } finally {
                    targetObserver.unlock();
                }
            } else {
                data = null;
            }
            result = null;
            if (data != null) {
                // Buffered bands are rejected if stored after the capture, if their owner and the
                // view are both known and differ, or if the canvas size is known and its
                // orientation differs. Example: a 1080x1920 canvas against a 1920x1080 bitmap is
                // rejected; a square counts as portrait.
                if (data.storedAtMs > captureTimeMs) {
                    result = "stored-after-capture";
                } else {
                    Integer targetKey = view != null ? Integer.valueOf(System.identityHashCode(view)) : null;
                    int ownerId = data.ownerId;
                    if (ownerId != 0 && targetKey != null && ownerId != targetKey.intValue()) {
                        result = "owner-mismatch";
                    } else if (data.canvasWidth > 0 && data.canvasHeight > 0
                            && (data.canvasWidth > data.canvasHeight) != (width > height)) {
                        result = "orientation-mismatch";
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        Function0 function = this.debugCheck;
        try {
            if (result != null && (Boolean) function.invoke()) {
                String reason = "MARKER bands rejected id=" + webViewId + " reason=" + result;
                Log.d("UXCam-FrameLock", "SKIP ".concat(reason));
            }
            // After a rejection no bands are returned at all, not even the pool snapshot's, though
            // the snapshot itself is still passed on.
            if (result != null) {
                data = null;
            }
            List bands;
            if (result == null) {
                bands = data != null ? data.bands
                        : sharedPixels != null ? sharedPixels.webViewScreenBands : null;
            } else {
                bands = null;
            }
            if ((Boolean) function.invoke()) {
                String reason = new StringBuilder("MARKER decode id=").append(webViewId).append(" snapshot=")
                        .append(sharedPixels != null).append(" bands=").append(bands != null ? bands.size() : 0)
                        .append(" bandSource=").append(data != null ? "buffer" : bands != null ? "snapshot" : "-").toString();
                Log.d("UXCam-FrameLock", "SKIP ".concat(reason));
            }
            // Times come from the buffered snapshot when present, else from the pool snapshot,
            // whose capture time also stands in for the storage time; the effective timestamp caps
            // elapsed at 2000, so 3500 becomes 2000.
            long elapsed = bandPool.elapsedMs();
            Long capturedAt = data != null ? Long.valueOf(data.capturedAtMs)
                    : sharedPixels != null ? Long.valueOf(sharedPixels.capturedAtMs) : null;
            Long storedAt = data != null ? Long.valueOf(data.storedAtMs)
                    : sharedPixels != null ? Long.valueOf(sharedPixels.capturedAtMs) : null;
            long effectiveTimestamp = Math.min(2000L, elapsed);
            Long captureTime = captureTimeMs;
            return new ResolvedFrame(webViewId, sharedPixels, bands, capturedAt, storedAt, effectiveTimestamp, elapsed, captureTime, null, false, 768);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Whether the lock is armed right now; the scroll sampler asks before it invalidates.
     */
    public final boolean isArmedNow() {
        return this.lockActive;
    }

    /**
     * Redraws the overlays of the decor views whose identity hashes are given, so their marker
     * follows a scroll the sampler saw.
     */
    public final void invalidateDecors(java.util.Set decorIds) {
        // Overlays are picked under lock but invalidated after it is released, so host redraws
        // never run while lock is held.
        ReentrantLock lock = this.lock;
        lock.lock();
        ArrayList overlays = new ArrayList();
        try {
            for (Object entryObject : this.observers.entrySet()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) entryObject;
                if (decorIds.contains(System.identityHashCode(entry.getKey()))) {
                    overlays.add(entry.getValue());
                }
            }
        } finally {
            lock.unlock();
        }
        for (Object overlay : overlays) {
            ((OcclusionOverlayDrawable) overlay).invalidateHost();
        }
    }

    /**
     * A draw of the WebView seen at nowMs: the sequence of its frame-lock state when that state
     * holds the lock at nowMs, else 0. The sampler folds it into the frame's fingerprint.
     */
    public final long onWebViewDrawObserved(int webViewId, long nowMs) {
        PixelHandover state = (PixelHandover) this.frameStates.get(webViewId);
        // The state is read before isFrameLocked, which may expire it, so the sequence returned is
        // the one read. Example: a state with sequence 12 still locked at nowMs gives 12, and 0
        // once it no longer holds.
        return state != null && isFrameLocked(nowMs, webViewId) ? state.sequence : 0L;
    }
}
