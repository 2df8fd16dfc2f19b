package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import webview.inject.FramePayload;

@RunWith(RobolectricTestRunner.class)
public class WebViewStamperTest {

    private static String rects(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("[0,").append(i).append(",10,").append(i + 1).append("]");
        }
        return json.append("]").toString();
    }

    @Test
    public void theAgentAnswerIsABareArrayOrAnObjectOfAtMost256Rects() throws Exception {
        WebViewStamper stamper = new WebViewStamper((cache.FrameCache) null);
        FramePayload bare = WebViewStamper.parsePayload(stamper, "[[1.2,2.7,3.1,4.0]]");
        assertEquals(List.of(new RectF(1, 2, 4, 4)), bare.rects);
        assertTrue(bare.unmaskRects.isEmpty());
        assertFalse(bare.full);

        // A JSON string holding the object is unwrapped once.
        FramePayload object = WebViewStamper.parsePayload(stamper,
                "\"{\\\"r\\\":[[0,0,5,5]],\\\"u\\\":[[1,1,2,2]],\\\"full\\\":true}\"");
        assertEquals(List.of(new RectF(0, 0, 5, 5)), object.rects);
        assertEquals(List.of(new RectF(1, 1, 2, 2)), object.unmaskRects);
        assertTrue(object.full);

        assertEquals(256, WebViewStamper.parsePayload(stamper,
                "{\"r\":" + rects(200) + ",\"u\":" + rects(56) + ",\"full\":false}").rects.size() + 56);
        assertThrows(IllegalArgumentException.class, () -> WebViewStamper.parsePayload(stamper,
                "{\"r\":" + rects(200) + ",\"u\":" + rects(57) + ",\"full\":false}"));
        assertThrows(IllegalArgumentException.class, () -> WebViewStamper.parsePayload(stamper, rects(257)));
        // A rect without area rejects the answer, and so does an object missing "full".
        assertThrows(IllegalArgumentException.class, () -> WebViewStamper.parsePayload(stamper, "[[5,5,5,9]]"));
        assertThrows(org.json.JSONException.class, () -> WebViewStamper.parsePayload(stamper, "{\"r\":[],\"u\":[]}"));
    }
}
