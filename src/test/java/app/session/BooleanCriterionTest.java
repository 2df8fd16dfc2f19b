package app.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Test;

public class BooleanCriterionTest {

    @Test
    public void equalsAndNotEqualsCompareTheCrashFlag() {
        SessionSummary crashed = new SessionSummary(10, 1, true, Set.of(), Set.of());
        SessionSummary clean = new SessionSummary(10, 1, false, Set.of(), Set.of());
        BooleanCriterion crashedOnly = new BooleanCriterion(true, FilterOperator.EQUALS);
        assertTrue(crashedOnly.accept(crashed));
        assertFalse(crashedOnly.accept(clean));
        BooleanCriterion notCrashed = new BooleanCriterion(true, FilterOperator.NOT_EQUALS);
        assertTrue(notCrashed.accept(clean));
        assertFalse(notCrashed.accept(crashed));
        assertThrows(IllegalArgumentException.class, () -> new BooleanCriterion(true, FilterOperator.GT));
    }
}
