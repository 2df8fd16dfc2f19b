package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * A token result that holds only a reason string and compares, hashes and prints by it.
 */
public final class ExpiredTokens extends TokenResult {
    public final String reason;

    public ExpiredTokens(String reason) {
        this.reason = reason;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ExpiredTokens)) return false;
        ExpiredTokens tokens = (ExpiredTokens) other;
        if (!Intrinsics.areEqual(reason, tokens.reason)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Requires a non-null reason: equals accepts null through areEqual, but this throws
        // NullPointerException on it.
        return reason.hashCode();
    }

    @Override
    public String toString() {
        return "ExpiredTokens(reason=" + this.reason + ')';
    }
}
