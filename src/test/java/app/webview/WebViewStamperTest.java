package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.capture4.CaptureWindow;
import app.capture4.ViewCaptureContinuationTest;
import app.occlusion.OcclusionEngine;
import app.sessionrecovery.SessionRecoveryManager;
import app.webview2.OcclusionPipeline;
import com.uxcam.screenaction.utils.AndroidWindowRootsSource;
import webscripts.ScriptInjection;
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

    @After
    public void reset() {
        OcclusionPipeline.instance = null;
        OcclusionEngine.instance = null;
    }

    @Test
    public void aCapturedWebViewGetsTheBridgeAndBothAssetsAtDocumentStart() throws Exception {
        app.capture4.FeatureFlags.overrides.clear(); // the defaults, as in a new process
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        activity.setContentView(webView);
        shadowOf(Looper.getMainLooper()).idle();

        SessionRecoveryManager manager = OcclusionPipeline.getInstance().getCaptureManager(activity);
        List<CaptureWindow> windows = new AndroidWindowRootsSource().getRootViews(activity).stream()
                .map(root -> new CaptureWindow(root, null, null)).toList();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ViewCaptureContinuationTest.pumping(activity, (scope, c) -> manager.captureFrame(activity, windows, metrics.widthPixels,
                metrics.heightPixels, "Screen", null, null, null, null, false, null, (kotlin.coroutines.Continuation) c));

        ShadowWebView shadow = shadowOf(webView);
        assertNotNull(shadow.getJavascriptInterface("UXCam"));
        assertSame(shadow.getJavascriptInterface("UXCam"), shadow.getJavascriptInterface("UXCamNative"));
        String script = ScriptInjection.scripts.get(webView);
        for (String asset : new String[] {"uxcam/uxcam_webview_collector.js", "uxcam/uxcam_webview_agent.js"}) {
            assertTrue(asset, script.contains(new String(activity.getAssets().open(asset).readAllBytes(), StandardCharsets.UTF_8)));
        }
        // The agent put in at document start is then asked to measure.
        assertTrue(shadow.getLastEvaluatedJavascript().contains("UXCamWebViewAgent.measureNow()"));
    }
}
