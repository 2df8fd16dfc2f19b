/*
 * Decides, for each captured frame, which WebViews can be masked exactly from their reported bands
 * and which must be covered by a conservative rectangle instead (failing closed). resolve is the
 * entry point. It exits early when window proof is missing or markers are unresolved
 * (markerMissResult). Otherwise it evaluates band answers through CompatUtils.resolveBandAnswers,
 * updates per-WebView failure streaks, fetches ghost bands through bandLookup, and passes
 * everything to resolveBands, which builds one disposition per WebView id. The result goes to
 * resultSink, and logProjection writes diagnostics when fallbackActive returns true. Shared state
 * is the streak map in failureCache (locked on that SdkBridge), the LayoutCache document states
 * guarded by its lock, and static counters in FrameLockFailureLog.
 */
package app.capture4;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import app.uxcam.SdkBridge;
import k7.d_2;
import kotlin.Lazy;
import logging.DebugLogger;
import kotlin.NoWhenBranchMatchedException;
import assets.AssetLoader;
import files.FileNames;
import kotlin.jvm.functions.Function0;
import support.LazyFactory;
import app.pagelayout.DocumentState;
import app.pagelayout.FrameLockLogger;
import app.pagelayout.FrameStatus;
import app.pagelayout.LayoutCache;
import results.ResultSink;
import app.support.AbstractQueryOp;
import app.support.CompatUtils;
import app.agent.AgentState;
import bands.BandRects;
import bands.FailureCause;
import bands.FrameBand;
import app.rect.RectRecord;
import app.touch.WindowInfo;

import collections.CollectionUtils;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import collections.MapUtils;


import kotlin.jvm.functions.Function2;

public final class FrameResolver {
    /**
     * Supplies the LayoutCache whose document states and agent layouts resolveBands and
     * logProjection read.
     */
    public final DiagnosticProbe frameStateProvider;
    public final DiagnosticProbe debugSink;
    public final DebugLogger bridge;
    /**
     * Gates the diagnostic output in resolve and the expiry log in shouldFailClosed; it is invoked
     * each time and not cached.
     */
    public final DiagnosticProbe fallbackActive;
    /**
     * Returns the current time as a Number; capture timestamps are subtracted from it to get ages
     * in milliseconds.
     */
    public final Function0 clock;
    public final Function2 stateLookup;
    /**
     * Called as (webViewId, time) and returns a FrameBand or null; collectBands is its only caller
     * here.
     */
    public final Function2 bandLookup;
    /**
     * Returns a Boolean saying whether the agent can answer. This decides whether an empty marker
     * miss becomes status 7 or fails closed, and it is also passed into band evaluation.
     */
    public final Function0 agentAvailable;
    /**
     * Yields an Iterable of RectRecord that snapshotRects turns into a map from WebView id to
     * bounds.
     */
    public final Function0 rectSource;
    /**
     * Its target is a HashMap from WebView id to Streak. Every read and write synchronizes on this
     * SdkBridge instance.
     */
    public final SdkBridge failureCache;
    /**
     * Band height threshold: collectBands drops bands shorter than this, and resolve passes it to
     * resolveBandAnswers.
     */
    public final int minHeight;
    public final ResultSink resultSink;

    /**
     * Only the logger and the result sink are injected. Every probe, lookup, the streak cache and
     * the height threshold of 5 are fixed defaults.
     */
    public FrameResolver(DebugLogger bridge, ResultSink resultSink) {
        DiagnosticProbe frameState = DiagnosticProbe.delegateProbe;
        DiagnosticProbe debug = DiagnosticProbe.diagnosticsProbe;
        DiagnosticProbe fallback = DiagnosticProbe.diagnosticsFlagProbe;
        WebViewOcclusionLookup stateLookupDefault = WebViewOcclusionLookup.isOccludedLookup;
        WebViewOcclusionLookup bandLookupDefault = WebViewOcclusionLookup.frameLookup;
        DiagnosticProbe agent = DiagnosticProbe.markerLockedProbe;
        DiagnosticProbe rects = DiagnosticProbe.summaryProbe;
        DiagnosticProbe clockDefault = DiagnosticProbe.uptimeProbe;
        SdkBridge cache = new SdkBridge(26);
        frameStateProvider = frameState;
        debugSink = debug;
        this.bridge = bridge;
        fallbackActive = fallback;
        clock = clockDefault;
        stateLookup = stateLookupDefault;
        bandLookup = bandLookupDefault;
        agentAvailable = agent;
        rectSource = rects;
        failureCache = cache;
        minHeight = 5;
        this.resultSink = resultSink;
    }

