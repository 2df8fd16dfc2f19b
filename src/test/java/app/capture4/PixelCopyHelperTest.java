package app.capture4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PixelCopyHelperTest {

    private static CaptureResult copy(PixelCopyHelper helper, ActivityTracker source, int width, int height) throws Exception {
        return (CaptureResult) ViewCaptureContinuationTest.pumping(
                (scope, c) -> helper.captureWithRetries(source, width, height, null, new PixelCopyPolicy(500L), c));
    }

    @Test
    public void aWindowIsCopiedAndEachFailureComesBackWithItsCode() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        content.setBackgroundColor(Color.BLUE);
        activity.setContentView(content);
        shadowOf(Looper.getMainLooper()).idle();
        PixelCopyHelper helper = new PixelCopyHelper(new Handler(Looper.getMainLooper()));
        View decor = activity.getWindow().getDecorView();

        Success copied = (Success) copy(helper, new WindowSource(activity.getWindow()), decor.getWidth(), decor.getHeight());
        assertEquals(1, copied.attemptCount);
        assertEquals(decor.getWidth(), copied.bitmap.getWidth());

        // A request that throws (a view's window needs the view attached) is code -1.
        Failure thrown = (Failure) copy(helper, new ViewWindowSource(new View(activity)), 10, 10);
        assertEquals(-1, thrown.code);
        assertTrue(thrown.error instanceof IllegalArgumentException);
        // A source PixelCopy never answers times out as -2, and its bitmap stays counted as pending.
        assertEquals(new Failure(-2, 1, null, true), copy(helper, new ActivityTracker() { }, 10, 10));
        assertEquals(1, helper.requestCount.get());
        // No destination bitmap: -3.
        assertEquals(new Failure(-3, 1), copy(helper, new WindowSource(activity.getWindow()), 100_000, 100_000));
    }
}
