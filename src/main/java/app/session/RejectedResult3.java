/*
 * Event carrying the RejectionReason behind a rejection. Equality compares reasons by reference,
 * and the hash is the reason's own.
 */
package app.session;

// rejected result carrying its reason
public final class RejectedResult3 extends AbstractEvent {
    public final RejectionReason reason;

    public RejectedResult3(RejectionReason reason) {
        this.reason = reason;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RejectedResult3)) {
            return false;
        }
        RejectedResult3 typed = (RejectedResult3) other;
        if (this.reason != typed.reason) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // reason is not null-checked at construction, so hashCode requires a non-null one.
        return this.reason.hashCode();
    }

    public final String toString() {
        return "Rejected(reason=" + this.reason + ')';
    }
}
