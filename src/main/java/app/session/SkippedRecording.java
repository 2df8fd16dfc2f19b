/*
 * Start outcome describing a skipped recording: the reason, an optional message, the trigger that
 * asked for it and an optional session context. Equality, hashing and toString cover all four
 * fields.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class SkippedRecording extends StartOutcome {

    public final SkipReason reason;
    public final String message;
    public final SessionTrigger trigger;
    public final SessionContext sessionContext;

    public SkippedRecording(SkipReason reason, String message, SessionTrigger trigger, SessionContext sessionContext) {
        super();
        // Only trigger is null-checked. message and sessionContext are nullable, and reason is not
        // checked here even though hashCode dereferences it.
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        this.reason = reason;
        this.message = message;
        this.trigger = trigger;
        this.sessionContext = sessionContext;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkippedRecording)) {
            return false;
        }
        final SkippedRecording other = (SkippedRecording) obj;
        // reason is compared by reference with !=, not with equals.
        if (this.reason != other.reason) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trigger, other.trigger)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sessionContext, other.sessionContext)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With a null message and context the hash is (r*961 + t)*31, where r and t are the reason
        // and trigger hashes. For example, r = 1 and t = 2 give (961 + 2)*31 = 29853.
        int result = this.reason.hashCode() * 31;
        final String message = this.message;
        result = (result + (message == null ? 0 : message.hashCode())) * 31;
        result = (this.trigger.hashCode() + result) * 31;
        final SessionContext sessionContext = this.sessionContext;
        return result + (sessionContext != null ? sessionContext.hashCode() : 0);
    }

    @Override
    public String toString() {
        // toString uses the short label Skipped and prints null fields as the text null.
        return "Skipped(reason=" + this.reason + ", message=" + this.message + ", trigger=" + this.trigger + ", sessionContext=" + this.sessionContext + ")";
    }

}
