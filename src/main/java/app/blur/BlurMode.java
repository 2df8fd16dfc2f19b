/*
 * Implements the three blur backends in one class, where the mode field selects the code path in
 * each method. Mode 0 (GPU) runs the RenderScript blur intrinsic below API 31. Mode 1
 * (RENDER_EFFECT) renders the bitmap through a hardware RenderNode from API 31 on. Mode 2 (CPU)
 * and any other value run a stack blur in Java. Every path writes its result back into the given
 * bitmap. isAvailable, maxRadius and name report, per mode, what BlurEngine uses to choose a
 * backend and to decide whether to downscale first.
 */
package app.blur;

import kotlin.ranges.RangesKt;

import app.runner2.BlurEffects;

import render.BandIndex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.HardwareRenderer;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import kotlin.math.MathKt;

import kotlin.jvm.internal.Intrinsics;

public final class BlurMode implements BlurBackend {
    public static final BlurMode GPU = new BlurMode(0);
    public static final BlurMode RENDER_EFFECT = new BlurMode(1);
    public static final BlurMode CPU = new BlurMode(2);
    public final int mode;

    /**
     * Builds an input allocation from the bitmap and runs the blur intrinsic for four 8-bit
     * channels into a second allocation of the same type; copyTo then writes the result back into
     * the bitmap. After success, the script, both allocations and the context are destroyed. On
     * any Throwable, those already created are destroyed and the error is rethrown.
     */
    public static void blurWithRenderScript(Context context, Bitmap bitmap, float radius) {
        RenderScript renderScript = null;
        Allocation allocation = null;
        Allocation allocation2 = null;
        ScriptIntrinsicBlur scriptIntrinsicBlur = null;
        try {
            renderScript = RenderScript.create(context);
            allocation = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            allocation2 = Allocation.createTyped(renderScript, allocation.getType());
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            scriptIntrinsicBlur.setRadius(radius);
            scriptIntrinsicBlur.setInput(allocation);
            scriptIntrinsicBlur.forEach(allocation2);
            allocation2.copyTo(bitmap);
            scriptIntrinsicBlur.destroy();
            allocation.destroy();
            allocation2.destroy();
            renderScript.destroy();
        } catch (Throwable th) {
            if (scriptIntrinsicBlur != null) {
                scriptIntrinsicBlur.destroy();
            }
            if (allocation != null) {
                allocation.destroy();
            }
            if (allocation2 != null) {
                allocation2.destroy();
            }
            if (renderScript != null) {
                renderScript.destroy();
            }
            throw th;
        }
    }

