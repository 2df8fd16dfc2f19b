package app.session;

import java.util.Set;

public final class ContainmentOperatorSet extends ConditionFilter {
    /**
     * Shared type-5 set that allows only CONTAINS and NOT_CONTAINS.
     */
    public static final ContainmentOperatorSet CONTAINMENT_OPERATORS = new ContainmentOperatorSet(5, l7.h_2.I0(new FilterOperator[]{FilterOperator.CONTAINS, FilterOperator.NOT_CONTAINS}));

    public ContainmentOperatorSet(int type, Set operators) {
        super(type, operators);
    }
}
