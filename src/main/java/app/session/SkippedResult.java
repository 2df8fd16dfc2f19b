/*
 * Lifecycle event carrying a non-null reason string; equality and hashing depend only on that
 * reason, and the text form is Skipped(reason=...).
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class SkippedResult extends AppLifecycleEvent {
    public final String reason;

    public SkippedResult(String reason) {
        // A null reason fails here at once, which lets hashCode call reason.hashCode without a
        // check.
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkippedResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.reason, ((SkippedResult) obj).reason);
    }

    public final int hashCode() {
        return this.reason.hashCode();
    }

    public final String toString() {
        return new StringBuilder("Skipped(reason=").append(this.reason).append(')').toString();
    }
}