    @Override
    public final boolean isAvailable() {
        // GPU and RenderEffect split at API 31, so exactly one of them is available on a given
        // device; CPU and unknown modes always are.
        switch (this.mode) {
            case 0:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
            case 1:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
            case 2:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final float maxRadius() {
        // 25 is the largest radius the blur intrinsic accepts, and the CPU stack blur gets the
        // same cap, so BlurEngine downscales before either of them for larger radii. RenderEffect
        // has no cap.
        switch (this.mode) {
            case 0:
                return 25.0f;
            case 1:
                return Float.POSITIVE_INFINITY;
            case 2:
                return 25.0f;
            default:
                return 25.0f;
        }
    }

    @Override
    public final String name() {
        switch (this.mode) {
            case 0:
                return "GPU";
            case 1:
                return "RenderEffect";
            case 2:
                return "CPU";
            default:
                return "CPU";
        }
    }

    public BlurMode(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean apply(Context context, Bitmap bitmap, float radius) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                // Clamping keeps setRadius within the intrinsic's range even when this mode is
                // called directly with a larger radius.
                radius = RangesKt.coerceIn(radius, 0.0f, 25.0f);
                // RenderScript is not used from API 31 on; returning false lets the caller try
                // another backend.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    return false;
                }
                try {
                    blurWithRenderScript(context, bitmap, radius);
                    return true;
                } catch (Exception e) {
                    String str = "GPUBlur";
                    Log.w(str, "RenderScript blur failed, falling back to CPU blur", e);
                    return false;
                }
            }
            case 1: {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                // Below API 31, or with a non-positive radius, this mode returns false before
                // allocating anything.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || radius <= 0.0f) {
                    return false;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                if (width <= 0 || height <= 0) {
                    return false;
                }
                HardwareRenderer hardwareRenderer = null;
                ImageReader imageReader = null;
                try {
                    // The reader is sized to the bitmap, and its surface later becomes the
                    // renderer's target, so the rendered frame matches the bitmap pixel for pixel.
                    imageReader = BandIndex.newImageReader(width, height);
                    BandIndex.prepareNode();
                    RenderNode renderNode = BandIndex.newRenderNode();
                    BandIndex.setNodeSize(renderNode, width, height);
                    RecordingCanvas beginRecording = renderNode.beginRecording();
                    Intrinsics.checkNotNullExpressionValue(beginRecording, "beginRecording(...)");
                    // The bitmap is recorded into the node, and the node then gets an effect built
                    // from the same radius on both axes, which applies when the node is rendered.
                    BandIndex.drawBitmap(beginRecording, bitmap);
                    renderNode.endRecording();
                    BlurEffects.setRenderEffect(renderNode, BlurEffects.createBlurEffect(radius, radius));
                    BandIndex.prepareRenderer();
                    hardwareRenderer = BandIndex.newHardwareRenderer();
                    hardwareRenderer.setContentRoot(renderNode);
                    hardwareRenderer.setSurface(imageReader.getSurface());
                    // The frame is rendered into the reader's surface, and the latest image from
                    // the reader is then read back as the result.
                    BandIndex.submitRequest(BandIndex.configureRequest(hardwareRenderer.createRenderRequest()));
                    Image acquireLatestImage = imageReader.acquireLatestImage();
                    // Each null along the image, buffer and bitmap chain releases what was
                    // acquired so far and returns false.
                    if (acquireLatestImage == null) {
                        Log.w("RenderEffectBlur", "acquireLatestImage returned null");
                        hardwareRenderer.destroy();
                        imageReader.close();
                        return false;
                    }
                    HardwareBuffer hardwareBuffer = acquireLatestImage.getHardwareBuffer();
                    if (hardwareBuffer == null) {
                        acquireLatestImage.close();
                        Log.w("RenderEffectBlur", "hardwareBuffer was null");
                        hardwareRenderer.destroy();
                        imageReader.close();
                        return false;
                    }
                    Bitmap wrapped = BandIndex.wrapHardwareBuffer(hardwareBuffer);
                    if (wrapped == null) {
                        hardwareBuffer.close();
                        acquireLatestImage.close();
                        Log.w("RenderEffectBlur", "wrapHardwareBuffer returned null");
                        hardwareRenderer.destroy();
                        imageReader.close();
                        return false;
                    }
                    Bitmap copy = null;
                    try {
                        // The wrapped bitmap is copied to ARGB_8888 and drawn onto the caller's
                        // bitmap, which Canvas requires to be mutable.
                        copy = wrapped.copy(Bitmap.Config.ARGB_8888, false);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawBitmap(copy, 0.0f, 0.0f, null);
                    } finally {
                        // On success and failure alike the copies are released first, then the
                        // buffer and image; the renderer and reader follow.
                        if (copy != null) {
                            copy.recycle();
                        }
                        wrapped.recycle();
                        hardwareBuffer.close();
                        acquireLatestImage.close();
                    }
                    hardwareRenderer.destroy();
                    imageReader.close();
                    return true;
                } catch (Exception e2) {
                    String str2 = "RenderEffectBlur";
                    Log.w(str2, "RenderEffect blur failed", e2);
                    if (hardwareRenderer != null) {
                        hardwareRenderer.destroy();
                    }
                    if (imageReader != null) {
                        imageReader.close();
                    }
                    return false;
                } catch (Throwable th) {
                    if (hardwareRenderer != null) {
                        hardwareRenderer.destroy();
                    }
                    if (imageReader != null) {
                        imageReader.close();
                    }
                    throw th;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                // The radius is rounded and raised to at least 1: for example, 2.4 gives 2 and 0.3
                // gives 1.
                int stackRadius = MathKt.roundToInt(radius);
                if (stackRadius < 1) {
                    stackRadius = 1;
                }
                if (stackRadius < 1) {
                    return true;
                }
                // Stack blur: a horizontal pass into per-channel arrays, then a vertical pass back into the pixels.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int pixelCount = width * height;
                int[] pixels = new int[pixelCount];
                // Pixels are held row-major, with index y*width+x.
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                int widthMax = width - 1;
                int heightMax = height - 1;
                // The stack is a circular window of div = 2r+1 samples; for example, r=2 gives 5
                // slots.
                int diameter = stackRadius + stackRadius;
                int div = diameter + 1;
                int[] reds = new int[pixelCount];
                int[] greens = new int[pixelCount];
                int[] blues = new int[pixelCount];
                // Caches neighbour positions, first as column indices in the horizontal pass and
                // then as row offsets in the vertical pass, so its length covers the longer side.
                int[] vmin = new int[Math.max(width, height)];
                int half = (diameter + 2) >> 1;
                // Window offset i from -r to r gets weight r+1-|i|, and these weights sum to
                // (r+1)^2, which is divSum. For r=2 the weights 1,2,3,2,1 sum to 9, and (6>>1)^2 =
                // 9.
                int divSum = half * half;
                int[] divTable = new int[(divSum * 256)];
                // divTable turns a weighted channel sum into its average by lookup. The largest
                // sum, 255*divSum, stays below the table length of 256*divSum. With r=2, an
                // all-255 window sums to 2295 and maps to 255.
                for (int i = 0; i < 256 * divSum; i++) {
                    divTable[i] = i / divSum;
                }
                int[][] stack = new int[div][3];
                int radiusPlusOne = stackRadius + 1;
                int yi = 0;
                int yw = 0;
                for (int y = 0; y < height; y++) {
                    int rSum = 0;
                    int gSum = 0;
                    int bSum = 0;
                    int rInSum = 0;
                    int gInSum = 0;
                    int bInSum = 0;
                    int rOutSum = 0;
                    int gOutSum = 0;
                    int bOutSum = 0;
                    // Fills the window for the row's first pixel; offsets left of the row repeat
                    // pixel 0, and offsets past the right edge repeat the last pixel.
                    for (int i = -stackRadius; i <= stackRadius; i++) {
                        int pixel = pixels[yi + Math.min(widthMax, Math.max(i, 0))];
                        int[] entry = stack[i + stackRadius];
                        entry[0] = (pixel & 0xff0000) >> 16;
                        entry[1] = (pixel & 0xff00) >> 8;
                        entry[2] = pixel & 0xff;
                        int weight = radiusPlusOne - Math.abs(i);
                        rSum += entry[0] * weight;
                        gSum += entry[1] * weight;
                        bSum += entry[2] * weight;
                        // inSum holds the samples right of centre, which gain weight as the window
                        // slides; outSum holds the centre and the left samples, which lose weight.
                        if (i > 0) {
                            rInSum += entry[0];
                            gInSum += entry[1];
                            bInSum += entry[2];
                        } else {
                            rOutSum += entry[0];
                            gOutSum += entry[1];
                            bOutSum += entry[2];
                        }
                    }
                    int stackPointer = stackRadius;
                    for (int x = 0; x < width; x++) {
                        reds[yi] = divTable[rSum];
                        greens[yi] = divTable[gSum];
                        blues[yi] = divTable[bSum];
                        // Each slide takes one weight unit off every outgoing sample. The oldest
                        // sample, at the window's left end, then leaves outSum, and its slot is
                        // reused for the incoming sample.
                        rSum -= rOutSum;
                        gSum -= gOutSum;
                        bSum -= bOutSum;
                        int[] entry = stack[(stackPointer - stackRadius + div) % div];
                        rOutSum -= entry[0];
                        gOutSum -= entry[1];
                        bOutSum -= entry[2];
                        // The clamped right-neighbour columns x+r+1 are computed on row 0 and
                        // reused for every row, since they don't depend on y.
                        if (y == 0) {
                            vmin[x] = Math.min(x + stackRadius + 1, widthMax);
                        }
                        int pixel = pixels[yw + vmin[x]];
                        entry[0] = (pixel & 0xff0000) >> 16;
                        entry[1] = (pixel & 0xff00) >> 8;
                        entry[2] = pixel & 0xff;
                        rInSum += entry[0];
                        gInSum += entry[1];
                        bInSum += entry[2];
                        // Adding inSum gives each incoming sample one more weight unit, and the
                        // new sample enters with weight 1.
                        rSum += rInSum;
                        gSum += gInSum;
                        bSum += bInSum;
                        // After advancing, the slot at the pointer is the new centre; it moves
                        // from inSum to outSum because it loses weight from the next step on.
                        stackPointer = (stackPointer + 1) % div;
                        entry = stack[stackPointer % div];
                        rOutSum += entry[0];
                        gOutSum += entry[1];
                        bOutSum += entry[2];
                        rInSum -= entry[0];
                        gInSum -= entry[1];
                        bInSum -= entry[2];
                        yi++;
                    }
                    // yw marks the row start for reads, while yi advances with x and equals yw at
                    // the start of each row.
                    yw += width;
                }
                // The vertical pass slides the same window down each column, reading the
                // horizontal averages.
                for (int x = 0; x < width; x++) {
                    int rSum = 0;
                    int gSum = 0;
                    int bSum = 0;
                    int rInSum = 0;
                    int gInSum = 0;
                    int bInSum = 0;
                    int rOutSum = 0;
                    int gOutSum = 0;
                    int bOutSum = 0;
                    // yp starts r rows above the top. max(0, yp) repeats row 0, and yp stops
                    // advancing once i reaches heightMax, so window rows are clamped to the image.
                    // Example: with height 2 and r=2, the rows read are 0,0,0,1,1.
                    int yp = -stackRadius * width;
                    for (int i = -stackRadius; i <= stackRadius; i++) {
                        int index = Math.max(0, yp) + x;
                        int[] entry = stack[i + stackRadius];
                        entry[0] = reds[index];
                        entry[1] = greens[index];
                        entry[2] = blues[index];
                        int weight = radiusPlusOne - Math.abs(i);
                        rSum += reds[index] * weight;
                        gSum += greens[index] * weight;
                        bSum += blues[index] * weight;
                        if (i > 0) {
                            rInSum += entry[0];
                            gInSum += entry[1];
                            bInSum += entry[2];
                        } else {
                            rOutSum += entry[0];
                            gOutSum += entry[1];
                            bOutSum += entry[2];
                        }
                        if (i < heightMax) {
                            yp += width;
                        }
                    }
                    int pixelIndex = x;
                    int stackPointer = stackRadius;
                    for (int y = 0; y < height; y++) {
                        // The original alpha bits are kept and only the three colour channels are
                        // replaced, so alpha is never blurred.
                        pixels[pixelIndex] = pixels[pixelIndex] & ~0xffffff | divTable[rSum] << 16 | divTable[gSum] << 8 | divTable[bSum];
                        rSum -= rOutSum;
                        gSum -= gOutSum;
                        bSum -= bOutSum;
                        int[] entry = stack[(stackPointer - stackRadius + div) % div];
                        rOutSum -= entry[0];
                        gOutSum -= entry[1];
                        bOutSum -= entry[2];
                        // The row offsets min(y+r+1, heightMax)*width are computed for column 0
                        // and reused for the other columns.
                        if (x == 0) {
                            vmin[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                        }
                        int source = vmin[y] + x;
                        entry[0] = reds[source];
                        entry[1] = greens[source];
                        entry[2] = blues[source];
                        rInSum += entry[0];
                        gInSum += entry[1];
                        bInSum += entry[2];
                        rSum += rInSum;
                        gSum += gInSum;
                        bSum += bInSum;
                        stackPointer = (stackPointer + 1) % div;
                        entry = stack[stackPointer];
                        rOutSum += entry[0];
                        gOutSum += entry[1];
                        bOutSum += entry[2];
                        rInSum -= entry[0];
                        gInSum -= entry[1];
                        bInSum -= entry[2];
                        pixelIndex += width;
                    }
                }
                // The blurred pixels go back into the same bitmap, which setPixels requires to be
                // mutable.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return true;
            }
        }
    }
}
