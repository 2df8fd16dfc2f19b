/*
 * Immutable record of a replaced layout whose rects LayoutCache.stabilizeLayout adds back while it
 * is valid. It holds the replaced layout, the time it was kept, the seq of the layout that
 * replaced it, and whether draw proof governs its validity. LayoutCache.isPreviousValid reads all
 * four fields, and equality and hashing cover all of them.
 */
package app.pagelayout;

import app.agent.AgentState;
import files.FileNames;
import app.runner.ResultFactory;
import app.session.SessionCodes;

import kotlin.jvm.internal.Intrinsics;

/**
 * A layout that a newer {@link LayoutCache#storeLayout} call replaced. Without
 * {@link #requiresDrawProof} it stays usable for 1000 ms after {@link #keptAtMs};
 * with it, only while the view's last reported seq is below {@link #supersededBySeq}.
 * A different page scale makes it unusable.
 */
public final class PreviousLayout {
    /**
     * The replaced layout, possibly already merged with the rects of an earlier previous layout.
     */
    public final AgentState push;
    /**
     * storeLayout sets this from the replacing layout's updatedAt, which it requires to be
     * positive.
     */
    public final long keptAtMs;
    public final int supersededBySeq;
    public final boolean requiresDrawProof;

    /**
     * Arguments map in order to push, keptAtMs, supersededBySeq and requiresDrawProof.
     */
    public PreviousLayout(AgentState push, long j, int i, boolean z) {
        this.push = push;
        this.keptAtMs = j;
        this.supersededBySeq = i;
        this.requiresDrawProof = z;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreviousLayout)) {
            return false;
        }
        PreviousLayout previousLayout = (PreviousLayout) other;
        if (!Intrinsics.areEqual(this.push, previousLayout.push)) {
            return false;
        }
        if (this.keptAtMs != previousLayout.keptAtMs) {
            return false;
        }
        if (this.supersededBySeq != previousLayout.supersededBySeq) {
            return false;
        }
        return this.requiresDrawProof == previousLayout.requiresDrawProof;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.requiresDrawProof) + FileNames.mixInt(this.supersededBySeq, ResultFactory.mixLong(this.keptAtMs, this.push.hashCode() * 31));
    }

    public final String toString() {
        AgentState agentState = this.push;
        long j = this.keptAtMs;
        int i = this.supersededBySeq;
        boolean z = this.requiresDrawProof;
        StringBuilder sb = new StringBuilder("PreviousLayout(push=");
        sb.append(agentState);
        sb.append(", keptAtMs=");
        sb.append(j);
        sb.append(", supersededBySeq=");
        sb.append(i);
        sb.append(", requiresDrawProof=");
        return SessionCodes.appendBooleanChar(sb, z, ')');
    }
}
