/*
 * Checks one session attribute of a SessionSummary against expected values, in one of two modes
 * fixed by the constructor used. The Set constructor (kind 0) tests whether any expected name
 * appears in the session's events or screens. The int[] constructor (kind 1) compares the
 * session's duration or interaction count against one or two numbers. Both constructors check
 * attribute type, operator and value count and throw IllegalArgumentException on a bad
 * combination, so accept can index values without further checks. accept returns false for an
 * attribute instance it does not recognise.
 */
package app.session;

import java.util.Iterator;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

// Criterion over a session attribute: kind 0 tests a set of names, kind 1 compares numbers.
public final class AttributeCriterion implements FrameSink {
    /**
     * 0 for the set form and 1 for the numeric form; it picks the branch in every method.
     */
    public final int kind;
    public final ConditionFilter attribute;
    public final FilterOperator operator;
    /**
     * A Set of strings when kind is 0 and an int[] when kind is 1; accept casts according to kind.
     */
    public final Object values;

    public AttributeCriterion(ConditionFilter attribute, FilterOperator operator, Set set) {
        kind = 0;
        this.attribute = attribute;
        this.operator = operator;
        this.values = set;
        // Only the class is checked here; accept also needs the exact shared instance and
        // otherwise returns false.
        if (!(attribute instanceof TextMatchFilter) && !(attribute instanceof ContainmentOperatorSet)) {
            throw new IllegalArgumentException("CollectionCriterion only supports Event and Screen attributes, got: " + attribute);
        }
        if (!ArraysKt.toSet(new FilterOperator[]{FilterOperator.CONTAINS, FilterOperator.NOT_CONTAINS}).contains(operator)) {
            throw new IllegalArgumentException(("CollectionCriterion only supports CONTAINS and NOT_CONTAINS " + "operators, got: " + operator).toString());
        }
        // An empty set would leave flag false in accept, so ordinal 8 would match every session.
        if (set.isEmpty()) {
            throw new IllegalArgumentException(("Expected values cannot be empty for " + operator + " operator").toString());
        }
    }

    /**
     * Both kinds read trackId from the attribute, so the switch does not change the result.
     */
    @Override
    public final int getTrackId() {
        switch (kind) {
            case 0:
                return attribute.trackId;
            default:
                return attribute.trackId;
        }
    }

    @Override
    public final ConditionFilter getFormat() {
        switch (kind) {
            case 0:
                return attribute;
            default:
                return attribute;
        }
    }

    @Override
    public final boolean accept(SessionSummary ctx) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(ctx, "context");
                Object obj = attribute;
                boolean z = false;
                // Equality with the shared instances picks the source set: events for the
                // text-match filter, screens for the containment set.
                if (obj.equals(TextMatchFilter.CONTAINS_OR_NOT)) {
                    obj = ctx.events;
                } else {
                    if (!obj.equals(ContainmentOperatorSet.CONTAINMENT_OPERATORS)) {
                        return false;
                    }
                    obj = ctx.screens;
                }
                Set collection = (Set) this.values;
                boolean flag = false;
                // flag becomes true on the first expected value found in the source. Example:
                // values {"login","pay"} against events {"pay","home"} sets flag at "pay".
                if (!collection.isEmpty()) {
                    Iterator iterator = collection.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        if (((Set) obj).contains((String) iterator.next())) {
                            flag = true;
                            break;
                        }
                    }
                }
                // Ordinal 7 returns the match, ordinal 8 returns its negation, and any other
                // ordinal returns false. With the example above, 7 gives true and 8 gives false.
                int i = operator.ordinal();
                if (i == 7) {
                    return flag;
                }
                if (i == 8) {
                    z = !flag;
                }
                return z;
            }
            default: {
                int i;
                int[] values = (int[]) this.values;
                Intrinsics.checkNotNullParameter(ctx, "context");
                // Picks the measured number: duration for the comparison set, interaction count
                // for the numeric set.
                if (Intrinsics.areEqual(attribute, ComparisonOperators.comparisonOps)) {
                    i = ctx.duration;
                } else {
                    if (!Intrinsics.areEqual(attribute, NumericOperatorSet.NUMERIC_OPERATORS)) {
                        return false;
                    }
                    i = ctx.interactionCount;
                }
                // Ordinals 0 to 5 compare against values[0] as ==, !=, >, >=, <, <=. Ordinal 6 is
                // an exclusive range, so with values [10, 20] a value of 15 matches but 10 and 20
                // do not. Other ordinals fall through to false.
                switch (operator.ordinal()) {
                    case 0:
                        if (i == values[0]) {
                            return true;
                        }
                        break;
                    case 1:
                        if (i != values[0]) {
                            return true;
                        }
                        break;
                    case 2:
                        if (i > values[0]) {
                            return true;
                        }
                        break;
                    case 3:
                        if (i >= values[0]) {
                            return true;
                        }
                        break;
                    case 4:
                        if (i < values[0]) {
                            return true;
                        }
                        break;
                    case 5:
                        if (i <= values[0]) {
                            return true;
                        }
                        break;
                    case 6:
                        if (i > values[0] && i < values[1]) {
                            return true;
                        }
                        break;
                }
                return false;
            }
        }
    }

    public AttributeCriterion(ConditionFilter attribute, FilterOperator operator, int[] numbers) {
        kind = 1;
        // The cast runs before the type check below, so a supportedOperators that is not a Set
        // raises ClassCastException instead of IllegalArgumentException.
        Set set = (Set) attribute.supportedOperators;
        this.attribute = attribute;
        this.operator = operator;
        this.values = numbers;
        if (!(attribute instanceof ComparisonOperators) && !(attribute instanceof NumericOperatorSet)) {
            throw new IllegalArgumentException("NumericCriterion only supports Duration and InteractionCount attributes, got: " + attribute);
        }
        if (!set.contains(operator)) {
            throw new IllegalArgumentException(("Operator " + operator + " is not supported for attribute " + attribute + ". Supported operators: " + set).toString());
        }
        // Ordinal 6 needs two strictly increasing bounds, so [10, 20] passes and [20, 20] is
        // rejected; every other operator needs exactly one value.
        switch (operator.ordinal()) {
            case 6:
                if (numbers.length != 2) {
                    throw new IllegalArgumentException(("BETWEEN operator requires exactly 2 values, got: " + numbers.length).toString());
                }
                if (numbers[0] >= numbers[1]) {
                    throw new IllegalArgumentException(("BETWEEN operator requires values[0] < values[1], got: [" + numbers[0] + ", " + numbers[1] + ']').toString());
                }
                break;
            default:
                if (numbers.length != 1) {
                    throw new IllegalArgumentException(("Operator " + operator + " requires exactly 1 value, got: " + numbers.length).toString());
                }
                break;
        }
    }
}
