package bridge

import android.content.Context
import android.media.MediaCodecInfo
import app.session.EncoderOptions
import app.session.QualitySettings
import app.session.Sdk
import app.session.VideoSessionConfig

/**
 * Turns the video quality that the backend sets for a session (1 to 5, 3 when it sets none) into
 * the encoder's configuration: the quality's frame rate, scale, bits per pixel and key-frame
 * interval (Sdk.defaultRules) applied to the size of this device's screen. [converter] gives the
 * quality's settings; a bridge made without one gives them itself.
 */
class VideoConfigBridge(private val context: Context?, private val converter: VideoConfigBridge?) {

    constructor() : this(null, null)

    /** The settings for [videoQuality], clamped to 1..5. */
    fun qualitySettings(videoQuality: Int): QualitySettings =
        Sdk.defaultRules[videoQuality.coerceIn(1, Sdk.defaultRules.size) - 1]

    fun createVideoConfig(videoQuality: Int?): VideoSessionConfig {
        val quality = (videoQuality ?: DEFAULT_QUALITY).coerceIn(1, Sdk.defaultRules.size)
        val settings = (converter ?: this).qualitySettings(quality)
        val metrics = checkNotNull(context) { "No context to read the screen size from" }.resources.displayMetrics
        // Encoders want even dimensions.
        val width = evenAtLeastTwo(metrics.widthPixels * settings.scaleFactor)
        val height = evenAtLeastTwo(metrics.heightPixels * settings.scaleFactor)
        val bitrate = (width.toDouble() * height * settings.fps * settings.bitsPerPixelPerFrame).toInt().coerceAtLeast(1)
        return VideoSessionConfig(
            quality,
            settings.fps,
            MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline,
            width,
            height,
            bitrate,
            settings.iFrameIntervalSec,
            ENCODER_BACKEND_MEDIA_CODEC,
            EncoderOptions(),
        )
    }

    private fun evenAtLeastTwo(size: Double): Int = (size.toInt() and 1.inv()).coerceAtLeast(2)

    companion object {
        const val DEFAULT_QUALITY = 3

        /** The platform MediaCodec encoder. */
        const val ENCODER_BACKEND_MEDIA_CODEC = 1
    }
}
