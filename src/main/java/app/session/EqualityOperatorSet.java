package app.session;

import java.util.Set;

public final class EqualityOperatorSet extends ConditionFilter {
    /**
     * Shared type-3 set that allows only EQUALS and NOT_EQUALS.
     */
    public static final EqualityOperatorSet EQUALITY_OPERATORS = new EqualityOperatorSet(3, l7.h_2.I0(new FilterOperator[]{FilterOperator.EQUALS, FilterOperator.NOT_EQUALS}));

    public EqualityOperatorSet(int type, Set operators) {
        super(type, operators);
    }
}
