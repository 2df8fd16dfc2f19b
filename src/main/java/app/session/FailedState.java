/*
 * Failure state in the RecordingBase hierarchy that holds a non-null error text plus terminal and
 * skipped flags, compared by all three.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class FailedState extends RecordingBase {
    public final String error;
    public final boolean skipped;
    public final boolean terminal;

    /**
     * Argument order is error, terminal, skipped, which differs from the order in which the fields
     * are declared.
     */
    public FailedState(String str, boolean z, boolean z2) {
        super();
        Intrinsics.checkNotNullParameter(str, "error");
        this.error = str;
        this.terminal = z;
        this.skipped = z2;
    }

    /**
     * Mask form: when bit 2 of i is set, terminal falls back to false, and skipped is always
     * false; for example, (2, "x", true) gives terminal false and (0, "x", true) gives terminal
     * true.
     */
    public FailedState(int i, String str, boolean z) {
        this(str, (i & 2) != 0 ? false : z, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailedState)) {
            return false;
        }
        FailedState failedState = (FailedState) obj;
        if (!Intrinsics.areEqual(this.error, failedState.error) || this.terminal != failedState.terminal) {
            return false;
        }
        return this.skipped == failedState.skipped;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.skipped) + dispatch.HashBuilder.mixObject(this.error.hashCode() * 31, 31, this.terminal);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Failed(error=");
        sb.append(this.error).append(", terminal=").append(this.terminal).append(", skipped=");
        return SessionCodes.appendBooleanChar(sb, this.skipped, ')');
    }
}
