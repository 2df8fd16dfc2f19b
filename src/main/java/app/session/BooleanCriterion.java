/*
 * Session filter that tests whether a session crashed. The constructor accepts only EQUALS or
 * NOT_EQUALS and throws IllegalArgumentException for any other operator, so accept only has those
 * two cases to handle.
 */
package app.session;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanCriterion implements FrameSink {

    public final boolean expected;
    public final FilterOperator operator;

    public BooleanCriterion(boolean z, FilterOperator filterOperator) {
        this.expected = z;
        this.operator = filterOperator;
        // Checked at construction so an unsupported operator fails early and never reaches accept.
        if (!ArraysKt.toSet(new FilterOperator[]{FilterOperator.EQUALS, FilterOperator.NOT_EQUALS}).contains(filterOperator)) {
            throw new IllegalArgumentException("BooleanCriterion only supports EQUALS and NOT_EQUALS operators, got: " + filterOperator);
        }
    }

    @Override  // app.session.FrameSink
    public final int getTrackId() {
        return EqualityOperatorSet.EQUALITY_OPERATORS.trackId;
    }

    @Override  // app.session.FrameSink
    public final ConditionFilter getFormat() {
        return EqualityOperatorSet.EQUALITY_OPERATORS;
    }

    @Override  // app.session.FrameSink
    public final boolean accept(SessionSummary sessionContext2) {
        Intrinsics.checkNotNullParameter(sessionContext2, "context");
        boolean isCrashed = sessionContext2.isCrashed;
        int iOrdinal = this.operator.ordinal();
        boolean z = this.expected;
        // ordinal 0 is EQUALS, ordinal 1 is NOT_EQUALS
        if (iOrdinal != 0) {
            if (iOrdinal == 1) {
                return isCrashed != z;
            }
        } else if (isCrashed == z) {
            return true;
        }
        return false;
    }
}
