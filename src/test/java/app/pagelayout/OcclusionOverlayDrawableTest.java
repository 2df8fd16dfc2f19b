package app.pagelayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import app.session.ArrayPool;
import uxcam.playback.BandPool;

@RunWith(RobolectricTestRunner.class)
public class OcclusionOverlayDrawableTest {

    /** Draws the drawable, then paints the rects it drew on a white frame and decodes that frame's token. */
    private static int drawAndDecode(OcclusionOverlayDrawable drawable, int width, int height) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(frame);
        drawable.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent rect = drawn.getDrawnRect(i);
            for (int x = (int) rect.left; x < rect.right; x++) {
                for (int y = (int) rect.top; y < rect.bottom; y++) {
                    frame.setPixel(x, y, Color.rgb(255, 215, 255));
                }
            }
        }
        return new ArrayPool(20, new MarkerConfig()).decodeMarkerId(frame, 0, 0);
    }

    @Test
    public void anArmedDrawAdvancesTheFrameTokenAndItsCornerMarksDecodeBack() {
        BandPool pool = new BandPool();
        OcclusionOverlayDrawable drawable = new OcclusionOverlayDrawable(new MarkerConfig(), pool, null, () -> false);
        drawable.armed = true;
        pool.counter = 164;
        // 165 = bits 0, 2, 5 and 7: marks in three corners at two insets.
        assertEquals(165, drawAndDecode(drawable, 200, 120));
        assertEquals(165, drawable.frameToken);
        assertEquals(1, pool.history.count);

        // The token runs 1..255 and never shows 0; a frame under 48 px gets no marks.
        pool.counter = 255;
        assertEquals(1, drawAndDecode(drawable, 200, 120));
        assertEquals(1, drawable.frameToken);
        Canvas small = new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888));
        drawable.draw(small);
        assertEquals(2, drawable.frameToken);
        assertEquals(0, shadowOf(small).getRectPaintHistoryCount());
    }
}
