package app.pagelayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.agent.AgentState;

@RunWith(RobolectricTestRunner.class)
public class LayoutCacheTest {

    private static AgentState layout(int id, int seq, int version, String token, long at, RectF... rects) {
        return new AgentState(id, seq, null, List.of(rects), version, true, "NONE", token, 0, 0, 0, 0, 1f, null, at,
                List.of(), false, false);
    }

    private static RectF band(float top) {
        return new RectF(0, top, 100, top + 50);
    }

    @Test
    public void aNewDocumentStartsAnEpochThatDropsLayoutsMeasuredBefore() {
        LayoutCache cache = new LayoutCache();
        assertTrue(cache.storeLayout(layout(1, 1, 2, null, 100, band(0)), 0));
        assertFalse(cache.onUrlChanged(1, "https://a/page#x"));
        assertFalse(cache.onUrlChanged(1, "https://a/page#y"));
        assertEquals(0, cache.epochOf(1));
        assertEquals(1, cache.layouts.size());

        assertTrue(cache.onUrlChanged(1, "https://a/other"));
        assertEquals(1, cache.epochOf(1));
        assertNull(cache.layouts.get(1));
        assertFalse(cache.storeLayout(layout(1, 2, 2, null, 200, band(0)), 0));
        assertTrue(cache.storeLayout(layout(1, 2, 2, null, 200, band(0)), 1));
        cache.invalidate(1);
        assertEquals(2, cache.epochOf(1));
        assertTrue(cache.layouts.isEmpty());

        // A live WebView's layout needs level 2 and the view's own token.
        WebViewRegistry.liveIds.add(7);
        try {
            String token = WebViewRegistry.tokenFor(7);
            assertEquals(token, WebViewRegistry.tokenFor(7));
            assertTrue(token.matches("[0-9a-f]{32}"));
            assertFalse(cache.storeLayout(layout(7, 1, 1, token, 100, band(0)), 0));
            assertFalse(cache.storeLayout(layout(7, 1, 2, "other", 100, band(0)), 0));
            assertTrue(cache.storeLayout(layout(7, 1, 2, token, 100, band(0)), 0));
        } finally {
            WebViewRegistry.liveIds.remove(7);
        }
    }

    @Test
    public void aDomChangeWithdrawsTheLayoutUnlessItsSeqIsOlder() {
        LayoutCache cache = new LayoutCache();
        assertFalse(cache.acceptLayoutUpdate(2, 3, 10, "DOCUMENT_CHANGE"));
        assertEquals(3, cache.supersedeSeqs.get(2));
        cache.storeLayout(layout(1, 5, 2, null, 100, band(0)), 0);
        assertFalse(cache.acceptLayoutUpdate(1, 4, 10, "DOCUMENT_CHANGE"));
        assertTrue(((AgentState) cache.layouts.get(1)).stable);
        assertTrue(cache.acceptLayoutUpdate(1, 5, 10, "DOCUMENT_CHANGE"));
        AgentState withdrawn = (AgentState) cache.layouts.get(1);
        assertFalse(withdrawn.stable);
        assertEquals("DOCUMENT_CHANGE", withdrawn.state);
    }

    @Test
    public void aReplacedLayoutCountsFor1000MsAndRecentSamplesWidenTheRects() {
        LayoutCache cache = new LayoutCache();
        cache.storeLayout(layout(3, 1, 3, null, 1000, band(0)), 0);
        cache.storeLayout(layout(3, 2, 3, null, 1100, band(200)), 0);
        assertEquals(List.of(band(0), band(200)), cache.stabilizeLayout(2100, 3).rects);
        assertSame(cache.layouts.get(3), cache.stabilizeLayout(2101, 3));

        // Below level 3, three samples within 250 ms widen the rect over where it was and how it moved.
        cache.storeLayout(layout(4, 1, 2, null, 100, band(0)), 0);
        cache.storeLayout(layout(4, 2, 2, null, 150, band(10)), 0);
        cache.storeLayout(layout(4, 3, 2, null, 200, band(20)), 0);
        assertEquals(List.of(band(10), new RectF(0, 0, 100, 90)), cache.stabilizeLayout(210, 4).rects);
        assertEquals(List.of(band(20)), cache.stabilizeLayout(1300, 4).rects);
    }
}
