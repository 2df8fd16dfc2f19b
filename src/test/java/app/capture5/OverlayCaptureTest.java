package app.capture5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.capture4.CapturedFrame;
import app.capture4.FrameCaptureRequest;
import app.capture4.FrameProcessor;
import app.capture4.OcclusionPreferences;
import app.capture4.OrchestratorConfig;
import app.capture4.ResourceRequirements;
import app.capture4.ViewCaptureContinuationTest;
import app.window.RootData;
import com.uxcam.screenaction.utils.AndroidWindowRootsSource;
import logging.DebugLogger;

@RunWith(RobolectricTestRunner.class)
public class OverlayCaptureTest {

    /** A view that counts the times it is drawn into a frame. */
    static final class Counted extends View {
        int draws;

        Counted(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            draws++;
        }
    }

    /** FrameProcessor.process, under the name Kotlin gives a function returning a Result. */
    private static CapturedFrame process(FrameProcessor source, FrameCaptureRequest request, Bitmap bitmap) throws Exception {
        Object result = ViewCaptureContinuationTest.pumping((scope, c) -> {
            try {
                return source.getClass().getMethod("process-0E7RQCE", FrameCaptureRequest.class, Bitmap.class,
                        kotlin.coroutines.Continuation.class).invoke(source, request, bitmap, c);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        if (result instanceof Throwable) {
            throw new AssertionError((Throwable) result);
        }
        return (CapturedFrame) result;
    }

    private static Counted dialog(Activity activity, int flags) {
        Dialog dialog = new Dialog(activity);
        Counted view = new Counted(activity);
        dialog.setContentView(view, new ViewGroup.LayoutParams(200, 200));
        dialog.getWindow().addFlags(flags);
        dialog.show();
        return view;
    }

    @Test
    public void everyWindowButTheSecureOneGoesIntoTheFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Counted content = new Counted(activity);
        activity.setContentView(content);
        Counted popup = dialog(activity, 0);
        Counted secure = dialog(activity, WindowManager.LayoutParams.FLAG_SECURE);
        shadowOf(Looper.getMainLooper()).idle();
        ViewCaptureContinuationTest.firstFrame(activity);
        List<RootData> roots = new AndroidWindowRootsSource().getRootViews(activity);
        assertEquals(3, roots.size());
        View decor = activity.getWindow().getDecorView();
        FrameCaptureRequest request = new FrameCaptureRequest(activity, roots, 1f, false, 35, List.of(),
                new ResourceRequirements(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888),
                new OcclusionPreferences(false, false), "Screen", null, null, List.of(), null, null, null, false);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);

        content.draws = popup.draws = secure.draws = 0;
        CapturedFrame frame = process(new OverlayCapture(new OrchestratorConfig(), new DebugLogger()), request, bitmap);
        assertEquals("PixelCopy", frame.metadata.captureMethod);
        assertTrue(content.draws > 0 && popup.draws > 0);
        assertEquals(0, secure.draws);

        content.draws = popup.draws = 0;
        frame = process(new LegacyViewRenderer(new DebugLogger()), request, bitmap);
        assertEquals("LegacyDraw", frame.metadata.captureMethod);
        assertTrue(content.draws > 0 && popup.draws > 0);
        assertEquals(0, secure.draws);
    }
}
