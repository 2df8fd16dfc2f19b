package com.uxcam.screenshot.ai;

import android.content.Context;
import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;

import ocr.OcrLanguage;

/**
 * Interface for AI OCR text occlusion engines.
 */
public interface AITextOcclusionEngine {

    /**
     * Initialize the AI text occlusion engine.
     *
     * @param context The context passed on initialization.
     */
    void initialize(Context context);

    /**
     * Detect text bounding boxes from a bitmap using OCR.
     *
     * @param bitmap    The bitmap to process.
     * @param language  The OCR script/language to use for recognition.
     *                  Must be an {@link OcrLanguage} supported by the implementation.
     * @param onSuccess Callback invoked with the list of detected text bounding boxes.
     * @param onFailure Callback invoked with a throwable if detection fails.
     */
    void detectTextBoundingBoxes(Bitmap bitmap,
                                 OcrLanguage language,
                                 Function1 onSuccess,
                                 Function1 onFailure);
}
