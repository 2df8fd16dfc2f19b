/*
 * Defines one shared ConditionFilter preset, comparisonOps, that allows seven operators (the six
 * comparisons plus BETWEEN) with allowedTypes set to 2.
 */
package app.session;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class ComparisonOperators extends ConditionFilter {
    /**
     * toSet keeps the listed order and would collapse any repeated operator.
     */
    public static final ComparisonOperators comparisonOps = new ComparisonOperators(2, ArraysKt.toSet(new FilterOperator[]{
            FilterOperator.EQUALS, FilterOperator.NOT_EQUALS, FilterOperator.GT,
            FilterOperator.GTEQ, FilterOperator.LT, FilterOperator.LTEQ, FilterOperator.BETWEEN
    }));

    public ComparisonOperators(int allowedTypes, Set<? extends FilterOperator> allowedOperators) {
        super(allowedTypes, allowedOperators);
    }
}
