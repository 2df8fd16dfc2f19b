/*
 * Value record summarising one web view protection result: kind, cause, coarseCoveredPermille,
 * paint, the wait outcome and trigger, plus an optional web view id, document epoch and agent
 * sequence. equals, hashCode and toString cover all nine fields.
 */
package app.capture4;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewProtectionResult {
    public final String kind;
    public final String cause;
    public final int coarseCoveredPermille;
    public final String paint;
    public final CaptureStatus waitOutcome;
    public final String trigger;
    public final Integer primaryWebViewId;
    public final Long documentEpoch;
    public final Integer agentSequence;

    /**
     * Only paint is null-checked, but hashCode also calls hashCode on kind, cause and trigger
     * directly, so those three must be non-null as well. waitOutcome and the three boxed values
     * may be null.
     */
    public WebViewProtectionResult(String kind, String cause, int coarseCoveredPermille, String paint, CaptureStatus waitOutcome, String trigger, Integer primaryWebViewId, Long documentEpoch, Integer agentSequence) {
        Intrinsics.checkNotNullParameter(paint, "paint");

        this.kind = kind;
        this.cause = cause;
        this.coarseCoveredPermille = coarseCoveredPermille;
        this.paint = paint;
        this.waitOutcome = waitOutcome;
        this.trigger = trigger;
        this.primaryWebViewId = primaryWebViewId;
        this.documentEpoch = documentEpoch;
        this.agentSequence = agentSequence;
    }

    @Override
    public boolean equals(Object other) {
        WebViewProtectionResult that;
        if (this == other) {
            return true;
        }
        if (!(other instanceof WebViewProtectionResult)) {
            return false;
        }
        that = (WebViewProtectionResult) other;
        if (!Intrinsics.areEqual(this.kind, that.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cause, that.cause)) {
            return false;
        }
        if (this.coarseCoveredPermille != that.coarseCoveredPermille) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paint, that.paint)) {
            return false;
        }
        // waitOutcome is compared by reference, so only the same CaptureStatus instance counts as
        // equal.
        if (this.waitOutcome != that.waitOutcome) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trigger, that.trigger)) {
            return false;
        }
        // The boxed Integer and Long fields are compared with null-safe equals, so equal values
        // held in distinct boxes still match.
        if (!Intrinsics.areEqual(this.primaryWebViewId, that.primaryWebViewId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.documentEpoch, that.documentEpoch)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.agentSequence, that.agentSequence)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order as result = (result + fieldHash) * 31, except that the
        // last field is added without the final multiply. Null optional fields add 0.
        int result = (((this.kind.hashCode() * 31) + this.cause.hashCode()) * 31);
        // The int is added as it is, so a value of 250 adds 250 before the multiply.
        result = ((result + this.coarseCoveredPermille) * 31);
        result = ((result + this.paint.hashCode()) * 31);
        CaptureStatus captureStatus = this.waitOutcome;
        int statusHash;
        if (captureStatus == null) {
            statusHash = 0;
        } else {
            statusHash = captureStatus.hashCode();
        }
        result = (((result + statusHash)) * 31);
        result = ((result + this.trigger.hashCode()) * 31);
        Integer webViewId = this.primaryWebViewId;
        int webViewIdHash;
        if (webViewId == null) {
            webViewIdHash = 0;
        } else {
            webViewIdHash = webViewId.hashCode();
        }
        result = (((result + webViewIdHash)) * 31);
        Long epoch = this.documentEpoch;
        int epochHash;
        if (epoch == null) {
            epochHash = 0;
        } else {
            // Long.hashCode is the XOR of the value's two 32-bit halves, so an epoch of 5 hashes
            // to 5.
            epochHash = epoch.hashCode();
        }
        result = (((result + epochHash)) * 31);
        Integer sequence = this.agentSequence;
        int sequenceHash;
        if (sequence == null) {
            sequenceHash = 0;
        } else {
            sequenceHash = sequence.hashCode();
        }
        return ((result + sequenceHash));
    }

    @Override
    public String toString() {
        // The string lists all nine fields by name in declaration order.
        StringBuilder sb = new StringBuilder();
        sb.append("WebViewProtectionResult(kind=");
        sb.append(this.kind);
        sb.append(", cause=");
        sb.append(this.cause);
        sb.append(", coarseCoveredPermille=");
        sb.append(this.coarseCoveredPermille);
        sb.append(", paint=");
        sb.append(this.paint);
        sb.append(", waitOutcome=");
        sb.append(this.waitOutcome);
        sb.append(", trigger=");
        sb.append(this.trigger);
        sb.append(", primaryWebViewId=");
        sb.append(this.primaryWebViewId);
        sb.append(", documentEpoch=");
        sb.append(this.documentEpoch);
        sb.append(", agentSequence=");
        sb.append(this.agentSequence);
        sb.append(')');
        return sb.toString();
    }
}
