package app.session

import android.os.SystemClock
import app.version.StartCallback
import com.uxcam.screenaction.log.Verbose
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * A session's screen video. [start] builds the encoder that the session's video config names
 * (backend 3 is the H.264 software encoder, the others the MediaCodec surface encoder, or the
 * software one where that can't start), the frame source and the [FrameScheduler], and starts the
 * capture loop. [stopVideoCaptureAt] ends the loop
 * with a trailing fill frame at the stop anchor, finishes the file and tears the encoder down. The
 * encoder reports the finished file, or its failure, to an [OcclusionController].
 */
internal class ScreenVideoController {
    @JvmField var sessionContext: SessionContext? = null

    @JvmField var encoderConfig: EncoderConfig? = null

    @JvmField var localSessionId: String? = null

    // Released by OcclusionController once the video is ready or has failed.
    @JvmField var startCallback: StartCallback? = null

    @JvmField var frameTicker: FrameScheduler? = null

    @JvmField var encoder: SessionListener? = null

    @JvmField val telemetry = EncodingTelemetry()

    /**
     * The session's video config is required; without one the start fails and the caller reports
     * it. The output is the session's video.mp4 (or, crash-safe, the .h264 beside it).
     */
    fun start(context: SessionContext, callback: StartCallback?) {
        val video = context.videoConfig ?: throw IllegalStateException("Session has no video config")
        sessionContext = context
        localSessionId = context.localSessionId
        startCallback = callback
        // The video is encrypted as the session's data is (the core's setting, which the crash
        // journal reads too).
        val config = EncoderConfig(
            video.width,
            video.height,
            video.sequence.toInt().coerceAtLeast(1),
            video.bitrate,
            video.iFrameIntervalSec,
            Sdk.getVideoFile(context.localSessionId),
            Sdk.getCore().recordingConfig.zipData,
        )
        encoderConfig = config
        Verbose.debugD(SessionLogMessage(this, 0), Verbose.LogTag.SCREEN_RECORDING)
        telemetry.sessionStartMs = System.currentTimeMillis()
        telemetry.selectedBackend = video.encoderBackend
        val source = FrameCapturer(config.width, config.height)
        val surfaceEncoder = if (video.encoderBackend == 3) null else MediaCodecSurfaceEncoder(config, source, telemetry).apply { release() }
        val videoEncoder: SessionListener = if (surfaceEncoder?.inputSurface != null) {
            surfaceEncoder
        } else {
            if (surfaceEncoder != null) {
                // The surface encoder couldn't start (no input surface): it is torn down without
                // draining, and the software encoder records instead.
                surfaceEncoder.running.set(false)
                surfaceEncoder.upload()
                telemetry.fallbackBackend = 3
                telemetry.fallbackCount.incrementAndGet()
            }
            VideoEncoder(config, source, telemetry)
        }
        videoEncoder.onEvent(OcclusionController(this))
        videoEncoder.release()
        encoder = videoEncoder
        // The recording starts now: a first frame that comes later gets a leading fill frame
        // anchored here.
        // The scheduler pulls through the session's gate, which gives no frame once the session
        // is finishing or was stopped in the background.
        val gated = SessionCoordinator(Sdk.getCore().getSessionState(), telemetry, source)
        val scheduler = FrameScheduler(gated, videoEncoder, config.frameRate, SystemClock.elapsedRealtimeNanos(), FreezeState(false, 0L, 1))
        frameTicker = scheduler
        scheduler.running.set(true)
        scheduler.pendingSource = scheduler.scope.launch { ThrottleLoop(0, scheduler).run() }
        Verbose.debugD(SessionLogMessage(this, 1), Verbose.LogTag.SCREEN_RECORDING)
    }

    /**
     * Stops capturing at the anchor's session time: the loop ends, a trailing fill frame extends
     * the video to the anchor, the encoder drops anything later and finishes the file, then it is
     * released for good.
     */
    fun stopVideoCaptureAt(anchor: StopAnchor) {
        val stopUs = anchor.relativeMs * 1000L
        val scheduler = frameTicker
        if (scheduler != null) {
            runBlocking { ThrottleLoop(1, scheduler, stopUs).run() }
        }
        val videoEncoder = encoder ?: return
        videoEncoder.onTimeout(stopUs)
        videoEncoder.upload()
    }
}
