/*
 * Holds each web view's latest measured layout, its document state and the bookkeeping used to
 * smooth and extend that layout, all keyed by view id. storeLayout is the main writer: it checks
 * the epoch and token, keeps a replaced layout as a PreviousLayout, logs samples and marks the
 * document answered. stabilizeLayout and countKeptRects read without taking the lock, merging
 * recent samples and a still-valid previous layout into what the current layout reports.
 * invalidate, reached through onUrlChanged, starts a new epoch so that late results for the old
 * document are refused. Writers that touch several maps hold one reentrant lock.
 */
package app.pagelayout;

import app.agent.AgentState;
import app.session.SessionCleanup;
import text.StringUtils;

import android.graphics.RectF;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Per-view layouts, document states and recent measurements, all keyed by view id.
 */
public final class LayoutCache {
    /**
     * Guards compound updates across the maps. It must be reentrant because storeLayout calls
     * updateState, which locks again, while already holding it.
     */
    public final ReentrantLock lock = new ReentrantLock();
    public final ConcurrentHashMap layouts = new ConcurrentHashMap();
    public final ConcurrentHashMap documentStates = new ConcurrentHashMap();
    public final ConcurrentHashMap stableSinceMs = new ConcurrentHashMap();
    public final ConcurrentHashMap previousLayouts = new ConcurrentHashMap();
    /**
     * Highest seq given to acceptLayoutUpdate per view; storeLayout removes the entry once a
     * layout with a larger seq is stored.
     */
    public final ConcurrentHashMap supersedeSeqs = new ConcurrentHashMap();
    /**
     * Per view, up to 16 DomStateOnset entries in strictly increasing epoch order. The whole list
     * is replaced on each append.
     */
    public final ConcurrentHashMap history = new ConcurrentHashMap();
    public final ConcurrentHashMap reportedIds = new ConcurrentHashMap();
    public final ConcurrentHashMap pendingIds = new ConcurrentHashMap();
    /**
     * Last seq per view, read by isPreviousValid; a missing entry counts as Integer.MIN_VALUE.
     */
    public final ConcurrentHashMap lastSeqs = new ConcurrentHashMap();
    /**
     * Counters only incremented in this class: fragment-only URL changes, full URL changes, and
     * previous layouts still honoured after 1000 ms.
     */
    public final AtomicInteger fragmentOnlyChanges = new AtomicInteger(0);
    public final AtomicInteger urlChanges = new AtomicInteger(0);
    public final AtomicInteger expiredReports = new AtomicInteger(0);
    /**
     * Per view, a deque of MeasuredSample that is guarded by synchronizing on the deque itself.
     */
    public final ConcurrentHashMap measuredSamples = new ConcurrentHashMap();

