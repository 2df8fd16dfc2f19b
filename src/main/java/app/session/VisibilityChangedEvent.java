/*
 * Immutable record of a process visibility change and the time it happened, compared and hashed on
 * both fields.
 */
package app.session;

/**
 * Process visibility changed; records the new visibility and when it occurred.
 */
public final class VisibilityChangedEvent implements VisibilityEvent {
    public final ProcessVisibility visibility;
    public final long occurredAtMs;

    /**
     * occurredAtMs comes from the caller, not from the clock.
     */
    public VisibilityChangedEvent(ProcessVisibility visibility, long occurredAtMs) {
        this.visibility = visibility;
        this.occurredAtMs = occurredAtMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof VisibilityChangedEvent)) return false;
        VisibilityChangedEvent other = (VisibilityChangedEvent) obj;
        // Visibility is compared by reference, so equal events must share the same
        // ProcessVisibility instance.
        if (this.visibility != other.visibility) return false;
        return this.occurredAtMs == other.occurredAtMs;
    }

    @Override
    public final int hashCode() {
        int hash = this.visibility.hashCode();
        // Combines the visibility hash and Long.hashCode of the time with the usual multiplier of
        // 31.
        return hash * 31 + Long.hashCode(this.occurredAtMs);
    }

    @Override
    public final String toString() {
        return "VisibilityChanged(visibility=" + this.visibility
                + ", occurredAtMs=" + this.occurredAtMs + ")";
    }
}
