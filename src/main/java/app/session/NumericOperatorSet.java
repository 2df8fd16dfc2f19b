/*
 * Defines one shared ConditionFilter, type code 1, that permits the six comparison operators
 * EQUALS through LTEQ plus BETWEEN; CONTAINS and NOT_CONTAINS are absent.
 */
package app.session;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class NumericOperatorSet extends ConditionFilter {
    public static final NumericOperatorSet NUMERIC_OPERATORS = new NumericOperatorSet(1, ArraysKt.toSet(new FilterOperator[]{FilterOperator.EQUALS, FilterOperator.NOT_EQUALS, FilterOperator.GT, FilterOperator.GTEQ, FilterOperator.LT, FilterOperator.LTEQ, FilterOperator.BETWEEN}));

    public NumericOperatorSet(int type, Set operators) {
        super(type, operators);
    }
}
