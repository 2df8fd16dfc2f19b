package app.session

/**
 * A session attribute that a filter rule can test: its id and the operators it supports. Each
 * attribute is one shared instance of a subclass; the companion names them as the filter rules do.
 * The names are looked up on each read, so any subclass may be the first one loaded.
 */
abstract class ConditionFilter(
    @JvmField val trackId: Int,
    @JvmField val supportedOperators: Set<out FilterOperator>
) {
    companion object {
        val NoOfInteraction: ConditionFilter get() = NumericOperatorSet.NUMERIC_OPERATORS
        val Duration: ConditionFilter get() = ComparisonOperators.comparisonOps
        val IsCrashed: ConditionFilter get() = EqualityOperatorSet.EQUALITY_OPERATORS
        val Event: ConditionFilter get() = TextMatchFilter.CONTAINS_OR_NOT
        val Screen: ConditionFilter get() = ContainmentOperatorSet.CONTAINMENT_OPERATORS
    }
}
