package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.capture4.OcclusionConfig;

@RunWith(RobolectricTestRunner.class)
public class BlurEngineTest {

    /** Left half black, right half white, half-transparent. */
    private static Bitmap edge() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, x < 20 ? 0x80000000 : 0x80ffffff);
            }
        }
        return bitmap;
    }

    @Test
    public void theCpuBlurSoftensAnEdgeInPlaceAndShrinksForLargeRadii() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = edge();
        BlurResult result = BlurEngine.applyBackend(context, bitmap, 6f, BlurMode.CPU);
        assertEquals(new BlurResult(true, "CPU", 1.0f), result);
        assertEquals(40, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
        int grey = bitmap.getPixel(20, 10);
        assertTrue(Color.red(grey) > 0 && Color.red(grey) < 255);
        assertEquals(0x80, Color.alpha(grey));
        assertEquals(0x80000000, bitmap.getPixel(0, 10));
        assertEquals(0x80ffffff, bitmap.getPixel(39, 10));

        Bitmap large = edge();
        assertEquals(new BlurResult(true, "CPU", 0.5f), BlurEngine.applyBackend(context, large, 50f, BlurMode.CPU));
        assertEquals(40, large.getWidth());
        assertNotEquals(0x80000000, large.getPixel(19, 10));

        Bitmap untouched = edge();
        assertEquals(new BlurResult(false, "none", 1.0f),
                new BlurEngine().blur(context, untouched, 0f, OcclusionConfig.defaults));
        assertEquals(0x80000000, untouched.getPixel(19, 10));
    }

    @Test
    public void theEngineBlursThroughABackendOrTheCpuFallback() {
        Bitmap bitmap = edge();
        BlurResult result = new BlurEngine().blur(RuntimeEnvironment.getApplication(), bitmap, 6f,
                OcclusionConfig.defaults);
        assertTrue(result.toString(), result.applied);
        assertFalse(bitmap.getPixel(20, 10) == 0x80ffffff);
    }
}
