package app.session;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class TextMatchFilter extends ConditionFilter {
    /**
     * Shared type-4 instance, the event names of a session, that allows only CONTAINS and
     * NOT_CONTAINS.
     */
    public static final TextMatchFilter CONTAINS_OR_NOT = new TextMatchFilter(4, ArraysKt.toSet(new FilterOperator[]{FilterOperator.CONTAINS, FilterOperator.NOT_CONTAINS}));

    public TextMatchFilter(int type, Set operators) {
        super(type, operators);
    }
}
