/*
 * ResultDelivery variant carrying a StartOutcome that is available at once; equality, hashing and
 * text depend on that outcome only.
 */
package app.session;

public final class ImmediateResult extends ResultDelivery {
    public final StartOutcome result;

    public ImmediateResult(StartOutcome result) {
        this.result = result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImmediateResult)) {
            return false;
        }
        ImmediateResult result = (ImmediateResult) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.result, result.result);
    }

    @Override
    public final int hashCode() {
        // Unlike equals, which goes through areEqual, this dereferences result directly, so
        // hashing requires a non-null outcome.
        return this.result.hashCode();
    }

    @Override
    public final String toString() {
        return "Immediate(result=" + this.result + ")";
    }
}
