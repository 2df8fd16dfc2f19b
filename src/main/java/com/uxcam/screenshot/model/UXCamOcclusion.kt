package com.uxcam.screenshot.model

/**
 * An occlusion the app sets for some screens: overlay, blur, all text fields or AI text. screens
 * are the screens it names, and excludeMentionedScreens turns them into the screens left out.
 */
interface UXCamOcclusion {
    val withoutGesture: Boolean
    val screens: List<String>
    val excludeMentionedScreens: Boolean

    /** The same as [withoutGesture], under the name the gesture code reads it by. */
    fun isWithoutGesture(): Boolean = withoutGesture
}
