package render;

import android.graphics.Bitmap;
import android.graphics.HardwareRenderer;
import android.graphics.PixelFormat;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;

/**
 * Hardware rendering calls of the RenderEffect blur (API 31), kept apart so that their callers
 * load on older devices. The blurred node is rendered into an ImageReader whose buffer is read
 * back as a bitmap.
 */
public final class BandIndex {
    private BandIndex() {
    }

    /** One RGBA image that the GPU renders into and that can be sampled back. */
    public static ImageReader newImageReader(int width, int height) {
        return ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
    }

    /** RenderNode needs no setup before it is created; the call marks where the node's use begins. */
    public static void prepareNode() {
    }

    public static RenderNode newRenderNode() {
        return new RenderNode("BlurEffect");
    }

    public static boolean setNodeSize(RenderNode node, int width, int height) {
        return node.setPosition(0, 0, width, height);
    }

    public static void drawBitmap(RecordingCanvas canvas, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
    }

    /** HardwareRenderer needs no setup before it is created; the call marks where its use begins. */
    public static void prepareRenderer() {
    }

    public static HardwareRenderer newHardwareRenderer() {
        return new HardwareRenderer();
    }

    /** Waits until the frame is presented, so the reader holds it when the request returns. */
    public static HardwareRenderer.FrameRenderRequest configureRequest(HardwareRenderer.FrameRenderRequest request) {
        return request.setWaitForPresent(true);
    }

    public static int submitRequest(HardwareRenderer.FrameRenderRequest request) {
        return request.syncAndDraw();
    }

    public static Bitmap wrapHardwareBuffer(HardwareBuffer buffer) {
        return Bitmap.wrapHardwareBuffer(buffer, null);
    }
}
