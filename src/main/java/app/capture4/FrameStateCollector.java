/*
 * Builds per-band evidence for frame locking by reading the layout cache through the resolver's
 * state provider, its band and state lookups, and its clock. Each call first picks a timestamp for
 * the band id from timestamps, falling back to defaultTimestamp. It then assembles a BandEvidence,
 * then reads the cache again to record a WebViewLiveAgentState in the shared outcomes map. Any
 * failure while reading the evidence yields a fixed fallback, while the final record step reads
 * the cache once with no such catch.
 */
package app.capture4;

import app.pagelayout.LayoutCache;
import app.agent.AgentState;
import bands.FrameBand;
import kotlin.collections.CollectionsKt;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Called once per locked band id. It returns the band's BandEvidence and, as a side effect,
 * stores a WebViewLiveAgentState for that id in outcomes, replacing any earlier entry.
 */
public final class FrameStateCollector extends Lambda implements Function1, EvidenceProvider {
    public final FrameResolver context;
    public final Map timestamps;
    public final long defaultTimestamp;
    public final LinkedHashMap outcomes;

    public FrameStateCollector(FrameResolver context, Map timestamps, long defaultTimestamp, LinkedHashMap outcomes) {
        super(1);
        this.context = context;
        this.timestamps = timestamps;
        this.defaultTimestamp = defaultTimestamp;
        this.outcomes = outcomes;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a Number; a band id missing from timestamps takes defaultTimestamp.
        int lockedBandId = ((Number)p0).intValue();
        Long chosenTimestamp = (Long)this.timestamps.get(lockedBandId);
        long resolvedTimestamp = (chosenTimestamp != null) ? chosenTimestamp : this.defaultTimestamp;

        FrameResolver resolverContext = context;
        // minHeight serves as the epoch threshold here: an agent version or band frameEpoch below
        // it makes the evidence stale.
        int relevantEpoch = resolverContext.minHeight;
        DiagnosticProbe cacheGetter = resolverContext.frameStateProvider;

        BandEvidence snapshot;
        try {
            LayoutCache cache = (LayoutCache)cacheGetter.invoke();
            AgentState agent = (AgentState)cache.layouts.get(lockedBandId);
            FrameBand band = (FrameBand)resolverContext.bandLookup.invoke(lockedBandId, resolvedTimestamp);
            boolean hasSequenceWatermark = cache.layouts.containsKey(lockedBandId);
            boolean pushed = agent != null ? agent.isPushed() : false;
            // getClass() on a null debugSink throws NullPointerException, which the catch below
            // turns into the fallback evidence.
            resolverContext.debugSink.getClass();
            // A missing agent or missing band counts as recent; for example, with threshold 5, an
            // agent at version 4 makes fresh false even if the band is at epoch 7.
            boolean agentRecent = (agent == null || agent.version >= relevantEpoch);
            boolean cacheRecent = (band == null || band.frameEpoch >= relevantEpoch);
            boolean fresh = agentRecent && cacheRecent;

            // No agent is treated as pending.
            boolean pending = agent != null ? !agent.isStable() : true;
            boolean superseded;
            // Superseded only when supersedeSeqs has the id and the layout entry is absent or not
            // pushed.
            if (!cache.supersedeSeqs.containsKey(lockedBandId)) {
                superseded = false;
            } else {
                AgentState current = (AgentState)cache.layouts.get(lockedBandId);
                superseded = current == null ? true : !current.isPushed();
            }

            int epochNum = agent != null ? agent.version : 0;
            Integer seqWrapper = agent != null ? Integer.valueOf(agent.seq) : null;
            Integer epochWrapper = agent != null ? agent.domEpoch : null;

            List mergedRects = (List)cache.history.get(lockedBandId);

            long now = ((Number)resolverContext.clock.invoke()).longValue();
            Number mergeTimeWrapper = (Long)cache.stableSinceMs.get(lockedBandId);
            // True only when a stable-since time exists and at most 3000 ms have passed: stable
            // since 1000 and now 3500 gives 2500 and true, while now 4500 gives 3500 and false.
            boolean geometryUnknown = mergeTimeWrapper == null || now - mergeTimeWrapper.longValue() > 3000L
                ? false
                : true;

            boolean visible = (Boolean)resolverContext.stateLookup.invoke(lockedBandId, resolvedTimestamp);

            boolean otherBandExists = band != null;
            boolean failureClosed = resolverContext.shouldFailClosed(cache, lockedBandId, resolvedTimestamp);

            snapshot = new BandEvidence(
                fresh,
                visible,
                otherBandExists,
                false,
                pending,
                hasSequenceWatermark,
                pushed,
                geometryUnknown,
                failureClosed,
                superseded,
                epochNum,
                epochWrapper,
                seqWrapper,
                mergedRects != null ? mergedRects : CollectionsKt.emptyList()
            );
        } catch (Throwable t) {
            // Evidence used when the layout state could not be read.
            snapshot = new BandEvidence(
                true,
                false,
                false,
                true,
                true,
                false,
                false,
                false,
                false,
                false,
                0,
                null,
                null,
                CollectionsKt.emptyList()
            );
        }

        DiagnosticProbe failureStateProvider = cacheGetter;

        long epochValue;
        try {
            // A failed read of the epoch leaves epochValue at 0.
            LayoutCache cache = (LayoutCache)failureStateProvider.invoke();
            epochValue = cache.epochOf(lockedBandId);
        } catch (Throwable ignore) {
            epochValue = 0L;
        }
        boolean stateKnown;
        // When agentGeometryStable is set, stateKnown is true without reading the cache.
        if (!snapshot.agentGeometryStable) {
            try {
                LayoutCache cache = (LayoutCache)failureStateProvider.invoke();
                stateKnown = cache.supersedeSeqs.containsKey(lockedBandId);
            } catch (Throwable ignore) {
                stateKnown = false;
            }
        } else {
            stateKnown = true;
        }

        // Unlike the two reads above, this one has no catch, so a failure of the provider here
        // reaches the caller and no outcome is stored.
        LayoutCache cache = (LayoutCache)failureStateProvider.invoke();
        AgentState agentState = (AgentState)cache.layouts.get(lockedBandId);
        // A band with no layout entry is labelled "NONE".
        String stateLabel = agentState != null ? agentState.state : "NONE";
        WebViewLiveAgentState outcomeRecord = new WebViewLiveAgentState(
            lockedBandId,
            snapshot.latestAgentSeq,
            snapshot.agentGeometryStable,
            snapshot.agentHasRects,
            epochValue,
            stateKnown,
                snapshot.latestAgentDomEpoch,
            stateLabel
        );

        outcomes.put(lockedBandId, outcomeRecord);

        return snapshot;
    }

    @Override
    public final BandEvidence invoke(int webViewId) {
        // Boxes the id and delegates to the generic invoke, so both entry points share one path.
        return (BandEvidence) invoke((Object) Integer.valueOf(webViewId));
    }
}
