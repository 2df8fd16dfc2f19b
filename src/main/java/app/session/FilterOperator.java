package app.session;

/**
 * How a session filter compares a session attribute with its expected values. Criteria branch on
 * the ordinal, so the order is fixed: the six comparisons, BETWEEN (both bounds exclusive), then
 * CONTAINS and NOT_CONTAINS for the name sets.
 */
public enum FilterOperator {
    EQUALS,
    NOT_EQUALS,
    GT,
    GTEQ,
    LT,
    LTEQ,
    BETWEEN,
    CONTAINS,
    NOT_CONTAINS
}
