/*
 * Immutable snapshot of one WebView's agent state: its id, an optional sequence number, geometry
 * and rect flags, a document epoch, a pending-change flag, an optional DOM epoch and an
 * invalidation cause. equals compares all eight fields in declaration order, hashCode folds them
 * in the same order, and toString prints them all.
 */
package app.capture4;

import app.runner.ResultFactory;
import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;
import support.LazyFactory;

public final class WebViewLiveAgentState {
    public final int webViewId;

    /**
     * May be null; equals and hashCode treat null as a value of its own, hashing to 0.
     */
    public final Integer seq;

    public final boolean geometryStable;

    public final boolean hasRects;

    public final long documentEpoch;

    public final boolean domChangePending;

    /**
     * Nullable like seq and handled the same way.
     */
    public final Integer domEpoch;

    /**
     * hashCode calls hashCode on this value directly, so it must be non-null before the state is
     * hashed.
     */
    public final String invalidationCause;

    public WebViewLiveAgentState(int webViewId, Integer seq, boolean geometryStable, boolean hasRects, long documentEpoch, boolean domChangePending, Integer domEpoch, String invalidationCause) {
        this.webViewId = webViewId;
        this.seq = seq;
        this.geometryStable = geometryStable;
        this.hasRects = hasRects;
        this.documentEpoch = documentEpoch;
        this.domChangePending = domChangePending;
        this.domEpoch = domEpoch;
        this.invalidationCause = invalidationCause;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebViewLiveAgentState)) {
            return false;
        }
        WebViewLiveAgentState webViewLiveAgentState = (WebViewLiveAgentState) obj;

        if (this.webViewId != webViewLiveAgentState.webViewId) {
            return false;
        }
        // Intrinsics.areEqual is null-safe: two null seq values count as equal, while a null and a
        // number do not.
        if (!Intrinsics.areEqual(this.seq, webViewLiveAgentState.seq)) {
            return false;
        }
        if (this.geometryStable != webViewLiveAgentState.geometryStable) {
            return false;
        }
        if (this.hasRects != webViewLiveAgentState.hasRects) {
            return false;
        }
        if (this.documentEpoch != webViewLiveAgentState.documentEpoch) {
            return false;
        }
        if (this.domChangePending != webViewLiveAgentState.domChangePending) {
            return false;
        }
        if (!Intrinsics.areEqual(this.domEpoch, webViewLiveAgentState.domEpoch)) {
            return false;
        }
        return Intrinsics.areEqual(this.invalidationCause, webViewLiveAgentState.invalidationCause);
    }

    @Override
    public final int hashCode() {
        int webViewId = Integer.hashCode(this.webViewId) * 31;
        Integer seq = this.seq;

        // Starts from webViewId times 31 plus seq's hash (0 if null), then folds in geometryStable
        // and hasRects with LazyFactory.combineHash.
        int combine = LazyFactory.combineHash(LazyFactory.combineHash((webViewId + (seq == null ? 0 : seq.hashCode())) * 31, this.geometryStable), this.hasRects);
        // documentEpoch is folded in with ResultFactory.combineLongHash and domChangePending with
        // combineHash, so every field that equals compares also reaches the hash.
        int epochHash = LazyFactory.combineHash(ResultFactory.combineLongHash(this.documentEpoch, combine), this.domChangePending);

        Integer domEpoch = this.domEpoch;
        // domEpoch adds 0 when null, before the last multiply by 31.
        int i = (epochHash + (domEpoch != null ? domEpoch.hashCode() : 0)) * 31;

        return this.invalidationCause.hashCode() + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WebViewLiveAgentState(webViewId=");
        sb.append(this.webViewId);
        sb.append(", seq=");
        sb.append(this.seq);
        sb.append(", geometryStable=");
        sb.append(this.geometryStable);
        sb.append(", hasRects=");
        sb.append(this.hasRects);
        sb.append(", documentEpoch=");
        sb.append(this.documentEpoch);
        sb.append(", domChangePending=");
        sb.append(this.domChangePending);
        sb.append(", domEpoch=");
        sb.append(this.domEpoch);
        sb.append(", invalidationCause=");
        return HashBuilder.appendAndClose(sb, this.invalidationCause, ')');
    }
}
