/*
 * Receives the result of an asynchronous PixelCopy of a view into a bitmap and routes it onward
 * through the BandIndex host. If the copy fails, the bitmap is recycled and the host retries with
 * captureFallback, using the same crop rectangle and output size. If it succeeds, the bitmap is
 * encoded directly when there are no regions to mask; otherwise it goes to maskRegions with a
 * CaptureFrame that carries the pipeline on afterwards.
 */
package app.capture;

import android.graphics.Bitmap;
import android.view.PixelCopy;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Holds everything the capture request knew when PixelCopy was started, because the finish
 * callback receives only a result code.
 */
public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final Bitmap bitmap;
    public final BandIndex host;
    public final View view;
    public final int cropLeft;
    public final int cropTop;
    public final int cropRight;
    public final int cropBottom;
    public final int width;
    public final int height;
    public final MaskListener callback;
    public final ArrayList regions;
    public final int[] pixels;
    public final float scale;

    public PixelCopyCallback(Bitmap bitmap, BandIndex bandIndex, View view, int cropLeft, int cropTop, int cropRight, int cropBottom, int width, int height, MaskListener maskListener, ArrayList arrayList, int[] pixels, float scale) {
        this.bitmap = bitmap;
        this.host = bandIndex;
        this.view = view;
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.cropRight = cropRight;
        this.cropBottom = cropBottom;
        this.width = width;
        this.height = height;
        this.callback = maskListener;
        this.regions = arrayList;
        this.pixels = pixels;
        this.scale = scale;
    }

    @Override // android.view.PixelCopy.OnPixelCopyFinishedListener
    public final void onPixelCopyFinished(int copyResult) {
        LinkedHashSet pending = BandIndex.instances;
        Bitmap bitmap = this.bitmap;
        BandIndex host = this.host;
        int left = this.cropLeft;
        int top = this.cropTop;
        MaskListener maskListener = this.callback;
        // PixelCopy reports success as 0 (PixelCopy.SUCCESS); any other code means the bitmap
        // holds no usable pixels, so it is released before the fallback starts.
        if (copyResult != 0) {
            bitmap.recycle();
            host.captureFallback(view, left, top, cropRight, cropBottom, width, height, maskListener);
            return;
        }
        ArrayList arrayList = this.regions;
        if (arrayList.isEmpty()) {
            host.encodeBitmap(bitmap, maskListener);
            return;
        }
        CaptureFrame captureFrame = new CaptureFrame(host, bitmap, maskListener, 1);
        // Masking starts at region index 0, using the pixel buffer, crop origin and scale captured
        // when the copy was requested.
        host.maskRegions(arrayList, bitmap, this.pixels, left, top, this.scale, 0, captureFrame);
    }
}
