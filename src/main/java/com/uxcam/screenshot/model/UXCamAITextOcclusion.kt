package com.uxcam.screenshot.model

import ocr.OcrLanguage

/**
 * AI text occlusion: the text that the OCR engine finds in the language given is occluded on the
 * screens it applies to.
 */
class UXCamAITextOcclusion(
    override val withoutGesture: Boolean,
    override val screens: List<String>,
    override val excludeMentionedScreens: Boolean,
    val language: OcrLanguage
): UXCamOcclusion