    /** Grows every rect by the layout's horizontal and vertical padding, if any. */
    public static List inflateRects(AgentState agentState, List list) {
        float f = agentState.padX;
        float f2 = agentState.padY;
        // Returns the input list itself when there is no padding; stabilizeLayout relies on that
        // identity to detect an unchanged layout.
        if (f <= 0.0f && f2 <= 0.0f) {
            return list;
        }
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            RectF rectF = (RectF) it.next();
            // Example: padX 2 and padY 3 turn (10, 10, 50, 40) into (8, 7, 52, 43).
            arrayList.add(new RectF(rectF.left - f, rectF.top - f2, rectF.right + f, rectF.bottom + f2));
        }
        return arrayList;
    }

    /**
     * Returns the view's layout with each rect widened to the extremes of the recent
     * same-scale samples (below level 3), plus the rects of a still-valid previous
     * layout, inflated by the layout's padding.
     */
    public final AgentState stabilizeLayout(long nowMs, int i) {
        List list;
        AgentState agentState = (AgentState) this.layouts.get(i);
        boolean z = false;
        // Null when no layout is stored for the view.
        if (agentState == null) {
            return null;
        }
        // Version 3 and above skips sample smoothing, as does an empty layout; storeLayout also
        // records samples only below version 3.
        if (agentState.version >= 3) {
            list = agentState.rects;
        } else {
            final int size = agentState.rects.size();
            if (size == 0) {
                list = agentState.rects;
            } else {
                ArrayDeque samples = (ArrayDeque) this.measuredSamples.get(Integer.valueOf(i));
                if (samples == null) {
                    list = agentState.rects;
                } else {
                    ArrayList arrayList = new ArrayList(64);
                    // This is the same monitor recordSample holds while it appends and prunes.
                    synchronized (samples) {
                        Iterator it = samples.iterator();
                        while (it.hasNext()) {
                            MeasuredSample measuredSample = (MeasuredSample) it.next();
                            // Keeps only samples at most 250 ms older than nowMs with exactly the
                            // layout's scale and rect count, so index i3 names the same element in
                            // each of them.
                            if (nowMs - measuredSample.timestampMs <= 250) {
                                if (measuredSample.scale == agentState.scale && measuredSample.rects.size() == size) {
                                    arrayList.add(measuredSample);
                                }
                            }
                        }
                    }
                    // With fewer than three matching samples, the measured rects are used
                    // unchanged.
                    if (arrayList.size() < 3) {
                        list = agentState.rects;
                    } else {
                        Object obj = arrayList.get(0);
                        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                        MeasuredSample measuredSample2 = (MeasuredSample) obj;
                        // Finds the oldest matching sample, which is the baseline for the drift
                        // added below.
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            MeasuredSample measuredSample3 = (MeasuredSample) it2.next();
                            if (measuredSample3.timestampMs < measuredSample2.timestampMs) {
                                measuredSample2 = measuredSample3;
                            }
                        }
                        ArrayList arrayList2 = new ArrayList(size);
                        for (int i3 = 0; i3 < size; i3++) {
                            RectF rectF = (RectF) agentState.rects.get(i3);
                            float f = rectF.left;
                            float f2 = rectF.top;
                            float f3 = rectF.right;
                            float f4 = rectF.bottom;
                            // Widens the rect to the bounding box of itself and the same-index
                            // rect of every matching sample.
                            Iterator it3 = arrayList.iterator();
                            while (it3.hasNext()) {
                                RectF rectF2 = (RectF) ((MeasuredSample) it3.next()).rects.get(i3);
                                float f5 = rectF2.left;
                                if (f5 < f) {
                                    f = f5;
                                }
                                float f6 = rectF2.top;
                                if (f6 < f2) {
                                    f2 = f6;
                                }
                                float f7 = rectF2.right;
                                if (f7 > f3) {
                                    f3 = f7;
                                }
                                float f8 = rectF2.bottom;
                                if (f8 > f4) {
                                    f4 = f8;
                                }
                            }
                            // Extend further by how far the rect moved since the oldest sample.
                            RectF rectF3 = (RectF) measuredSample2.rects.get(i3);
                            // Only outward motion is added. If the top was 120 in the oldest
                            // sample and is 100 now, f9 is -20, so a union top of 100 becomes 80;
                            // inward motion adds nothing.
                            float f9 = rectF.top - rectF3.top;
                            float f10 = rectF.bottom - rectF3.bottom;
                            float f11 = rectF.left - rectF3.left;
                            float f12 = rectF.right - rectF3.right;
                            if (f10 > 0.0f) {
                                f4 += 1.0f * f10;
                            }
                            if (f9 < 0.0f) {
                                f2 += 1.0f * f9;
                            }
                            if (f12 > 0.0f) {
                                f3 += 1.0f * f12;
                            }
                            if (f11 < 0.0f) {
                                f += 1.0f * f11;
                            }
                            RectF rectF4 = new RectF(f, f2, f3, f4);
                            // z records whether any rect actually changed. If none did, the
                            // original list is kept so the identity check before returning can
                            // hand back the layout untouched.
                            z |= !rectF4.equals(rectF);
                            arrayList2.add(rectF4);
                        }
                        if (z) {
                            list = arrayList2;
                        } else {
                            list = agentState.rects;
                        }
                    }
                }
            }
        }
        PreviousLayout previousLayout = (PreviousLayout) this.previousLayouts.get(Integer.valueOf(i));
        // A valid previous layout contributes rects the current one no longer reports.
        // isPreviousValid may also bump expiredReports, so this read has that side effect.
        boolean z2 = previousLayout != null && isPreviousValid(previousLayout, agentState, nowMs);
        if (z2) {
            // The set matches RectF by value; previous rects that are missing now go in front of
            // the current list.
            final Set currentRects = CollectionsKt.toHashSet(list);
            Intrinsics.checkNotNull(previousLayout);
            Iterable iterable = previousLayout.push.rects;
            ArrayList arrayList3 = new ArrayList();
            for (Object obj2 : iterable) {
                if (!currentRects.contains((RectF) obj2)) {
                    arrayList3.add(obj2);
                }
            }
            if (!arrayList3.isEmpty()) {
                list = CollectionsKt.plus(arrayList3, list);
            }
        }
        List inflateRects = inflateRects(agentState, list);
        List list2 = agentState.extraRects;
        if (z2) {
            final Set currentExtraRects = CollectionsKt.toHashSet(list2);
            Intrinsics.checkNotNull(previousLayout);
            Iterable iterable2 = previousLayout.push.extraRects;
            ArrayList arrayList4 = new ArrayList();
            for (Object obj3 : iterable2) {
                if (!currentExtraRects.contains((RectF) obj3)) {
                    arrayList4.add(obj3);
                }
            }
            // Same merge for extraRects, keeping the original list when nothing is added so that
            // the identity check still holds.
            list2 = arrayList4.isEmpty() ? agentState.extraRects : CollectionsKt.plus(arrayList4, list2);
        }
        List inflateRects2 = inflateRects(agentState, list2);
        boolean z3 = agentState.flagged;
        // The flag stays set while a valid previous layout had it.
        if (!z3 && z2 && previousLayout.push.flagged) {
            z3 = true;
        }
        // Reference comparison: each list is still the original only when no smoothing, merge or
        // padding replaced it.
        if (inflateRects == agentState.rects && inflateRects2 == agentState.extraRects && z3 == agentState.flagged) {
            return agentState;
        }
        return AgentState.copy(agentState, inflateRects, null, inflateRects2, z3, 163831);
    }

    /**
     * Under the lock, resets every document state's answered, firstUnansweredAtMs and
     * expiredReported while keeping epoch, url and unmeasurable. It also drops stability times,
     * previous layouts and samples, and leaves stored layouts, history and the seq and id maps as
     * they are.
     */
    public final void clear() {
        ConcurrentHashMap concurrentHashMap = this.documentStates;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // ConcurrentHashMap's weakly consistent iterator allows replacing values during the
            // loop.
            for (Map.Entry entry : (Set<Map.Entry>) concurrentHashMap.entrySet()) {
                concurrentHashMap.put(Integer.valueOf(((Number) entry.getKey()).intValue()), DocumentState.copy((DocumentState) entry.getValue(), null, false, null, false, false, 35));
            }
            this.stableSinceMs.clear();
            this.previousLayouts.clear();
            this.measuredSamples.clear();
            reentrantLock.unlock();
        } catch (Throwable th) {
            reentrantLock.unlock();
            throw th;
        }
    }

    /** Starts a new epoch for the view and drops everything recorded for the old one. */
    public final void invalidate(final int i) {
        ConcurrentHashMap concurrentHashMap = this.documentStates;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // The epoch goes up by one, for example 4 to 5, so storeLayout calls that still carry
            // 4 fail its epoch check.
            long jEpochOf = epochOf(i) + 1;
            DocumentState documentState = (DocumentState) concurrentHashMap.get(Integer.valueOf(i));
            // Mask 30 keeps the new epoch and the old unmeasurable flag. url goes back to null and
            // the answered fields go back to their defaults.
            concurrentHashMap.put(Integer.valueOf(i), new DocumentState(30, jEpochOf, documentState != null && documentState.unmeasurable));
            // Drops the layout, the previous layout, and the seq, history, id and sample data of
            // the old epoch.
            this.layouts.remove(Integer.valueOf(i));
            this.previousLayouts.remove(Integer.valueOf(i));
            this.supersedeSeqs.remove(Integer.valueOf(i));
            this.history.remove(Integer.valueOf(i));
            this.reportedIds.remove(Integer.valueOf(i));
            this.pendingIds.remove(Integer.valueOf(i));
            this.lastSeqs.remove(Integer.valueOf(i));
            ArrayDeque samples = (ArrayDeque) this.measuredSamples.remove(Integer.valueOf(i));
            reentrantLock.unlock();
        } catch (Throwable th) {
            reentrantLock.unlock();
            throw th;
        }
    }

    /**
     * Applies a transition to the view's document state under the lock, starting from the
     * all-default state at epoch 0 when none exists. The result is stored only when it is a
     * different instance, so a transition that returns its input causes no write. For a missing
     * state, even an unchanged default is stored, because the stored value was null.
     */
    public final void updateState(int i, Function1 function1) {
        ConcurrentHashMap concurrentHashMap = this.documentStates;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            Object obj = concurrentHashMap.get(Integer.valueOf(i));
            Object current = obj;
            if (current == null) {
                current = new DocumentState(63, 0L, false);
            }
            DocumentState documentState = (DocumentState) function1.invoke(current);
            if (obj != documentState) {
                concurrentHashMap.put(Integer.valueOf(i), documentState);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /** Appends an onset if it is newer than the last one, keeping at most 16 entries. */
    public final void recordHistory(long j, int i, int i2) {
        // Takes no lock itself; both callers in this class hold the lock when they call it. It
        // builds a new list instead of editing the stored one.
        ConcurrentHashMap concurrentHashMap = this.history;
        Integer numValueOf = Integer.valueOf(i);
        List list = (List) concurrentHashMap.get(numValueOf);
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        DomStateOnset domStateOnset = (DomStateOnset) CollectionsKt.lastOrNull(list);
        // Epochs must strictly increase, so an i2 that is equal or lower is ignored.
        if (domStateOnset != null && i2 <= domStateOnset.epoch) {
            return;
        }
        ArrayList arrayList = new ArrayList(list.size() + 1);
        // With 16 or more entries, copying starts at size - 15, so 16 entries become the last 15
        // plus the new one. With 10 entries all are copied and the list grows to 11.
        for (int size = list.size() >= 16 ? list.size() - 15 : 0; size < list.size(); size++) {
            arrayList.add(list.get(size));
        }
        arrayList.add(new DomStateOnset(j, i2));
        concurrentHashMap.put(numValueOf, arrayList);
    }

    /** Keeps the measurement, dropping samples older than 250 ms or beyond 64. */
    public final void recordSample(AgentState agentState) {
        ConcurrentHashMap concurrentHashMap = this.measuredSamples;
        Integer numValueOf = Integer.valueOf(agentState.webViewId);
        ArrayDeque samples = (ArrayDeque) concurrentHashMap.get(numValueOf);
        // Creates the deque if absent. If another thread wins the putIfAbsent race, its deque is
        // used instead, so both threads add to the same one.
        if (samples == null) {
            samples = new ArrayDeque();
            ArrayDeque existing = (ArrayDeque) concurrentHashMap.putIfAbsent(numValueOf, samples);
            if (existing != null) {
                samples = existing;
            }
        }
        synchronized (samples) {
            // A rect count different from the last sample empties the deque, so every kept sample
            // shares one rect count, as stabilizeLayout requires.
            if (!samples.isEmpty() && ((MeasuredSample) samples.last()).rects.size() != agentState.rects.size()) {
                samples.clear();
            }
            samples.addLast(new MeasuredSample(agentState.updatedAt, agentState.scale, agentState.rects));
            // Age is measured against this measurement's updatedAt, and pruning stops at the first
            // sample that is both recent enough and within the cap of 64.
            while (!samples.isEmpty() && (agentState.updatedAt - ((MeasuredSample) samples.first()).timestampMs > 250 || samples.size() > 64)) {
                samples.removeFirst();
            }
        }
    }

    /**
     * Takes view id i, seq i2, onset time j and str, all under the lock. A stored layout with a
     * higher seq makes it return false at once; an equal seq is accepted. Otherwise it raises the
     * supersede seq to i2 if larger and, for j > 0, logs an onset, both even when no layout is
     * stored. It then returns false for a missing layout, or replaces the stored layout with a
     * copy carrying str and returns true.
     */
    public final boolean acceptLayoutUpdate(int i, int i2, long j, String str) {
        ConcurrentHashMap concurrentHashMap = this.supersedeSeqs;
        ConcurrentHashMap concurrentHashMap2 = this.layouts;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            AgentState agentState = (AgentState) concurrentHashMap2.get(Integer.valueOf(i));
            if (agentState != null && agentState.seq > i2) {
                return false;
            }
            Integer num = (Integer) concurrentHashMap.get(Integer.valueOf(i));
            if (num == null || i2 > num.intValue()) {
                concurrentHashMap.put(Integer.valueOf(i), Integer.valueOf(i2));
            }
            if (j > 0) {
                // Example: latestSeq 7 logs epoch 8, which recordHistory accepts because it is
                // above the last onset.
                recordHistory(j, i, latestSeq(i) + 1);
            }
            if (agentState == null) {
                return false;
            }
            concurrentHashMap2.put(Integer.valueOf(i), AgentState.copy(agentState, null, str, null, false, 262047));
        } finally {
            reentrantLock.unlock();
        }
        return true;
    }

    /**
     * Records the view's new URL. A change of the part before '#' invalidates the
     * document and returns true; a fragment-only change keeps it.
     */
    public final boolean onUrlChanged(int i, String str) {
        if (str == null) {
            return false;
        }
        DocumentState documentState = (DocumentState) this.documentStates.get(Integer.valueOf(i));
        String str2 = documentState != null ? documentState.url : null;
        // The first URL seen for a view is stored without invalidating anything.
        if (str2 == null) {
            updateState(i, new SessionCleanup(str, 1));
            return false;
        }
        if (str2.equals(str)) {
            return false;
        }
        String base = StringUtils.substringBefore(str2, '#');
        // Example: page#top to page#end shares the base "page" and counts as fragment-only. An
        // empty base, as in #a to #b, falls through to a full change.
        if (base.equals(StringUtils.substringBefore(str, '#')) && base.length() > 0) {
            updateState(i, new SessionCleanup(str, 2));
            this.fragmentOnlyChanges.incrementAndGet();
            return false;
        }
        // invalidate resets url to null, so the new URL has to be recorded after it, not before.
        invalidate(i);
        updateState(i, new SessionCleanup(str, 3));
        this.urlChanges.incrementAndGet();
        return true;
    }

    /**
     * Valid only at the same page scale. Under draw-proof rules (the flag, or any report entry for
     * the view), age does not matter: the layout stays valid while the view's last seq is below
     * supersededBySeq, and expiredReports is bumped if that is still true after 1000 ms. Otherwise
     * it is valid for 1000 ms from keptAtMs, so a layout kept at 5000 passes at 6000 and fails at
     * 6001.
     */
    public final boolean isPreviousValid(PreviousLayout previousLayout, AgentState agentState, long j) {
        long j2 = previousLayout.keptAtMs;
        if (previousLayout.push.scale != agentState.scale) {
            return false;
        }
        if (previousLayout.requiresDrawProof || this.reportedIds.containsKey(Integer.valueOf(agentState.webViewId))) {
            Number number = (Number) this.lastSeqs.get(Integer.valueOf(agentState.webViewId));
            if (number == null) {
                number = Integer.MIN_VALUE;
            }
            boolean z = number.intValue() < previousLayout.supersededBySeq;
            if (z && j - j2 > 1000) {
                this.expiredReports.incrementAndGet();
            }
            return z;
        }
        return j - j2 <= 1000;
    }

    /**
     * Stores a measured layout for the current epoch. A changed layout keeps the
     * replaced one as the view's previous layout. Returns false if the layout is stale
     * or its token does not match.
     */
    public final boolean storeLayout(AgentState agentState, long j) {
        boolean z;
        ConcurrentHashMap concurrentHashMap = this.previousLayouts;
        ConcurrentHashMap concurrentHashMap2 = this.supersedeSeqs;
        int i = agentState.version;
        long j2 = agentState.updatedAt;
        int i2 = agentState.webViewId;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            long jEpochOf = epochOf(i2);
            // j is the caller's epoch; after any invalidate it no longer matches, and the layout
            // is refused.
            if (j != jEpochOf) {
                return false;
            }
            // Only views in liveIds need a token. A version below 2 is refused outright; otherwise
            // the layout's token must equal tokenFor, which creates a token if the view has none.
            if (WebViewRegistry.liveIds.contains(Integer.valueOf(i2))) {
                if (i < 2) {
                    z = false;
                } else {
                    String str = agentState.token;
                    z = str != null && str.equals(WebViewRegistry.tokenFor(i2));
                }
                if (!z) {
                    return false;
                }
            }
            Integer numValueOf = Integer.valueOf(i2);
            Integer num = (Integer) concurrentHashMap2.get(numValueOf);
            // Once a stored layout's seq passes the recorded supersede seq, that entry is removed.
            if (num != null && agentState.seq > num.intValue()) {
                concurrentHashMap2.remove(numValueOf);
            }
            Integer numValueOf2 = agentState.domEpoch;
            Integer numValueOf3 = Integer.valueOf(i2);
            // A DOM epoch newer than anything known is logged as an onset with time 0.
            if (numValueOf2 != null && numValueOf2.intValue() > latestSeq(i2)) {
                recordHistory(0L, i2, numValueOf2.intValue());
            }
            ConcurrentHashMap concurrentHashMap3 = this.layouts;
            // put returns the replaced layout. It becomes the previous layout only if its rects,
            // extraRects or flag differ and updatedAt is positive.
            AgentState agentState2 = (AgentState) concurrentHashMap3.put(numValueOf3, agentState);
            if (agentState2 != null) {
                boolean z2 = agentState2.flagged;
                List list = agentState2.extraRects;
                List list2 = agentState2.rects;
                AgentState agentState3 = agentState2;
                boolean z3 = !list2.equals(agentState.rects) || !list.equals(agentState.extraRects) || z2 != agentState.flagged;
                if (z3) {
                    Long l = j2 > 0 ? Long.valueOf(j2) : null;
                    if (l != null) {
                        ConcurrentHashMap concurrentHashMap4 = concurrentHashMap;
                        PreviousLayout previousLayout = null;
                        PreviousLayout previousLayout2 = (PreviousLayout) concurrentHashMap4.get(numValueOf3);
                        // An existing previous layout is merged in only if it needs draw proof,
                        // has the new layout's scale, and is still valid against the replaced
                        // layout at updatedAt.
                        if (previousLayout2 != null && previousLayout2.requiresDrawProof && previousLayout2.push.scale == agentState.scale && isPreviousValid(previousLayout2, agentState2, l.longValue())) {
                            previousLayout = previousLayout2;
                        }
                        if (previousLayout != null) {
                            // Carry the still-pending older rects over into the replaced layout.
                            AgentState agentState4 = previousLayout.push;
                            List mergedExtraRects = CollectionsKt.plus(agentState4.extraRects, list);
                            // Kotlin's toSet keeps first-seen order, so the older rects come first
                            // and duplicates are dropped.
                            agentState3 = AgentState.copy(agentState2, CollectionsKt.toList(CollectionsKt.toSet(CollectionsKt.plus(agentState4.rects, list2))), null, CollectionsKt.toList(CollectionsKt.toSet(mergedExtraRects)), z2 || agentState4.flagged, 163831);
                        }
                        // The new layout's seq becomes supersededBySeq. Draw proof is required
                        // when the new layout is pushed or a merge happened, so the carried rects
                        // stay valid past 1000 ms until the view's last seq reaches that value.
                        concurrentHashMap4.put(numValueOf3, new PreviousLayout(agentState3, j2, agentState.seq, agentState.isPushed() || previousLayout != null));
                    }
                }
            }
            if (agentState.isStable() && j2 > 0) {
                this.stableSinceMs.put(numValueOf3, Long.valueOf(j2));
            }
            // Samples are recorded only below version 3, the same versions that stabilizeLayout
            // smooths.
            if (j2 > 0 && i < 3) {
                recordSample(agentState);
            }
            // Relies on the lock being reentrant, since updateState locks again.
            updateState(i2, DocumentStateUpdate.MARK_ANSWERED);
        } finally {
            reentrantLock.unlock();
        }
        return true;
    }

    /** Counts the previous layout's rects that are missing from the current one. */
    public final int countKeptRects(long j, int i) {
        AgentState agentState = (AgentState) this.layouts.get(Integer.valueOf(i));
        if (agentState == null) {
            return 0;
        }
        PreviousLayout previousLayout = (PreviousLayout) this.previousLayouts.get(Integer.valueOf(i));
        // Returns 0 when there is no layout, or no previous layout, or the previous one is not
        // valid. The validity check may bump expiredReports.
        if (previousLayout == null || !isPreviousValid(previousLayout, agentState, j)) {
            return 0;
        }
        Iterable iterable = previousLayout.push.rects;
        if (((Collection) iterable).isEmpty()) {
            return 0;
        }
        int i2 = 0;
        for (Object obj : iterable) {
            // Counts by RectF value equality, so duplicates in the previous list are each counted.
            if (!agentState.rects.contains((RectF) obj) && (i2 = i2 + 1) < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        return i2;
    }

    /**
     * Returns 0 for a view with no document state, the same as the default state's epoch.
     */
    public final long epochOf(int i) {
        DocumentState documentState = (DocumentState) this.documentStates.get(Integer.valueOf(i));
        if (documentState != null) {
            return documentState.epoch;
        }
        return 0L;
    }

    /**
     * Returns the highest onset epoch known for the view: the larger of the stored layout's
     * domEpoch and the last history entry, each 0 when absent. For example, domEpoch 5 and last
     * onset 7 give 7.
     */
    public final int latestSeq(int i) {
        Integer onsetSeq;
        int i2;
        AgentState agentState = (AgentState) this.layouts.get(Integer.valueOf(i));
        if (agentState == null || (onsetSeq = agentState.domEpoch) == null) {
            i2 = 0;
        } else {
            i2 = onsetSeq.intValue();
        }
        List list = (List) this.history.get(Integer.valueOf(i));
        int i3 = 0;
        if (list != null) {
            DomStateOnset domStateOnset = (DomStateOnset) CollectionsKt.lastOrNull(list);
            if (domStateOnset != null) {
                i3 = domStateOnset.epoch;
            }
        }
        return i2 > i3 ? i2 : i3;
    }
}
