/*
 * A SessionTrigger.Internal with the fixed reason validateAndStartVerification. Every instance
 * equals every other and all share one constant hash, so instances behave as a single value in
 * sets and maps.
 */
package app.session;

public final class VerificationInternal extends SessionTrigger.Internal {
    public VerificationInternal() { super("validateAndStartVerification"); }
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof VerificationInternal) && ((VerificationInternal) other) != null;
    }

    @Override
    public final int hashCode() {
        return -319545156;
    }

    @Override
    public final String toString() {
        return "Internal(reason=validateAndStartVerification)";
    }
}
