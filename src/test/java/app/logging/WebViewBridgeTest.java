package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.agent.AgentState;
import app.pagelayout.LayoutCache;
import app.webview2.OcclusionPipeline;

@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {

    @After
    public void reset() {
        OcclusionPipeline.instance = null;
    }

    private static String rects(int count) {
        return "[" + "[0,0,10,10],".repeat(count - 1) + "[0,0,10,10]]";
    }

    @Test
    public void stampedFramesWithinTheDocumentLimitsBecomeTheWebViewsLayout() {
        WebViewBridge bridge = new WebViewBridge(41);
        LayoutCache tracker = OcclusionPipeline.getInstance().getTracker();
        bridge.onWebViewStampFrame("{\"v\":2,\"seq\":3,\"r\":[[0,0,10,10]]}");
        AgentState layout = (AgentState) tracker.layouts.get(41);
        assertEquals(List.of(new RectF(0, 0, 10, 10)), layout.rects);
        assertEquals(3, layout.seq);

        // Too long, too many rects, a strict version without "u" and "full", a v6 without "hp".
        bridge.onWebViewStampFrame("{\"v\":2,\"seq\":4,\"r\":[[0,0,10,10]]" + " ".repeat(32_000) + "}");
        bridge.onWebViewStampFrame("{\"v\":2,\"seq\":4,\"r\":" + rects(257) + "}");
        bridge.onWebViewStampFrame("{\"v\":5,\"seq\":4,\"r\":[[0,0,10,10]]}");
        bridge.onWebViewStampFrame("{\"v\":6,\"seq\":4,\"r\":[[0,0,10,10]],\"u\":[],\"full\":false}");
        bridge.onWebViewStampFrame("{\"v\":5,\"seq\":4,\"r\":" + rects(200) + ",\"u\":" + rects(57) + ",\"full\":false}");
        assertEquals(3, ((AgentState) tracker.layouts.get(41)).seq);

        bridge.onWebViewStampFrame("{\"v\":6,\"seq\":7,\"r\":" + rects(256) + ",\"u\":[],\"full\":false,\"hp\":true,\"gs\":true}");
        layout = (AgentState) tracker.layouts.get(41);
        assertEquals(7, layout.seq);
        assertEquals(256, layout.rects.size());
        assertTrue(layout.stable);

        // A DOM change withdraws the layout; a new document drops it and starts a new epoch.
        bridge.onWebViewDomChanged(7);
        assertFalse(((AgentState) tracker.layouts.get(41)).stable);
        bridge.onWebViewDocumentStart();
        assertNull(tracker.layouts.get(41));
        assertEquals(1, tracker.epochOf(41));
    }
}
