/*
 * Records a ProcessVisibility value and the time in milliseconds when it occurred, compared and
 * hashed by both fields.
 */
package app.session;

import dispatch.HashBuilder;

public final class VisibilityTransition {
    public final ProcessVisibility visibility;
    public final long occurredAtMs;

    public VisibilityTransition(ProcessVisibility visibility, long occurredAtMs) {
        this.visibility = visibility;
        this.occurredAtMs = occurredAtMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VisibilityTransition)) {
            return false;
        }
        VisibilityTransition other = (VisibilityTransition) o;
        // visibility is compared by reference first, then the timestamps are compared by value.
        if (visibility != other.visibility) {
            return false;
        }
        return occurredAtMs == other.occurredAtMs;
    }

    @Override
    public final int hashCode() {
        // visibility.hashCode() is called without a null test, so visibility must be non-null for
        // hashing. occurredAtMs is added through Long.hashCode; for example, 3 contributes 3.
        int hash = visibility.hashCode() * 31;
        return Long.hashCode(occurredAtMs) + hash;
    }

    @Override
    public final String toString() {
        return HashBuilder.appendAndClose(new StringBuilder("VisibilityTransition(visibility=").append(visibility)
                .append(", occurredAtMs="), occurredAtMs, ')');
    }
}
