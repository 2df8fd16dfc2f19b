package app.session;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Test;

public class SessionFiltersTest {

    @Test
    public void filterRulesParseByAttributeTypeAndUnusableOnesAreSkipped() throws Exception {
        JSONArray rules = new JSONArray("["
                + "{\"attribute\":\"Screen\",\"operator\":\"IS\",\"value\":[\" Cart \"]},"
                + "{\"attribute\":\"event\",\"operator\":\"isnot\",\"value\":[\"purchase\"]},"
                + "{\"attribute\":\"duration\",\"operator\":\"gt&lt\",\"value\":[10,20]},"
                + "{\"attribute\":\"noOfInteraction\",\"operator\":\"is\",\"value\":[4]},"
                + "{\"attribute\":\"noOfInteraction\",\"operator\":\"lteq\",\"value\":[3]},"
                + "{\"attribute\":\"isCrashed\",\"operator\":\"isnot\",\"value\":[true]},"
                + "{\"attribute\":\"screen\",\"operator\":\"gt\",\"value\":[\"a\"]},"
                + "{\"attribute\":\"duration\",\"operator\":\"contains\",\"value\":[1]},"
                + "{\"attribute\":\"colour\",\"operator\":\"is\",\"value\":[1]},"
                + "{\"attribute\":\"event\",\"operator\":\"is\",\"value\":[]},"
                + "{\"attribute\":\"isCrashed\",\"operator\":\"gt\",\"value\":[true]},"
                + "\"screen\"]");
        ParsedConfig parsed = new SessionUtils().parseFilters(rules);
        assertEquals(6, parsed.skippedCount);
        SessionSummary session = new SessionSummary(15, 4, false, Set.of("purchase"), Set.of("home", "cart"));
        SessionSummary other = new SessionSummary(25, 2, true, Set.of(), Set.of("home"));
        StringBuilder matches = new StringBuilder();
        for (FrameSink rule : (List<FrameSink>) parsed.criteria) {
            matches.append(rule.accept(session) ? 'y' : 'n').append(rule.accept(other) ? 'y' : 'n').append(' ');
        }
        assertEquals("yn ny yn yn ny yn ", matches.toString());
    }
}
