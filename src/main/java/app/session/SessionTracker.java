/*
 * Collects recorded lifecycle events under one ReentrantLock. recordEvent routes each event by
 * type to the session index, a per-context earliest-first-frame map, occlusion tracking, or an
 * append-only list. Sessions live both in sessionsById and in an immutable SessionSnapshot that
 * holds them sorted with an id map. recordEvent and removeSession replace the volatile snapshot
 * under the lock, so findSessionAt and the latest-session getters read without locking.
 * processReport keeps the open occlusions in openViews and queues only the reports that change
 * them.
 */
package app.session;

import app.survey.ItemSort;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/* store of recorded lifecycle events
 * keeps a sorted snapshot of sessions with an id index, plus per-type event lists
 */
public final class SessionTracker {
    /**
     * Placeholder session with context id 0 and screen "unknown". The full rebuilds in addSession
     * and removeSession put it in the id map under id 0, which addSession never accepts for a real
     * session.
     */
    public static final ScreenTransition unknownSession = new ScreenTransition(0L, "unknown", 0L, false, null, null, false, CollectionsKt.emptyList());
    /**
     * Orders the snapshot list and drives the fast-path test in addSession. findSessionAt's binary
     * search requires this order to agree with ascending timestampUs.
     */
    public static final ItemSort sessionComparator = new ItemSort(3, new ItemComparator(1));

    /**
     * Per context id, the FirstFrameForContext with the earliest capture time, with ties broken by
     * the lower monotonicNs. removeSession drops the entry for its id.
     */
    public final ConcurrentHashMap latestEntries = new ConcurrentHashMap();
    /**
     * Every session added, keyed by context id; putIfAbsent on this map is what makes a repeated
     * id a no-op in addSession.
     */
    public final ConcurrentHashMap sessionsById = new ConcurrentHashMap();
    // counter reset to 1 by clear()
    public final AtomicLong nextSessionId = new AtomicLong(1);
    /**
     * Append-only stores, one per event type routed by recordEvent. Copy-on-write lists let
     * readers iterate while events are being added.
     */
    public final CopyOnWriteArrayList loggedEvents = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList pendingEvents = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList payloadEvents = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList crashEvents = new CopyOnWriteArrayList();
    /**
     * Occlusion reports waiting to be consumed. processReport adds only changes, and clear()
     * refills the list with the occlusions still open.
     */
    public final ArrayList pendingReports = new ArrayList();
    /**
     * Occlusions in force, keyed by screen, type, source and target and mapped to their sorted
     * exclusions. Insertion order decides which key the CLEARED scan and the view fallback hit
     * first.
     */
    public final LinkedHashMap openViews = new LinkedHashMap();
    public final CopyOnWriteArrayList viewEvents = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList gestureEvents = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList screenEvents = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList otherEvents = new CopyOnWriteArrayList();
    /**
     * Serializes recordEvent and removeSession so that snapshot rebuilds and occlusion updates do
     * not interleave.
     */
    public final ReentrantLock lock = new ReentrantLock();

    // sorted sessions and id index, replaced whenever the session set changes
    public volatile SessionSnapshot snapshot = SessionSnapshot.EMPTY;

    // routes an event to its store by type, under the lock
    public final void recordEvent(AppLifecycleEvent event) {
        ReentrantLock sessionLock = this.lock;
        sessionLock.lock();
        try {
            if (event instanceof ScreenTransition) {
                addSession((ScreenTransition) event);
            } else if (event instanceof FirstFrameForContext) {
                FirstFrameForContext incoming = (FirstFrameForContext) event;
                ConcurrentHashMap map = this.latestEntries;
                long contextId;
                do {
                    contextId = incoming.contextId;
                    FirstFrameForContext existing = (FirstFrameForContext) map.get(contextId);
                    // Keeps the earliest frame per context. For example, with stored (100 ms, 5
                    // ns), an incoming (100 ms, 3 ns) replaces it, while (100 ms, 5 ns) or (120
                    // ms, 0 ns) is dropped.
                    if (existing != null
                            && incoming.captureTimeMs >= existing.captureTimeMs
                            && (incoming.captureTimeMs != existing.captureTimeMs
                                || incoming.monotonicNs >= existing.monotonicNs)) {
                        break;
                    }
                    // only an earlier entry replaces the stored one; a failed compare-and-set retries
                    if (existing == null ? map.putIfAbsent(Long.valueOf(contextId), (Object) incoming) == null : map.replace(Long.valueOf(contextId), existing, incoming)) {
                        break;
                    }
                } while (true);
            } else if (event instanceof LoggedEvent) {
                this.loggedEvents.add(event);
            } else if (event instanceof InternalEventRecord) {
                this.pendingEvents.add(event);
            } else if (event instanceof AnrRecordedEvent) {
                this.payloadEvents.add(event);
            } else if (event instanceof CaughtExceptionRecorded) {
                this.crashEvents.add(event);
            } else if (event instanceof OcclusionEvent) {
                processReport((OcclusionEvent) event);
            } else if (event instanceof GestureRecorded) {
                this.viewEvents.add(event);
            } else if (event instanceof GestureActionUpdated) {
                this.gestureEvents.add(event);
            } else if (event instanceof GestureActionResult) {
                this.screenEvents.add(event);
            } else if (event instanceof OtherEvent) {
                this.otherEvents.add(event);
            } else {
                // Reached only for an AppLifecycleEvent subtype that no branch names; the finally
                // block still releases the lock.
                throw new NoWhenBranchMatchedException();
            }
        } finally {
            sessionLock.unlock();
        }
    }

