// Stand-in: the reply handler of the BrimeLio Flutter plugin's occlusion bridge (an outside SDK's
// plugin the first commit bundles, no registry here serves it) under the invented package results:
// kind 2 answers requestOcclusionRects. The Dart side replies with a list of rects, each a map of
// left, top, width and height in pixels; they go to the capture's OcclusionReadyCallback as
// android.graphics.Rect. An error, or no Dart side to answer, gives no rects.
package results;

import android.graphics.Rect;

import com.uxcam.screenshot.screenshotTaker.OcclusionReadyCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import occlusion.OcclusionBridge;

public final class ResultCallback implements P6.r_2 {

    public final int kind;
    public final OcclusionBridge bridge;
    public final OcclusionReadyCallback callback;

    public ResultCallback(int kind, OcclusionBridge bridge, OcclusionReadyCallback callback) {
        this.kind = kind;
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void a(Object result) {
        List rects = new ArrayList();
        if (result instanceof List) {
            for (Object item : (List) result) {
                if (item instanceof Map) {
                    Map rect = (Map) item;
                    int left = number(rect.get("left"));
                    int top = number(rect.get("top"));
                    rects.add(new Rect(left, top, left + number(rect.get("width")), top + number(rect.get("height"))));
                }
            }
        }
        callback.onRectsReady(rects);
    }

    @Override
    public void b() {
        callback.onRectsReady(Collections.emptyList());
    }

    @Override
    public void c(String errorCode, String errorMessage, Object errorDetails) {
        callback.onRectsReady(Collections.emptyList());
    }

    private static int number(Object value) {
        return value instanceof Number ? Math.round(((Number) value).floatValue()) : 0;
    }
}
