/*
 * Defines one shared ConditionFilter, type code 3, that permits only the EQUALS and NOT_EQUALS
 * operators.
 */
package app.session;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class EqualityOperatorSet extends ConditionFilter {
    public static final EqualityOperatorSet EQUALITY_OPERATORS = new EqualityOperatorSet(3, ArraysKt.toSet(new FilterOperator[]{FilterOperator.EQUALS, FilterOperator.NOT_EQUALS}));

    public EqualityOperatorSet(int type, Set operators) {
        super(type, operators);
    }
}
