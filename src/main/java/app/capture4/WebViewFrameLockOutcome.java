/*
 * Summarises the result of locking frames for web views, built from a list of per-band
 * dispositions and a list of live agent states. The constructor derives every other field once
 * from dispositions: it flattens group snapshots, sums group rect counts, picks out
 * ProtectedWebView entries, checks their bounds, builds a clip region and selects the
 * lowest-ranked failure. findLiveAgentState then uses those derived lists to pick a band id and
 * match it against liveAgentStates. Equality and hashing use only the three constructor inputs.
 */
package app.capture4;

import android.graphics.Rect;

import app.runner.ResultFactory;
import bands.BandRects;
import bands.FailureCause;
import collections.CollectionUtils;
import kotlin.collections.CollectionsKt;

import dispatch.HashBuilder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewFrameLockOutcome {
    /**
     * Holds the per-band outcomes; only PreciseState and ProtectedWebView elements feed the
     * derived fields.
     */
    public final List dispositions;
    public final List liveAgentStates;
    public final boolean deferCapture;
    public final ArrayList allItems;
    public final int totalCount;
    public final ArrayList frameEntries;
    public final boolean hasInvalidRect;
    public final Object clipRegion;
    public final FailureCause nearestState;

    public WebViewFrameLockOutcome(List dispositions, List liveAgentStates, boolean deferCapture) {
        // Both lists must be non-null; a null throws before any field is set.
        Intrinsics.checkNotNullParameter(dispositions, "dispositions");
        Intrinsics.checkNotNullParameter(liveAgentStates, "liveAgentStates");
        this.dispositions = dispositions;
        this.liveAgentStates = liveAgentStates;
        this.deferCapture = deferCapture;
        // Flattens the items of every PreciseState in order. Any other kind of band adds
        // nothing, through the empty list.
        ArrayList alongSide = new ArrayList();
        for (Object item : dispositions) {
            // Each element must be a ProtectionOutcome, or the cast throws.
            ProtectionOutcome band = (ProtectionOutcome) item;
            PreciseState group;
            if (band instanceof PreciseState) {
                group = (PreciseState) band;
            } else {
                group = null;
            }
            List list = group != null ? group.snapshots : null;
            if (list == null) {
                list = CollectionsKt.emptyList();
            }
            CollectionUtils.addAll(alongSide, list);
        }
        this.allItems = alongSide;
        // Only groups add to the count. For example, groups with counts 2 and 3 plus one
        // ProtectedWebView give a totalCount of 5.
        Iterator iterator = this.dispositions.iterator();
        // The sum starts at zero, so a list with no groups gives a totalCount of 0.
        int sum = 0;
        while (iterator.hasNext()) {
            ProtectionOutcome band2 = (ProtectionOutcome) iterator.next();
            int count;
            if (band2 instanceof PreciseState) {
                count = ((PreciseState) band2).stretchedRects;
            } else {
                count = 0;
            }
            sum += count;
        }
        this.totalCount = sum;
        // Keeps only ProtectedWebView entries, in their original order. Groups never appear here.
        ArrayList alongSide2 = new ArrayList();
        Iterator iterator2 = this.dispositions.iterator();
        while (iterator2.hasNext()) {
            Object aux = iterator2.next();
            if (aux instanceof ProtectedWebView) {
                alongSide2.add(aux);
            }
        }
        this.frameEntries = alongSide2;
        List<ProtectedWebView> list2 = frameEntries;
        // Set when any resolved band has a missing or empty rect.
        boolean invalidRect = false;
        // With no entries the flag stays false.
        if (!list2.isEmpty()) {
            // The scan stops at the first entry whose bounds are null or empty.
            Iterator iterator3 = list2.iterator();
            while (iterator3.hasNext()) {
                Rect rect = ((ProtectedWebView) iterator3.next()).bounds;
                if (rect != null && !rect.isEmpty()) {
                    continue;
                }
                invalidRect = true;
                break;
            }
        }
        this.hasInvalidRect = invalidRect;
        List mergeLists = CollectionsKt.emptyList();
        // When any bound is invalid, the clip region stays empty; otherwise it is the rects
        // collected from allItems followed by the bounds of each entry, all of which are non-null
        // here.
        if (!invalidRect) {
            ArrayList rects = new ArrayList();
            Iterator iterator4 = frameEntries.iterator();
            while (iterator4.hasNext()) {
                Rect rects2 = ((ProtectedWebView) iterator4.next()).bounds;
                if (rects2 != null) {
                    rects.add(rects2);
                }
            }
            mergeLists = CollectionUtils.plus(ResultFactory.collectRects(allItems), rects);
        }
        this.clipRegion = mergeLists;
        ArrayList arrayList5 = new ArrayList();
        Iterator iterator5 = this.frameEntries.iterator();
        while (iterator5.hasNext()) {
            // Entries without a failure are skipped, so nearestState is null when none has one.
            FailureCause failure = ((ProtectedWebView) iterator5.next()).cause;
            if (failure != null) {
                arrayList5.add(failure);
            }
        }
        // Keeps the failure with the lowest rank; the first one wins on ties.
        Iterator it = arrayList5.iterator();
        Object nextData2 = null;
        if (it.hasNext()) {
            nextData2 = it.next();
            if (it.hasNext()) {
                int i3 = ((FailureCause) nextData2).rank;
                do {
                    Object data2 = it.next();
                    int i4 = ((FailureCause) data2).rank;
                    // The strict comparison keeps the earlier failure on equal ranks: ranks 3, 1,
                    // 1 select the second entry's failure.
                    if (i3 > i4) {
                        nextData2 = data2;
                        i3 = i4;
                    }
                } while (it.hasNext());
            }
        }
        this.nearestState = (FailureCause) nextData2;
    }

    /**
     * The first ProtectedWebView's id is preferred. Without one, the first group that has rects or a
     * failure is used. Returns null when no id is found or no state matches it.
     */
    public final WebViewLiveAgentState findLiveAgentState() {
        // firstOrNull gives the first entry in dispositions order, or null when there are none.
        ProtectedWebView firstResult = (ProtectedWebView) CollectionUtils.firstOrNull(frameEntries);
        Integer bandId;
        if (firstResult == null) {
            BandRects firstGroup = null;
            for (Object item : allItems) {
                // Each flattened item is taken as a BandRects; non-empty rects or a failure make
                // it eligible.
                BandRects group = (BandRects) item;
                if (!group.rects.isEmpty() || group.failure != null) {
                    firstGroup = group;
                    break;
                }
            }
            bandId = firstGroup != null ? firstGroup.webViewId : null;
        } else {
            bandId = firstResult.webViewId;
        }

        // Returns the first state whose webViewId matches; when bandId is null, nothing matches.
        for (Object item : this.liveAgentStates) {
            WebViewLiveAgentState state = (WebViewLiveAgentState) item;
            if (bandId != null && state.webViewId == bandId.intValue()) {
                return state;
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WebViewFrameLockOutcome)) return false;
        WebViewFrameLockOutcome other = (WebViewFrameLockOutcome) obj;
        // The derived fields are left out because they follow from dispositions.
        if (!Intrinsics.areEqual(this.dispositions, other.dispositions)) return false;
        if (!Intrinsics.areEqual(this.liveAgentStates, other.liveAgentStates)) return false;
        return this.deferCapture == other.deferCapture;
    }

    @Override
    public final int hashCode() {
        // Multiplies the dispositions hash by 31, folds in the agent states hash, then adds the
        // deferCapture hash.
        int h = HashBuilder.hashWith(this.dispositions.hashCode() * 31, 31, this.liveAgentStates);
        return Boolean.hashCode(this.deferCapture) + h;
    }

    @Override
    public final String toString() {
        return HashBuilder.appendAndClose(new StringBuilder("WebViewFrameLockOutcome(dispositions=").append(this.dispositions)
                .append(", liveAgentStates=").append(this.liveAgentStates).append(", deferCapture="), this.deferCapture, ')');
    }

    public WebViewFrameLockOutcome(
        int mask,
        List<ProtectionOutcome> dispositions,
        List<WebViewLiveAgentState> liveAgentStates
    ) {
        // Bit 1 of mask replaces dispositions and bit 2 replaces liveAgentStates with empty lists;
        // deferCapture is always false through this constructor. For example, mask 3 gives an
        // outcome with no dispositions, no states and a totalCount of zero.
        this(
                (mask & 1) != 0 ? CollectionsKt.emptyList() : dispositions,
                (mask & 2) != 0 ? CollectionsKt.emptyList() : liveAgentStates,
                false
        );
    }
}
