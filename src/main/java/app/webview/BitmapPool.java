package app.webview;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Destination bitmaps for PixelCopy, reused by size. A released bitmap is kept for the next copy
 * of the same size; at most four are kept and older ones are recycled.
 */
public final class BitmapPool {
    public final ArrayDeque free = new ArrayDeque();

    /**
     * Returns a kept bitmap of this size or a new ARGB_8888 one. Null when none can be allocated.
     */
    public final synchronized Bitmap obtain(int width, int height) {
        Iterator it = this.free.iterator();
        while (it.hasNext()) {
            Bitmap bitmap = (Bitmap) it.next();
            if (bitmap.isRecycled()) {
                it.remove();
            } else if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                it.remove();
                return bitmap;
            }
        }
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Throwable t) {
            return null;
        }
    }

    public final synchronized void release(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || this.free.contains(bitmap)) {
            return;
        }
        this.free.addFirst(bitmap);
        while (this.free.size() > 4) {
            ((Bitmap) this.free.removeLast()).recycle();
        }
    }
}
