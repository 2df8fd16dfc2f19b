/*
 * Defines one shared ConditionFilter, type code 5, that permits only the CONTAINS and NOT_CONTAINS
 * operators.
 */
package app.session;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class ContainmentOperatorSet extends ConditionFilter {
    public static final ContainmentOperatorSet CONTAINMENT_OPERATORS = new ContainmentOperatorSet(5, ArraysKt.toSet(new FilterOperator[]{FilterOperator.CONTAINS, FilterOperator.NOT_CONTAINS}));

    public ContainmentOperatorSet(int type, Set operators) {
        super(type, operators);
    }
}