    /**
     * Whole-frame failure: a single ProtectedWebView with id -1 and no rect, instead of one entry
     * per WebView. It is built with status 6, the same status markerMissResult uses for its
     * per-WebView fail-closed list.
     */
    public static final WebViewFrameLockOutcome fallbackResult(FailureCause failureCause) {
        return new WebViewFrameLockOutcome(6, FileNames.listOf(new ProtectedWebView(-1, null, failureCause)), null);
    }

    /**
     * Ordered union of WebView ids: ids from the live bands come first, then the snapshot bands,
     * and duplicates collapse. For example, bands [3,5] and snapshot [5,7] give {3,5,7}. A null
     * list adds nothing.
     */
    public static LinkedHashSet collectIds(List bands, List snapshotBands) {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        if (bands != null) {
            Iterator it = bands.iterator();
            while (it.hasNext()) {
                linkedHashSet.add(((FrameBand) it.next()).webViewId);
            }
        }
        if (snapshotBands != null) {
            Iterator it2 = snapshotBands.iterator();
            while (it2.hasNext()) {
                linkedHashSet.add(((FrameBand) it2.next()).webViewId);
            }
        }
        return linkedHashSet;
    }

    /**
     * Builds one disposition per id, in the order of ids. An id with a failure cause, or with an
     * unmeasurable document, becomes a ProtectedWebView covering a union rect. Any other id
     * becomes a PreciseState from its ghost and built bands, or an EmptyState if it has neither.
     */
    public final WebViewFrameLockOutcome resolveBands(AssetLoader assetLoader, LinkedHashSet ids, List bands, List ghostBands, List liveStates) {
        boolean isFailed = assetLoader instanceof FailClosedState;
        FailClosedState failedFrame = isFailed ? (FailClosedState) assetLoader : null;
        DebugLogger debugLogger = this.bridge;
        // A failed evaluation always records its cause. With no per-WebView causes, the whole
        // frame falls back at once and the ids are ignored.
        if (failedFrame != null) {
            FailureCause frameCause = failedFrame.cause;
            String name = frameCause.name();
            debugLogger.getClass();
            FrameLockFailureLog.recordFailure(name);
            if (failedFrame.causesByWebView.isEmpty()) {
                return fallbackResult(frameCause);
            }
        }
        // Band source: the bands of a locked evaluation, the still-lockable bands of a failed one,
        // or nothing. In the last case only ghost bands can produce a PreciseState.
        Iterable iterable = assetLoader instanceof LockedState ? ((LockedState) assetLoader).bands : isFailed ? ((FailClosedState) assetLoader).lockable : CollectionsKt.emptyList();
        LayoutCache layoutCache = (LayoutCache) this.frameStateProvider.invoke();
        // Lazy, so rectSource is read at most once per call, and only if some WebView needs a
        // protected rect.
        Lazy lazyRects = LazyFactory.create(() -> snapshotRects());
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(ids, 10));
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            int webViewId = ((Number) it.next()).intValue();
            Map causes;
            FailureCause cause;
            if (failedFrame != null && (causes = failedFrame.causesByWebView) != null) {
                cause = (FailureCause) causes.get(webViewId);
            } else {
                cause = null;
            }
            DocumentState documentState = (DocumentState) layoutCache.documentStates.get(webViewId);
            // An unmeasurable document forces protection even without a failure cause; the
            // ProtectedWebView then carries a null cause.
            boolean jsDisabled = documentState != null && documentState.unmeasurable;
            ProtectionOutcome disposition;
            if (cause == null && !jsDisabled) {
                ArrayList matchingBands = new ArrayList();
                for (Object next : iterable) {
                    if (((FrameBand) next).webViewId == webViewId) {
                        matchingBands.add(next);
                    }
                }
                ArrayList builtBands = new ArrayList();
                for (Object next : matchingBands) {
                    FrameBand frameBand = (FrameBand) next;
                    // Bands for which buildBand returns null are left out rather than failing the
                    // WebView.
                    BandRects bandRects = AbstractQueryOp.buildBand(frameBand);
                    d_2 dimensions = bandRects != null ? new d_2(frameBand, bandRects) : null;
                    if (dimensions != null) {
                        builtBands.add(dimensions);
                    }
                }
                ArrayList matchingGhosts = new ArrayList();
                Iterator it2 = ghostBands.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (((FrameBand) ((d_2) next).x).webViewId == webViewId) {
                        matchingGhosts.add(next);
                    }
                }
                // Ghost bands come first in the combined list, so their rects come before those of
                // the live bands.
                ArrayList combined = CollectionUtils.plus(matchingGhosts, builtBands);
                if (combined.isEmpty()) {
                    disposition = new EmptyState(webViewId);
                } else {
                    ArrayList rects = new ArrayList(CollectionUtils.collectionSizeOrDefault(combined, 10));
                    for (Object next : combined) {
                        rects.add((BandRects) ((d_2) next).y);
                    }
                    // Only bands that carry window info contribute to the rect count.
                    int windowRectCount = 0;
                    for (Object next : combined) {
                        d_2 dimensions = (d_2) next;
                        FrameBand frameBand = (FrameBand) dimensions.x;
                        BandRects bandRects = (BandRects) dimensions.y;
                        // Only bands that have window info add to the count. For example, a band
                        // with 3 rects and window info plus a band with 2 rects and none gives 3.
                        windowRectCount += frameBand.windowInfo == null ? 0 : bandRects.rects.size();
                    }
                    disposition = new PreciseState(rects, webViewId, windowRectCount);
                }
            } else {
                if (jsDisabled) {
                    debugLogger.getClass();
                    DebugLogger.warn("JS_DISABLED");
                }
                // The rect starts from the bounds of the first live band with this id. It is
                // copied, so the union below leaves that band unchanged.
                Rect rect = null;
                if (bands != null) {
                    FrameBand match = null;
                    Iterator it5 = bands.iterator();
                    while (it5.hasNext()) {
                        FrameBand candidate = (FrameBand) it5.next();
                        if (candidate.webViewId == webViewId) {
                            match = candidate;
                            break;
                        }
                    }
                    if (match != null) {
                        Rect bounds = match.bounds;
                        rect = new Rect(bounds);
                    }
                }
                // Merges with the snapshot rect for the same id. If neither source has one, rect
                // stays null and the WebView is still protected.
                Rect cachedRect = (Rect) ((Map) lazyRects.getValue()).get(webViewId);
                if (rect != null && cachedRect != null) {
                    rect.union(cachedRect);
                } else if (rect == null && cachedRect != null) {
                    rect = new Rect(cachedRect);
                }
                disposition = new ProtectedWebView(webViewId, rect, cause);
            }
            arrayList.add(disposition);
        }
        // Status 4 marks a per-WebView result; liveStates are passed through unchanged.
        return new WebViewFrameLockOutcome(4, arrayList, liveStates);
    }

    /**
     * Returns true while the first answer for the WebView is still pending or has expired.
     */
    public final boolean shouldFailClosed(LayoutCache layoutCache, int webViewId, long now) {
        ConcurrentHashMap documentStates = layoutCache.documentStates;
        ReentrantLock lock = layoutCache.lock;
        // Lock-free fast path: an answered document never takes the lock.
        DocumentState current = (DocumentState) documentStates.get(webViewId);
        boolean expiryNewlyReported = false;
        FrameStatus status;
        if (current != null && current.answered) {
            status = FrameStatus.ANSWERED;
        } else {
            lock.lock();
            check:
            {
                long firstSeen;
                try {
                    // Re-read under the lock, because another thread may have answered or started
                    // the clock since the fast-path check.
                    DocumentState stored = (DocumentState) documentStates.get(webViewId);
                    DocumentState state = stored == null ? new DocumentState(63, 0L, false) : stored;
                    if (state.answered) {
                        status = FrameStatus.ANSWERED;
                        break check;
                    }
                    Long firstSeenAt = state.firstUnansweredAtMs;
                    if (firstSeenAt != null) {
                        firstSeen = firstSeenAt;
                    } else {
                        // The first unanswered call stores now as the start time, so the 3000 ms
                        // window runs from the first time this WebView is seen unanswered.
                        documentStates.put(webViewId, DocumentState.copy(state, null, false, now, false, false, 55));
                        firstSeen = now;
                    }
                } finally {
                    lock.unlock();
                }
                // For example, first seen at 10000: a call at 12500 gives 2500 < 3000, so PENDING;
                // a call at 13000 gives EXPIRED.
                status = now - firstSeen < 3000L ? FrameStatus.PENDING : FrameStatus.EXPIRED;
            }
        }
        // Ordinal 0 returns false, ordinal 1 fails closed, and ordinal 2 also runs the one-time
        // expiry report. This depends on the declaration order of FrameStatus.
        int ordinal = status.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                lock.lock();
                try {
                    // Checked and set under the lock, so only one caller flips expiredReported and
                    // counts the expiry for each WebView.
                    DocumentState stored = (DocumentState) documentStates.get(webViewId);
                    DocumentState state = stored == null ? new DocumentState(63, 0L, false) : stored;
                    if (!state.expiredReported) {
                        documentStates.put(webViewId, DocumentState.copy(state, null, false, null, true, false, 47));
                        expiryNewlyReported = true;
                    }
                } finally {
                    lock.unlock();
                }
                if (expiryNewlyReported) {
                    this.bridge.getClass();
                    FrameLockFailureLog.expiredAnswers.incrementAndGet();
                    // The skip line is written only while the fallback is active. Both branches
                    // still return true.
                    if ((Boolean) this.fallbackActive.invoke()) {
                        String reason = "FIRST-ANSWER-EXPIRED wv=" + webViewId
                                + " afterMs=3000 (still failing closed; the WebView fallback is active)";
                        Log.d("UXCam-FrameLock", "SKIP ".concat(reason));
                        return true;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * For each id, looks up a band at that id's pixel time, or at defaultTime if none is stored.
     * It keeps only bands that exist, are at least minHeight tall and that buildBand accepts; for
     * example, a band of height 4 is dropped. Results are in the order of ids.
     */
    public final List collectBands(Set ids, long defaultTime, Map timestamps) {
        if (ids.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            int webViewId = ((Number) it.next()).intValue();
            Long storedTime = (Long) timestamps.get(Integer.valueOf(webViewId));
            Long lookupTime = storedTime != null ? storedTime : Long.valueOf(defaultTime);
            FrameBand frameBand = (FrameBand) this.bandLookup.invoke(Integer.valueOf(webViewId), lookupTime);
            d_2 dimensions = null;
            if (frameBand != null && frameBand.height >= this.minHeight) {
                BandRects bandRects = AbstractQueryOp.buildBand(frameBand);
                dimensions = bandRects != null ? new d_2(frameBand, bandRects) : null;
            }
            if (dimensions != null) {
                arrayList.add(dimensions);
            }
        }
        return arrayList;
    }

    /**
     * Writes one PROJECTION line per projected rect of each band, then a RESOLVE summary, then
     * updates the frame counters. It only logs and counts; the outcome is not changed.
     */
    public final void logProjection(AssetLoader assetLoader, ResolvedFrame resolvedFrame, List bands, Long ageMs, WebViewFrameLockOutcome outcome, ArrayList ghostRects) {
        int frameId = resolvedFrame != null ? resolvedFrame.frameId : 0;
        for (Object bandObject : bands == null ? CollectionsKt.emptyList() : bands) {
            FrameBand frameBand = (FrameBand) bandObject;
            List docRects = frameBand.rects;
            if (docRects == null) {
                docRects = CollectionsKt.emptyList();
            }
            int index = 0;
            for (Object next : AbstractQueryOp.transformRects(frameBand, docRects)) {
                int nextIndex = index + 1;
                // Guards the index against int overflow before it is logged.
                if (index < 0) {
                    CollectionUtils.throwIndexOverflow();
                    throw null;
                }
                WebViewProjectedRect projection = (WebViewProjectedRect) next;
                RectF doc = projection.documentRect;
                RectF translated = projection.translatedScreenRect;
                RectF projected = projection.projectedScreenRect;
                RectF clipped = projection.clippedScreenRect;
                boolean stretched = projection.stretched;
                Float scale = frameBand.scale;
                Float viewportScale = frameBand.viewportScale;
                Float dpr;
                // dpr is scale divided by viewportScale, and only when viewportScale is positive
                // and scale is present. For example, 3.0 / 1.5 gives 2.0.
                if ((viewportScale != null ? viewportScale.floatValue() : 0.0f) > 0.0f && scale != null) {
                    dpr = scale.floatValue() / viewportScale.floatValue();
                } else {
                    dpr = null;
                }
                StringBuilder sb = io.flutter.view.e_2.m("PROJECTION id=", frameId, " wv=").append(frameBand.webViewId)
                        .append(" i=").append(index).append(" seq=");
                Object seq = frameBand.seq;
                if (seq == null) {
                    seq = "-";
                }
                sb.append(seq).append(" k=").append(scale == null ? "-" : (Object) scale)
                        .append(" vs=").append(viewportScale == null ? "-" : (Object) viewportScale)
                        .append(" dpr=").append(dpr == null ? "-" : (Object) dpr)
                        .append(" bounds=").append(frameBand.bounds)
                        .append(" scroll=(").append(frameBand.scrollX).append(',').append(frameBand.scrollY)
                        .append(") window=");
                WindowInfo windowInfo = frameBand.windowInfo;
                sb.append(windowInfo != null ? (Object) windowInfo : "-")
                        .append(" doc=").append(doc.toShortString())
                        .append(" translated=").append(translated.toShortString())
                        .append(" projected=").append(projected.toShortString())
                        .append(" clipped=");
                String clippedText;
                if (clipped == null || (clippedText = clipped.toShortString()) == null) {
                    clippedText = "-";
                }
                Log.d("UXCam-FrameLock", sb.append(clippedText).append(" stretched=").append(stretched).toString());
                index = nextIndex;
            }
        }
        FailClosedState failedFrame = assetLoader instanceof FailClosedState ? (FailClosedState) assetLoader : null;
        FailureCause failureCause = failedFrame != null ? failedFrame.cause : null;
        AgentState agentState;
        FrameBand selectedBand;
        // Agent state comes from the first band's WebView only, so the scroll comparison below
        // covers that WebView alone.
        if (bands != null && (selectedBand = (FrameBand) CollectionUtils.firstOrNull(bands)) != null) {
            LayoutCache layoutCache = (LayoutCache) this.frameStateProvider.invoke();
            int webViewId = selectedBand.webViewId;
            agentState = (AgentState) layoutCache.layouts.get(webViewId);
        } else {
            agentState = null;
        }
        // locked just means the evaluation had no failure cause.
        boolean locked = failureCause == null;
        Integer agentScrollY = agentState != null ? agentState.scrollY : null;
        int rectsDrawn = 0;
        for (BandRects bandRects : (ArrayList<BandRects>) outcome.allItems) {
            rectsDrawn += bandRects.rects.size();
        }
        int ghostRectCount = 0;
        for (BandRects bandRects : (ArrayList<BandRects>) ghostRects) {
            ghostRectCount += bandRects.rects.size();
        }
        Long maxAge;
        if (resolvedFrame != null) {
            maxAge = resolvedFrame.maxBandAgeMs;
        } else {
            maxAge = null;
        }
        Long ringMs;
        if (resolvedFrame != null) {
            ringMs = resolvedFrame.ringPeriodEstimateMs;
        } else {
            ringMs = null;
        }
        long agentAgeMs;
        long updatedAt;
        // -1 marks an unknown agent age: no agent state, or updatedAt not positive.
        if (agentState != null && (updatedAt = agentState.updatedAt) > 0L) {
            agentAgeMs = ((Number) this.clock.invoke()).longValue() - updatedAt;
        } else {
            agentAgeMs = -1L;
        }
        // -1 means the outcome holds an invalid rect; otherwise it is the number of frame entries.
        int fallbackCovers = outcome.hasInvalidRect ? -1 : ((List) outcome.frameEntries).size();
        FrameBand firstBand = bands != null ? (FrameBand) CollectionUtils.firstOrNull(bands) : null;
        Integer scrollLag;
        if (firstBand != null && agentScrollY != null) {
            // Positive when the band is scrolled further than the agent last reported. For
            // example, band 400 and agent 380 give 20.
            scrollLag = firstBand.scrollY - agentScrollY.intValue();
        } else {
            scrollLag = null;
        }
        StringBuilder sb = new StringBuilder("RESOLVE locked=").append(locked).append(" cause=");
        String causeName;
        if (failureCause == null || (causeName = failureCause.name()) == null) {
            causeName = "-";
        }
        sb.append(causeName)
                .append(" ageMs=").append(ageMs == null ? "-" : (Object) ageMs)
                .append(" bands=").append(bands != null ? bands.size() : 0)
                .append(" rectsDrawn=").append(rectsDrawn)
                .append(" ghostRects=").append(ghostRectCount)
                .append(" fallbackCovers=").append(fallbackCovers)
                .append(" scrollY=").append(firstBand != null ? (Object) Integer.valueOf(firstBand.scrollY) : "-")
                .append(" agentScrollY=").append(agentScrollY == null ? "-" : (Object) agentScrollY)
                .append(" agentScrollLagPx=").append(scrollLag == null ? "-" : (Object) scrollLag)
                .append(" maxAge=").append(maxAge == null ? "-" : (Object) maxAge)
                .append(" ring=");
        String ring;
        if (ringMs != null) {
            long ringValue = ringMs.longValue();
            // Long.MAX_VALUE stands for an unbounded ring period and is printed as inf.
            if (ringValue == Long.MAX_VALUE) {
                ring = "inf";
            } else {
                ring = String.valueOf(ringValue);
            }
            if (ring == null) {
                ring = "-";
            }
        } else {
            ring = "-";
        }
        // flat if the ring period is unbounded or maxAge is below it, ring if maxAge is above it,
        // equal otherwise. For example, maxAge 2000 with ring 1500 gives ring.
        sb.append(ring).append(" bound=")
                .append(maxAge != null && ringMs != null
                        ? ringMs.longValue() == Long.MAX_VALUE ? "flat"
                        : maxAge.longValue() < ringMs.longValue() ? "flat"
                        : maxAge.longValue() > ringMs.longValue() ? "ring" : "equal"
                        : "-")
                .append(" sinceArmMs=- agentAgeMs=").append(agentAgeMs)
                .append(" (informational; NOT occlusion error)");
        Log.d("UXCam-FrameLock", sb.toString());
        // Increments and prints both counters inside one block held on FrameLockLogger.INSTANCE,
        // so the printed pair matches for callers using that monitor.
        synchronized (FrameLockLogger.INSTANCE) {
            FrameLockFailureLog.evidenceFrames++;
            if (failureCause != null) {
                FrameLockFailureLog.failedFrames++;
            }
            Log.d("UXCam-FrameLock",
                    new StringBuilder("FRAME ").append(failureCause == null ? "locked" : "FAILED=" + failureCause.name())
                            .append(" [evidenceFrames=").append(FrameLockFailureLog.evidenceFrames)
                            .append(" failed=").append(FrameLockFailureLog.failedFrames).append(']')
                            .toString());
        }
    }

    /**
     * Handles frames whose markers did not resolve. Snapshot bands are combined ahead of the
     * frame's own bands.
     */
    public final WebViewFrameLockOutcome markerMissResult(ResolvedFrame resolvedFrame, OcclusionSnapshot occlusionSnapshot, boolean perWebView) {
        List bands = resolvedFrame != null ? resolvedFrame.webViewBands : null;
        List emptyBands = CollectionsKt.emptyList();
        if (bands == null) {
            bands = emptyBands;
        }
        List snapshotBands = occlusionSnapshot != null ? occlusionSnapshot.webViewScreenBands : null;
        ArrayList combined = CollectionUtils.plus(snapshotBands == null ? emptyBands : snapshotBands, bands);
        // With no bands, no occluding rects and no agent, status 7 is returned without recording a
        // failure.
        if (combined.isEmpty()) {
            Collection occluders = occlusionSnapshot != null ? occlusionSnapshot.webViewRects : null;
            if (occluders == null || occluders.isEmpty()) {
                if (!((Boolean) this.agentAvailable.invoke()).booleanValue()) {
                    return new WebViewFrameLockOutcome(7, null, null);
                }
            }
        }
        this.bridge.getClass();
        FrameLockFailureLog.recordFailure("MARKER_MISS");
        // Unless per-WebView handling is requested and bands exist, the whole frame fails closed.
        if (!perWebView || combined.isEmpty()) {
            return fallbackResult(FailureCause.MARKER_MISS);
        }
        Map rectsById = snapshotRects();
        // Groups bands by id, keeping first-seen order, so the output follows the order of the
        // combined list.
        LinkedHashMap grouped = new LinkedHashMap();
        for (Object next : combined) {
            Integer webViewId = ((FrameBand) next).webViewId;
            Object group = grouped.get(webViewId);
            if (group == null) {
                group = new ArrayList();
                grouped.put(webViewId, group);
            }
            ((List) group).add(next);
        }
        ArrayList arrayList = new ArrayList(grouped.size());
        for (Object entryObject : grouped.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            int webViewId = ((Number) entry.getKey()).intValue();
            List group = (List) entry.getValue();
            // Covers the union of every band bounds for the id, plus its snapshot rect. For
            // example, (0,0,100,50) and (0,40,100,120) give (0,0,100,120).
            Rect rect = new Rect(((FrameBand) CollectionUtils.first(group)).bounds);
            Iterator it = group.iterator();
            while (it.hasNext()) {
                rect.union(((FrameBand) it.next()).bounds);
            }
            Rect cachedRect = (Rect) rectsById.get(Integer.valueOf(webViewId));
            if (cachedRect != null) {
                rect.union(cachedRect);
            }
            arrayList.add(new ProtectedWebView(webViewId, rect, FailureCause.MARKER_MISS));
        }
        return new WebViewFrameLockOutcome(6, arrayList, null);
    }

    /**
     * Falls back to an empty map when the rect source fails.
     */
    public final Map snapshotRects() {
        // A later record with the same id replaces an earlier one. The catch also covers a failing
        // probe and records of the wrong type.
        try {
            Iterable iterable = (Iterable) this.rectSource.invoke();
            int capacity = MapUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(iterable, 10));
            // Capacity never drops below 16, even for an empty or small source.
            if (capacity < 16) {
                capacity = 16;
            }
            LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
            for (Object obj : iterable) {
                RectRecord rectRecord = (RectRecord) obj;
                linkedHashMap.put(Integer.valueOf(rectRecord.webViewId), new Rect(rectRecord.bounds));
            }
            return linkedHashMap;
        } catch (Throwable unused) {
            return MapsKt.emptyMap();
        }
    }

    /**
     * Returns true when every failing WebView has repeated the same cause four times in a row.
     */
    public final boolean updateFailureStreaks(FailClosedState failedFrame, LinkedHashSet ids) {
        Map causes = failedFrame != null ? failedFrame.causesByWebView : null;
        if (causes == null) {
            causes = MapsKt.emptyMap();
        }
        SdkBridge sdkBridge = this.failureCache;
        synchronized (sdkBridge) {
            ((HashMap) sdkBridge.target).keySet().retainAll(ids);
        }
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            int webViewId = ((Number) it.next()).intValue();
            // A WebView present without a failure this frame loses its streak, so the next failure
            // starts again at 1.
            if (!causes.containsKey(Integer.valueOf(webViewId))) {
                SdkBridge sdkBridge2 = this.failureCache;
                synchronized (sdkBridge2) {
                    ((HashMap) sdkBridge2.target).remove(Integer.valueOf(webViewId));
                }
            }
        }
        // No failing WebViews means nothing is saturated, so this returns false rather than a
        // vacuous true.
        if (causes.isEmpty()) {
            return false;
        }
        boolean allSaturated = true;
        for (Object entryObject : causes.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            int webViewId = ((Number) entry.getKey()).intValue();
            FailureCause failureCause = (FailureCause) entry.getValue();
            SdkBridge sdkBridge3 = this.failureCache;
            boolean saturated;
            synchronized (sdkBridge3) {
                HashMap streaks = (HashMap) sdkBridge3.target;
                Streak streak = (Streak) streaks.get(Integer.valueOf(webViewId));
                int count;
                // The same cause as last time adds one, capped at 4; a different cause or no
                // streak restarts at 1. For example, four frames of the same cause give 1,2,3,4,
                // and a fifth stays at 4.
                if ((streak != null ? streak.cause : null) == failureCause) {
                    count = Math.min(streak.count + 1, 4);
                } else {
                    count = 1;
                }
                streaks.put(Integer.valueOf(webViewId), new Streak(failureCause, count));
                saturated = count == 4;
            }
            if (!saturated) {
                allSaturated = false;
            }
        }
        return allSaturated;
    }

    /**
     * Checks run in order: missing window proof, then unresolved markers, then full band
     * evaluation. Any throwable ends in an INTERNAL_ERROR whole-frame fallback.
     */
    public final WebViewFrameLockOutcome resolve(ResolvedFrame resolvedFrame, OcclusionSnapshot occlusionSnapshot, boolean markersResolved, boolean perWebView) {
        WebViewFrameLockOutcome result;
        DebugLogger debugLogger = this.bridge;
        try {
            // Missing window proof overrides everything else, including resolved markers.
            if (resolvedFrame != null && resolvedFrame.windowFrameProofMissing) {
                debugLogger.getClass();
                FrameLockFailureLog.recordFailure("MARKER_MISS");
                return fallbackResult(FailureCause.MARKER_MISS);
            }
            if (!markersResolved) {
                return markerMissResult(resolvedFrame, occlusionSnapshot, perWebView);
            }
            List bands = resolvedFrame != null ? resolvedFrame.webViewBands : null;
            Function0 clock = this.clock;
            Number capturedAt;
            Long ageMs;
            // Age of the bands is the clock minus their capture time; it is null when the capture
            // time is unknown.
            if (resolvedFrame != null && (capturedAt = resolvedFrame.webViewBandsCapturedAtMs) != null) {
                long capturedTime = capturedAt.longValue();
                ageMs = ((Number) clock.invoke()).longValue() - capturedTime;
            } else {
                ageMs = null;
            }
            Long frameTime;
            long now;
            // Evaluation time prefers the bands' stored time, then the pixels-ready time, then the
            // clock.
            if (resolvedFrame == null || (frameTime = resolvedFrame.webViewBandsStoredAtMs) == null) {
                Long fallbackTime = resolvedFrame != null ? resolvedFrame.pixelsReadyAtMs : null;
                if (fallbackTime == null) {
                    now = ((Number) clock.invoke()).longValue();
                } else {
                    now = fallbackTime;
                }
            } else {
                now = frameTime;
            }
            // Passed to FrameStateCollector; its values later become the outcome's live states.
            LinkedHashMap liveStates = new LinkedHashMap();
            Map timestamps = resolvedFrame != null ? resolvedFrame.webViewPixelTimes : null;
            if (timestamps == null) {
                timestamps = MapsKt.emptyMap();
            }
            List snapshotBands = occlusionSnapshot != null ? occlusionSnapshot.webViewScreenBands : null;
            // Without a frame, bands may be up to 2000 ms old.
            long maxAge = resolvedFrame != null ? resolvedFrame.maxBandAgeMs : 2000L;
            boolean hasBands = bands != null;
            this.debugSink.getClass();
            boolean agentReady = ((Boolean) this.agentAvailable.invoke()).booleanValue();
            boolean hasAnyBands = bands != null || (occlusionSnapshot != null ? occlusionSnapshot.webViewScreenBands : null) != null;
            int minBandHeight = this.minHeight;
            AssetLoader evaluation = CompatUtils.resolveBandAnswers(bands, snapshotBands, ageMs, maxAge, hasBands, false, agentReady, hasAnyBands,
                    new FrameStateCollector(this, timestamps, now, liveStates), minBandHeight);
            LinkedHashSet ids = collectIds(bands, occlusionSnapshot != null ? occlusionSnapshot.webViewScreenBands : null);
            // Warns while every failing WebView is saturated. Because the count stays at 4, this
            // repeats every frame until a cause changes or clears.
            if (updateFailureStreaks(evaluation instanceof FailClosedState ? (FailClosedState) evaluation : null, ids)
                    && evaluation instanceof FailClosedState) {
                String name = ((FailClosedState) evaluation).cause.name();
                debugLogger.getClass();
                DebugLogger.warn(name);
            }
            // Ghost lookups skip WebViews that already failed, since those are protected instead.
            List ghostBands = collectBands(evaluation instanceof FailClosedState
                    ? CollectionUtils.minus(ids, ((FailClosedState) evaluation).causesByWebView.keySet()) : ids, now, timestamps);
            ArrayList ghostRects = new ArrayList(CollectionUtils.collectionSizeOrDefault(ghostBands, 10));
            Iterator it = ghostBands.iterator();
            while (it.hasNext()) {
                ghostRects.add((BandRects) ((d_2) it.next()).y);
            }
            Collection liveStateValues = liveStates.values();
            WebViewFrameLockOutcome outcome = resolveBands(evaluation, ids, bands, ghostBands, CollectionUtils.toList(liveStateValues));
            // Ghost counters advance only for frames that produced ghost rects.
            if (!ghostRects.isEmpty()) {
                Iterator it2 = ghostRects.iterator();
                int rectCount = 0;
                while (it2.hasNext()) {
                    rectCount += ((BandRects) it2.next()).rects.size();
                }
                debugLogger.getClass();
                FrameLockFailureLog.ghostFrames.incrementAndGet();
                FrameLockFailureLog.ghostRects.addAndGet(rectCount);
            }
            // Diagnostics are written unless the result is an unlocked evaluation with no ghosts,
            // no invalid rect and no frame entries.
            if (((Boolean) this.fallbackActive.invoke()).booleanValue()
                    && (!(evaluation instanceof UnlockedState) || !ghostRects.isEmpty() || outcome.hasInvalidRect
                    || !((Collection) outcome.frameEntries).isEmpty())) {
                logProjection(evaluation, resolvedFrame, bands, ageMs, outcome, ghostRects);
            }
            // The sink's acceptance flag is stored in the returned outcome, together with the
            // dispositions and live agent states.
            boolean accepted = this.resultSink.accept(outcome);
            List dispositions = outcome.dispositions;
            List liveAgentStates = outcome.liveAgentStates;
            result = new WebViewFrameLockOutcome(dispositions, liveAgentStates, accepted);
        } catch (Throwable th) {
            debugLogger.getClass();
            FrameLockFailureLog.recordFailure("INTERNAL_ERROR");
            result = fallbackResult(FailureCause.INTERNAL_ERROR);
        }
        return result;
    }
}
