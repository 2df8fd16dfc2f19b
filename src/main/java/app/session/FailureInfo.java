/*
 * Start outcome describing a failure. It holds a required Callback reason and SessionTrigger, plus
 * an optional message and Throwable; equality and hashing cover all four fields.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

// failure result carrying reason, message, exception and trigger
public final class FailureInfo extends StartOutcome {
    public final Callback reason;
    public final String message;
    public final Throwable exception;
    public final SessionTrigger trigger;

    public FailureInfo(Callback reason, String message, Throwable exception, SessionTrigger trigger) {
        // Only reason and trigger are checked, so message and exception may be null.
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        this.reason = reason;
        this.message = message;
        this.exception = exception;
        this.trigger = trigger;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FailureInfo)) {
            return false;
        }
        FailureInfo typed = (FailureInfo) other;
        // reason is compared by reference rather than through equals.
        if (this.reason != typed.reason) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, typed.message)) {
            return false;
        }
        // Throwable does not override equals, so two distinct exceptions with the same message
        // still make the results differ.
        if (!Intrinsics.areEqual(this.exception, typed.exception)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trigger, typed.trigger)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hash = this.reason.hashCode();
        String message = this.message;
        // Null optional fields contribute 0. For example, a reason hash h with both optional
        // fields null gives h*29791 plus the trigger's hash.
        hash = (hash * 31) + (message == null ? 0 : message.hashCode());
        Throwable exception = this.exception;
        hash = (hash * 31) + (exception == null ? 0 : exception.hashCode());
        return (hash * 31) + this.trigger.hashCode();
    }

    public final String toString() {
        return "Failure(reason=" + this.reason + ", message=" + this.message + ", exception=" + this.exception + ", trigger=" + this.trigger + ")";
    }
}
