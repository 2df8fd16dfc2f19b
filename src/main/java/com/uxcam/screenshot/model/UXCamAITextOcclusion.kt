package com.uxcam.screenshot.model

import ocr.OcrLanguage

/**
 * The private constructor means instances can only be created inside this class.
 */
class UXCamAITextOcclusion private constructor(
    override val withoutGesture: Boolean,
    override val screens: List<String>,
    override val excludeMentionedScreens: Boolean,
    val language: OcrLanguage
): UXCamOcclusion