    // normalizes an occlusion event and queues it when it changes the open views
    public final void processReport(OcclusionEvent event) {
        String rawScreen = event.screenName;
        // A null name becomes "unknown" at once, and a blank name becomes null and then "unknown"
        // on the next line. For example, "  " and null both end as "unknown".
        String normalizedScreen = rawScreen != null ? (StringsKt.isBlank(rawScreen) ? null : rawScreen) : "unknown";
        String screenName = normalizedScreen != null ? normalizedScreen : "unknown";
        Iterable candidates = event.exclusions;
        ArrayList filtered = new ArrayList();
        for (Object element : candidates) {
            if (!StringsKt.isBlank((String) element)) {
                filtered.add(element);
            }
        }
        // Blank exclusions were dropped above; here the rest are deduplicated through a set and
        // sorted. So ["b","a","b"] becomes ["a","b"], and lists built in any order compare equal
        // in the duplicate check below.
        OcclusionEvent normalized = OcclusionEvent.copyWithExclusions(event, screenName, CollectionsKt.sorted(CollectionsKt.toList(CollectionsKt.toMutableSet(filtered))), 31);
        List exclusions = normalized.exclusions;
        OcclusionAction action = normalized.action;
        // A CLEARED event only acts when some open key matches it. It then removes open keys
        // through a predicate over the normalized event and queues one report, so a clear with
        // nothing matching queues nothing.
        if (action == OcclusionAction.CLEARED) {
            Set openViewKeys = this.openViews.keySet();
            if (!openViewKeys.isEmpty()) {
                Iterator iterator = openViewKeys.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    if (((OcclusionKey) iterator.next()).matches(normalized)) {
                        Set keys = this.openViews.keySet();
                        CollectionsKt.removeAll(keys, new TaskFunction(3, normalized));
                        this.pendingReports.add(normalized);
                        return;
                    }
                }
            }
            return;
        }
        String screenName2 = normalized.screenName;
        // A missing screen name keys as "unknown", which matches the normalization above.
        OcclusionKey key = new OcclusionKey(screenName2 != null ? screenName2 : "unknown", normalized.type, normalized.source, normalized.target);
        // Branches are chosen by enum ordinal, so reordering the OcclusionAction constants changes
        // which branch runs; any other ordinal is ignored.
        switch (action.ordinal()) {
            case 0:
                // An open view re-reported with the same exclusions is a duplicate and queues
                // nothing; new exclusions replace the stored ones and are queued.
                if (Intrinsics.areEqual((List) this.openViews.get(key), exclusions)) {
                    return;
                }
                this.openViews.put(key, exclusions);
                this.pendingReports.add(normalized);
                return;
            case 1:
                OcclusionKey match = null;
                // Tries the exact key first. Failing that, a view-on-view event takes the first
                // open key with the same source, type and target, which is the same occlusion
                // under another screen name.
                if (this.openViews.remove(key) != null) {
                    match = key;
                } else if (normalized.type.equals("view") && normalized.target.equals("view")) {
                    Iterable keys2 = this.openViews.keySet();
                    Iterator iterator = keys2.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Object element = iterator.next();
                        OcclusionKey candidate = (OcclusionKey) element;
                            if (candidate.source.equals(key.source) && candidate.type.equals(key.type) && candidate.target.equals(key.target)) {
                                match = candidate;
                                break;
                            }
                    }
                    if (match != null) {
                        this.openViews.remove(match);
                    }
                }
                if (match != null) {
                    // When the match came from the fallback, the queued report carries the open
                    // key's screen name instead of the event's.
                    OcclusionEvent forwardReport = match.equals(key) ? normalized : OcclusionEvent.copyWithExclusions(normalized, match.screenName, null, 95);
                    this.pendingReports.add(forwardReport);
                    return;
                }
                // A close for an occlusion that is not open queues nothing.
                return;
            default:
                return;
        }
    }

    // Adds a session with a new non-zero id and publishes a new snapshot:
    // only the global view is re-sorted (for findSessionAt binary search), the id index is incremental.
    public final void addSession(ScreenTransition newSession) {
        long l = newSession.contextId;
        // Id 0 and any id already present are ignored, so each session is added once; putIfAbsent
        // both checks for the id and inserts it.
        if (l == 0 || this.sessionsById.putIfAbsent(Long.valueOf(l), newSession) != null) {
            return;
        }
        SessionSnapshot snap = this.snapshot;
        // If sessionComparator returns 0 or less (the new session ranks at or after the current
        // latest), the list is appended; a positive result falls through to the full re-sort.
        if (sessionComparator.compare(snap.latest, newSession) <= 0) {
            // fast path: append keeps order, O(N) copy instead of O(N log N)
            ArrayList sessions = new ArrayList(snap.sessions.size() + 1);
            sessions.addAll(snap.sessions);
            sessions.add(newSession);
            // Copies the previous id map, so it keeps whatever the last full rebuild put there,
            // including unknownSession.
            HashMap byId = new HashMap(snap.byId);
            byId.put(newSession.contextId, newSession);
            this.snapshot = new SessionSnapshot(byId, sessions);
            return;
        }
        // out-of-order fallback: full sort and id-index rebuild
        HashMap byId = new HashMap(sessionsById);
        byId.put(unknownSession.contextId, unknownSession);
        Collection values = byId.values();
        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        List sessions = CollectionsKt.sortedWith(values, sessionComparator);
        this.snapshot = new SessionSnapshot(byId, sessions);
    }

    /**
     * Drops the first-frame entry for the id every time, but rebuilds the snapshot only if a
     * session with that id existed. The rebuild is a full copy and sort, with unknownSession
     * re-added under id 0.
     */
    public final void removeSession(long id) {
        ReentrantLock sessionLock = this.lock;
        sessionLock.lock();
        try {
            this.latestEntries.remove(Long.valueOf(id));
            if (this.sessionsById.remove(Long.valueOf(id)) != null) {
                HashMap byId = new HashMap(this.sessionsById);
                byId.put(unknownSession.contextId, unknownSession);

                Collection values = byId.values();
                Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                List finalList = CollectionsKt.sortedWith(values, sessionComparator);
                this.snapshot = new SessionSnapshot(byId, finalList);
                
            }
        } finally {
            sessionLock.unlock();
        }
    }

    // returns the last session whose timestampUs is not after rawSessionTimeUs, or null if there is none
    public final ScreenTransition findSessionAt(long rawSessionTimeUs) {
        // Reads the volatile snapshot once, so the search runs on one consistent list even if a
        // writer replaces it meanwhile.
        List sessions = this.snapshot.sessions;

        if (sessions.isEmpty()) {
            return null;
        }
        // binary search: highest timestampUs that is <= rawSessionTimeUs
        int low = 0;
        int high = sessions.size() - 1;
        int result = -1;
        // For example, with timestamps [100, 200, 200, 300] and time 250, mid 1 gives result 1 and
        // low 2. mid 2 gives result 2 and low 3, and mid 3 (300 > 250) sets high 2, so index 2,
        // the last equal timestamp, is returned. A time below 100 leaves result at -1 and returns
        // null.
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            ScreenTransition candidate = (ScreenTransition) sessions.get(mid);
            if (candidate.timestampUs <= rawSessionTimeUs) {
                result = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        if (result >= 0) {
            ScreenTransition found = (ScreenTransition) sessions.get(result);
            return found;
        }
        return null;
    }

    /**
     * Empties every event store and publishes the empty snapshot. openViews itself is kept, so
     * later CLEARED or close events still find the occlusions that were open.
     */
    public final void clear() {
        this.latestEntries.clear();
        this.sessionsById.clear();
        this.loggedEvents.clear();
        this.pendingEvents.clear();
        this.payloadEvents.clear();
        this.crashEvents.clear();
        // pendingReports must be cleared before the loop below refills it; doing it afterwards
        // would drop the reopened occlusions.
        this.pendingReports.clear();
        // The occlusions in force stay open: each opens again at the new session's start.
        for (Object open : this.openViews.entrySet()) {
            OcclusionKey key = (OcclusionKey) ((Map.Entry) open).getKey();
            // Each reopened occlusion becomes an APPLIED event at time 0, carrying the open key's
            // fields and its stored exclusions.
            this.pendingReports.add(new OcclusionEvent(0L, OcclusionAction.APPLIED, key.source, key.type, key.target, key.screenName, (List) ((Map.Entry) open).getValue()));
        }
        this.viewEvents.clear();
        this.gestureEvents.clear();
        this.screenEvents.clear();
        this.otherEvents.clear();
        this.snapshot = SessionSnapshot.EMPTY;
        this.nextSessionId.set(1);
    }

    /**
     * Reads the latest screen of the current snapshot without taking the lock.
     */
    public final String getLatestScreenName() {
        return this.snapshot.latest.screenName;
    }

    /**
     * Same lock-free read of the snapshot's latest session, returning its context id.
     */
    public final long getLatestTagId() {
        return this.snapshot.latest.contextId;
    }

    /**
     * Returns the live list, not a copy; an iterator over it sees the array as it was when
     * iteration began.
     */
    public final CopyOnWriteArrayList getViewEvents() {
        return this.viewEvents;
    }

    /**
     * A checkpoint (CheckpointManager, after 50 facts or 120 s): the session's data so far is
     * written to its folder as intermediate data, as the periodic data writer's tick does, so a
     * crash or kill leaves it on the device.
     */
    public final void writeCheckpoint() throws org.json.JSONException {
        // Delegates to the tracker obtained through Sdk.getCore(); no state of this class is read
        // or changed here.
        Sdk.getCore().getTracker().tick();
    }
}
