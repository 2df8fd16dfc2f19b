/*
 * Pairs a pending pre-session tag with its time relative to the session, in microseconds. pending
 * must be non-null, and both fields take part in equality and hashing.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

// pending pre-session tag with its session-relative time
public final class PreparedTag {
    public final PendingTag pending;
    public final long sessionRelativeTimeUs;

    public PreparedTag(PendingTag pending, long sessionRelativeTimeUs) {
        Intrinsics.checkNotNullParameter(pending, "pending");
        this.pending = pending;
        this.sessionRelativeTimeUs = sessionRelativeTimeUs;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreparedTag)) {
            return false;
        }
        PreparedTag typed = (PreparedTag) other;
        if (!Intrinsics.areEqual(this.pending, typed.pending)) {
            return false;
        }
        if (this.sessionRelativeTimeUs != typed.sessionRelativeTimeUs) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hash = this.pending.hashCode();
        // For example, pending hash p and time t give p*31 + Long.hashCode(t), where Long.hashCode
        // folds the high 32 bits into the low ones.
        return (hash * 31) + Long.hashCode(this.sessionRelativeTimeUs);
    }

    public final String toString() {
        return "PreparedPreSessionTag(pending=" + this.pending + ", sessionRelativeTimeUs=" + this.sessionRelativeTimeUs + ')';
    }
}
