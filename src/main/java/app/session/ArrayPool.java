package app.session;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Per-kind helpers of the capture code. Kind 26 keeps, for each scrollable, when it last reached
 * each edge (top, bottom, left, right). Kind 20 reads the frame marker that the occlusion overlay
 * draws (helper is the overlay's band factory, kept as given).
 */
public final class ArrayPool {
    public final int kind;
    public final Object helper;
    public final Object telemetry;
    public final WeakHashMap<View, long[]> edgeTimes = new WeakHashMap<>();

    public ArrayPool(int kind) {
        this(kind, null);
    }

    public ArrayPool(int kind, Object helper) {
        this.kind = kind;
        this.helper = helper;
        this.telemetry = null;
    }

    /**
     * Kind 0: the frame buffer pool of one capture pipeline (RecordingController.createPipeline).
     * helper is the pipeline's FramePipelineConfig and telemetry its EncodingTelemetry, kept as
     * given.
     */
    public ArrayPool(Object config, Object telemetry) {
        this.kind = 0;
        this.helper = config;
        this.telemetry = telemetry;
    }

    /**
     * For each edge the scrollable is at now, the uptime it got there (kept from earlier calls, or
     * now when it just arrived); 0 for an edge it is not at.
     */
    public final synchronized long[] edgeTimestamps(View view, boolean atTop, boolean atBottom, long now, boolean atLeft, boolean atRight) {
        long[] previous = this.edgeTimes.get(view);
        boolean[] at = {atTop, atBottom, atLeft, atRight};
        long[] times = new long[4];
        for (int i = 0; i < 4; i++) {
            if (at[i]) {
                times[i] = previous != null && previous[i] > 0L ? previous[i] : now;
            }
        }
        this.edgeTimes.put(view, times);
        return times;
    }

    /**
     * The frame token the overlay drew into the bitmap: each of its 8 bits is a 2x4 px magenta
     * mark at one of 8 spots near the corners (inset 12 px, or 4 px for bits 4-7, from the side;
     * 12 px from the top or 16 px from the bottom). A spot counts as marked when it is pinker than
     * the pixels beside it by at least 12 (markerThreshold). The view size (0 for unknown) scales
     * the spots onto the bitmap. Returns 0 when nothing is marked.
     */
    public final int decodeMarkerId(Bitmap bitmap, int viewWidth, int viewHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleX = viewWidth > 0 ? (float) width / viewWidth : 1.0f;
        float scaleY = viewHeight > 0 ? (float) height / viewHeight : 1.0f;
        int sourceWidth = viewWidth > 0 ? viewWidth : width;
        int sourceHeight = viewHeight > 0 ? viewHeight : height;
        if (sourceWidth < 48 || sourceHeight < 48) {
            return 0;
        }
        int token = 0;
        for (int bit = 0; bit < 8; bit++) {
            int inset = bit >= 4 ? 4 : 12;
            int quadrant = bit & 3;
            int left = quadrant == 1 || quadrant == 3 ? sourceWidth - inset - 2 : inset;
            int top = quadrant == 2 || quadrant == 3 ? sourceHeight - 16 : 12;
            int x = Math.min(width - 1, (int) ((left + 1) * scaleX));
            int y = Math.min(height - 1, (int) ((top + 2) * scaleY));
            // The reference pixel is beside the mark, toward the middle of the frame.
            int refX = Math.max(0, Math.min(width - 1, (int) ((quadrant == 1 || quadrant == 3 ? left - 4 : left + 6) * scaleX)));
            if (isMarked(bitmap.getPixel(x, y), bitmap.getPixel(refX, y))) {
                token |= 1 << bit;
            }
        }
        return token;
    }

    /** Magenta raises red and blue against green; both must stand out by the threshold. */
    private static boolean isMarked(int pixel, int reference) {
        int dRed = Color.red(pixel) - Color.red(reference);
        int dGreen = Color.green(pixel) - Color.green(reference);
        int dBlue = Color.blue(pixel) - Color.blue(reference);
        return dRed - dGreen >= 12 && dBlue - dGreen >= 12;
    }
}
