package com.uxcam.screenshot.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.Keep;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import ocr.OcrLanguage;

import kotlin.jvm.internal.Intrinsics;

/**
 * No-op fallback for AI text occlusion.
 *
 * Used when no AI OCR engine dependency is present.
 * initialize() logs a warning and detectTextBoundingBoxes() always returns an empty list.
 *
 * Marked with {@link Keep} to prevent R8 from removing it.
 */
@Keep
public class ScreenshotFallbackAITextOcclusionEngine implements AITextOcclusionEngine {

    @Override
    public void detectTextBoundingBoxes(Bitmap bitmap,
                                        OcrLanguage language,
                                        Function1 onSuccess,
                                        Function1 onFailure) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        // onFailure is never called. Every bitmap and language takes the success path with an
        // empty list.
        onSuccess.invoke(CollectionsKt.emptyList());
    }

    @Override
    public void initialize(Context context) {
        // Only warns. It keeps no state, ignores the context and never throws, so detection stays
        // callable afterwards.
        Log.w(
        "UXCam: Occlusion",
        "AI Text Occlusion is enabled but 'uxcam-ai-text-occlusion' dependency is missing.\n" +
                "Add this dependency to your build.gradle file:\n" +
                "implementation \"com.uxcam:uxcam-ai-text-occlusion-debug:3.10.10\" "
        );
    }
}
