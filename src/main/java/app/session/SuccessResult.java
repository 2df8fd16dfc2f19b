/*
 * Lifecycle event wrapping a FrameSink criterion; it equals another SuccessResult when the
 * criteria are equal and is shown as Success(criterion=...).
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessResult extends AppLifecycleEvent {
    public final FrameSink criterion;

    public SuccessResult(FrameSink criterion) {
        this.criterion = criterion;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.criterion, ((SuccessResult) obj).criterion);
    }

    public final int hashCode() {
        // hashCode needs a non-null criterion; the constructor accepts null, and equals compares
        // null-safely.
        return this.criterion.hashCode();
    }

    public final String toString() {
        return "Success(criterion=" + this.criterion + ")";
    }
}
