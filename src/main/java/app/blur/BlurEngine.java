/*
 * Blurs a bitmap in place with the first backend that succeeds and reports which one did. The
 * constructor fixes an ordered candidate list by SDK level and keeps the CPU mode apart as the
 * last resort. blur filters the candidates by isAvailable, or skips all of them when the config
 * turns GPU blur off. It runs each candidate through applyBackend until one reports success, and
 * otherwise returns the CPU result. applyBackend either calls the backend directly or goes through
 * scaleAndBlur, which shrinks the bitmap so that a capped backend can cover a larger radius.
 */
package app.blur;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;


import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;

import app.capture4.OcclusionConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;

public final class BlurEngine {
    public final List backends;
    public final BlurMode fallbackBackend;

    public BlurEngine() {
        // From API 31 (S) on, the list holds only RENDER_EFFECT, and below it only GPU, so every
        // device has exactly one accelerated candidate.
        List candidates = CollectionsKt.createListBuilder(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            candidates.add(BlurMode.RENDER_EFFECT);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            candidates.add(BlurMode.GPU);
        }
        List built = CollectionsKt.build(candidates);
        BlurMode blurMode = BlurMode.CPU;
        Intrinsics.checkNotNullParameter(built, "backends");
        this.backends = built;
        // CPU stays out of backends, so it runs only after all accelerated candidates failed or
        // none was tried.
        this.fallbackBackend = blurMode;
    }

    public static final BlurResult applyBackend(Context context, Bitmap bitmap, float radius, BlurBackend blurBackend) {
        try {
            float maxRadius = blurBackend.maxRadius();
            boolean applied = true;
            // An infinite (RenderEffect) or NaN limit, or a radius within the limit, blurs at full
            // size and reports scale 1.0.
            if (Float.isInfinite(maxRadius) || Float.isNaN(maxRadius) || radius <= maxRadius) {
                if (!blurBackend.apply(context, bitmap, radius)) {
                    applied = false;
                }
                BlurResult blurResult = new BlurResult(applied, blurBackend.name(), 1.0f);
                return blurResult;
            }
            BlurResult scaleAndBlur = scaleAndBlur(context, bitmap, radius, maxRadius, blurBackend);
            return scaleAndBlur;
        } catch (Exception e) {
            BlurResult blurResult2 = new BlurResult(false, blurBackend.name(), 1.0f);
            return blurResult2;
        }
    }

    // Downscales so the backend's maximum radius suffices, blurs, then scales back onto the original.
    public static final BlurResult scaleAndBlur(Context context, Bitmap bitmap, float radius, float maxRadius, BlurBackend blurBackend) {
        // Example: radius 50 with a limit of 25 gives 0.5, so a 200x100 bitmap is blurred at
        // 100x50 with radius 25, about 50 original pixels once scaled back. The 0.01 floor caps
        // the effective radius at 100 times the limit.
        float max = RangesKt.coerceIn(maxRadius / radius, 0.01f, 1.0f);
        int scaledWidth = (int) (bitmap.getWidth() * max);
        int scaledHeight = (int) (bitmap.getHeight() * max);
        // Each side is floored at one pixel, so a very thin bitmap still gives a valid scaled
        // copy.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth < 1 ? 1 : scaledWidth, scaledHeight < 1 ? 1 : scaledHeight, true);
        Intrinsics.checkNotNullExpressionValue(scaled, "createScaledBitmap(this, width, height, filter)");
        try {
            if (blurBackend.apply(context, scaled, maxRadius)) {
                Bitmap restored = Bitmap.createScaledBitmap(scaled, bitmap.getWidth(), bitmap.getHeight(), true);
                Intrinsics.checkNotNullExpressionValue(restored, "createScaledBitmap(this, width, height, filter)");
                try {
                    // The enlarged blurred copy is drawn over the caller's bitmap, which Canvas
                    // requires to be mutable.
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(restored, 0.0f, 0.0f, null);
                    BlurResult blurResult = new BlurResult(true, blurBackend.name(), max);
                    restored.recycle();
                    return blurResult;
                } catch (Throwable th) {
                    restored.recycle();
                    throw th;
                }
            } else {
                BlurResult blurResult2 = new BlurResult(false, blurBackend.name(), max);
                return blurResult2;
            }
        } finally {
            // The scaled copy is recycled on every exit, including when apply fails or throws.
            scaled.recycle();
        }
    }

    public final BlurResult blur(Context context, Bitmap bitmap, float radius, OcclusionConfig occlusionConfig) {
        List list;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(occlusionConfig, "config");
        // A non-positive radius or an empty bitmap returns a not-applied result named "none"
        // without calling any backend.
        if (radius <= 0.0f || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return new BlurResult(false, "none", 1.0f);
        }
        if (occlusionConfig.useGPUBlur) {
            ArrayList available = new ArrayList();
            ListIterator iterator = this.backends.listIterator(0);
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (((BlurBackend) next).isAvailable()) {
                    available.add(next);
                }
            }
            list = available;
        } else {
            list = CollectionsKt.emptyList();
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            BlurResult result = applyBackend(context, bitmap, radius, (BlurBackend) it.next());
            if (result.applied) {
                return result;
            }
        }
        // Its result is returned even when this last attempt also failed.
        return applyBackend(context, bitmap, radius, this.fallbackBackend);
    }
}
