package app.capture4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.occlusion.OcclusionEngine;
import app.webview2.OcclusionPipeline;

@RunWith(RobolectricTestRunner.class)
public class OcclusionRendererTest {

    @After
    public void reset() {
        OcclusionPipeline.instance = null;
        OcclusionEngine.instance = null;
    }

    @Test
    public void aSensitiveViewIsInTheSnapshotAndAFrameWithoutItsWindowProofIsDropped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View secret = ViewCaptureContinuationTest.block(content, Color.GREEN, 30, 40);
        ViewCaptureContinuationTest.block(content, Color.BLUE, 200, 40);
        activity.setContentView(content);
        shadowOf(Looper.getMainLooper()).idle();
        OcclusionEngine.getInstance().viewRegistry.registerManualView(secret, false);
        OcclusionRenderer painter = OcclusionPipeline.getInstance().getOverlayController();
        FrameCaptureRequest request = ViewCaptureContinuationTest.request(activity);

        OcclusionSnapshot snapshot = painter.createSnapshot(request, null, false);
        int[] at = new int[2];
        secret.getLocationInWindow(at);
        List<OcclusionRectSnapshot> rects = snapshot.roots.get(0).rects;
        assertEquals(1, rects.size());
        assertEquals(new RectF(at[0], at[1], at[0] + 100, at[1] + 100), rects.get(0).windowRect);

        CapturedFrame frame = new CapturedFrame(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888), 0L,
                new FrameMetadata("PixelCopy", 0L, 1f, 1, 0), snapshot);
        CapturedFrame painted = (CapturedFrame) ViewCaptureContinuationTest.pumping(
                (scope, c) -> painter.paint(null, request, frame, false, true, c));
        assertTrue(painted.metadata.occlusionApplied);
        assertFalse(painted.metadata.webViewFrameLockDropped);
        ResolvedFrame proofMissing = new ResolvedFrame(1, null, null, null, null, 2000L, 0L, null, null, true, 0x140);
        CapturedFrame dropped = (CapturedFrame) ViewCaptureContinuationTest.pumping(
                (scope, c) -> painter.paint(proofMissing, request, frame, true, true, c));
        assertTrue(dropped.metadata.webViewFrameLockDropped);
    }
}
