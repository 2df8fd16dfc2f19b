/*
 * Request to run verification for a session trigger. It carries the trigger, its type, the app
 * key, an optional verification context, the local session id and whether it was queued. Equality
 * compares all six fields, the hash folds them in declaration order, and toString prints them
 * under the label RunVerification.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class VerificationRequest extends ResultDelivery {

    public final SessionTrigger trigger;
    public final String triggerType;
    public final String appKey;
    public final VerifyContext verificationContext;
    public final String localSessionId;
    public final boolean queued;

    public VerificationRequest(SessionTrigger trigger, String triggerType, String appKey, VerifyContext verificationContext, String localSessionId, boolean queued) {
        super();
        // Four parameters are enforced non-null. verificationContext may be null, and queued is a
        // primitive.
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        Intrinsics.checkNotNullParameter(triggerType, "triggerType");
        Intrinsics.checkNotNullParameter(appKey, "appKey");
        Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
        this.trigger = trigger;
        this.triggerType = triggerType;
        this.appKey = appKey;
        this.verificationContext = verificationContext;
        this.localSessionId = localSessionId;
        this.queued = queued;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerificationRequest)) {
            return false;
        }
        final VerificationRequest other = (VerificationRequest) obj;
        // areEqual tolerates null, but the constructor leaves verificationContext as the only
        // field that can actually be null.
        if (!Intrinsics.areEqual(this.trigger, other.trigger)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.triggerType, other.triggerType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appKey, other.appKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verificationContext, other.verificationContext)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.localSessionId, other.localSessionId)) {
            return false;
        }
        if (this.queued != other.queued) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts as trigger's hash times 31. It then goes through the string mixer for
        // triggerType and then appKey, each step with multiplier 31.
        int c = dispatch.HashBuilder.mixString(dispatch.HashBuilder.mixString(this.trigger.hashCode() * 31, 31, this.triggerType), 31, this.appKey);
        final VerifyContext verificationContext = this.verificationContext;
        int n;
        // A null context contributes 0 before the running value is multiplied by 31 and
        // localSessionId is mixed in.
        if (verificationContext == null) {
            n = 0;
        } else {
            n = verificationContext.hashCode();
        }
        c = dispatch.HashBuilder.mixString((c + n) * 31, 31, this.localSessionId);
        // queued is added last without a further multiply. Boolean.hashCode gives 1231 for true
        // and 1237 for false, so two requests that differ only in queued have hashes 6 apart.
        return Boolean.hashCode(this.queued) + c;
    }

    @Override
    public String toString() {
        // The helper receives the builder, the queued flag and the closing parenthesis to finish
        // the text.
        return dispatch.HashBuilder.appendAndClose(new StringBuilder("RunVerification(trigger=").append(this.trigger)
                .append(", triggerType=").append(this.triggerType)
                .append(", appKey=").append(this.appKey)
                .append(", verificationContext=").append(this.verificationContext)
                .append(", localSessionId=").append(this.localSessionId)
                .append(", queued="), this.queued, ')');
    }

}
