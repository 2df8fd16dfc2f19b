/*
 * Event wrapping a VerifySuccess; its equality, hash and text all come from that single tokens
 * field.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class CachedResult extends AppLifecycleEvent {
    public final VerifySuccess tokens;

    public CachedResult(VerifySuccess tokens) {
        this.tokens = tokens;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CachedResult)) {
            return false;
        }
        CachedResult that = (CachedResult) other;
        return Intrinsics.areEqual(this.tokens, that.tokens);
    }

    public int hashCode() {
        // Requires non-null tokens: a null value throws NullPointerException here, while equals
        // compares nulls without failing.
        return this.tokens.hashCode();
    }

    public String toString() {
        return "Cached(tokens=" + this.tokens + ')';
    }
}
