/*
 * Deferred variant of UploadInputError that wraps one DeferReason, with equality and hashing based
 * on that reason alone.
 */
package app.session;

public final class DeferredResult extends UploadInputError {
    public final DeferReason reason;

    public DeferredResult(DeferReason reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeferredResult)) {
            return false;
        }
        DeferredResult result = (DeferredResult) other;
        // reason is compared with ==, so equality means both results hold the identical
        // DeferReason object.
        return this.reason == result.reason;
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Deferred(reason=" + this.reason + ")";
    }
}
