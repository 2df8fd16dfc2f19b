// Stand-in: a step of the BrimeLio Flutter plugin's capture (bundled under the invented package
// app.capture).
package app.capture;

import android.graphics.Bitmap;

/**
 * A step of the BrimeLio plugin's capture. Kind 1 runs after the masks are painted and sends the
 * bitmap on to encoding.
 */
public final class CaptureFrame implements Runnable {
    public final BandIndex host;
    public final Bitmap bitmap;
    public final MaskListener listener;
    public final int kind;

    public CaptureFrame(BandIndex host, Bitmap bitmap, MaskListener listener, int kind) {
        this.host = host;
        this.bitmap = bitmap;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                host.encodeBitmap(bitmap, listener);
                return;
        }
    }
}
