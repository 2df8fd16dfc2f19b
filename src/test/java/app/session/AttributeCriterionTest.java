package app.session;

import static app.session.FilterOperator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Set;

import org.junit.Test;

public class AttributeCriterionTest {

    private static final SessionSummary SESSION =
            new SessionSummary(15, 4, false, Set.of("purchase"), Set.of("Home", "Cart"));

    private static String matches(ConditionFilter attribute, FilterOperator operator, int[]... bounds) {
        StringBuilder out = new StringBuilder();
        for (int[] bound : bounds) {
            out.append(new AttributeCriterion(attribute, operator, bound).accept(SESSION) ? 'y' : 'n');
        }
        return out.toString();
    }

    @Test
    public void eachOperatorMatchesOneSessionAndNotAnother() {
        ConditionFilter duration = ConditionFilter.Companion.getDuration();
        ConditionFilter interactions = ConditionFilter.Companion.getNoOfInteraction();
        assertEquals("yn", matches(duration, EQUALS, new int[] {15}, new int[] {16}));
        assertEquals("yn", matches(interactions, NOT_EQUALS, new int[] {3}, new int[] {4}));
        assertEquals("yn", matches(duration, GT, new int[] {14}, new int[] {15}));
        assertEquals("yn", matches(interactions, GTEQ, new int[] {4}, new int[] {5}));
        assertEquals("yn", matches(duration, LT, new int[] {16}, new int[] {15}));
        assertEquals("yn", matches(interactions, LTEQ, new int[] {4}, new int[] {3}));
        assertEquals("ynn", matches(duration, BETWEEN, new int[] {14, 16}, new int[] {15, 20}, new int[] {10, 15}));

        ConditionFilter events = ConditionFilter.Companion.getEvent();
        ConditionFilter screens = ConditionFilter.Companion.getScreen();
        assertEquals(true, new AttributeCriterion(events, CONTAINS, Set.of("x", "purchase")).accept(SESSION));
        assertEquals(false, new AttributeCriterion(events, CONTAINS, Set.of("Home")).accept(SESSION));
        assertEquals(true, new AttributeCriterion(screens, NOT_CONTAINS, Set.of("Settings")).accept(SESSION));
        assertEquals(false, new AttributeCriterion(screens, NOT_CONTAINS, Set.of("Cart")).accept(SESSION));

        assertThrows(IllegalArgumentException.class, () -> new AttributeCriterion(duration, BETWEEN, new int[] {20, 10}));
        assertThrows(IllegalArgumentException.class, () -> new AttributeCriterion(duration, GT, new int[] {1, 2}));
        assertThrows(IllegalArgumentException.class, () -> new AttributeCriterion(duration, CONTAINS, new int[] {1}));
        assertThrows(IllegalArgumentException.class, () -> new AttributeCriterion(events, EQUALS, Set.of("a")));
        assertThrows(IllegalArgumentException.class, () -> new AttributeCriterion(screens, CONTAINS, Set.of()));
        assertThrows(IllegalArgumentException.class, () -> new AttributeCriterion(duration, CONTAINS, Set.of("a")));
    }
}
