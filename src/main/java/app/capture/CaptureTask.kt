package app.capture

import app.session.ArrayPool
import app.session.EncodingTelemetry
import app.session.FramePacket
import app.session.FramePipelineConfig
import app.session.ScreenCaptureManager
import app.session.captureFrameTask

/**
 * The capture step of one pipeline (RecordingController.createPipeline): takes the pipeline's next
 * frame through its ScreenCaptureManager, with the pipeline's buffer pool, config and telemetry.
 */
class CaptureTask(
    @JvmField val screenCaptureManager: ScreenCaptureManager,
    @JvmField val bufferPool: ArrayPool,
    @JvmField val config: FramePipelineConfig,
    @JvmField val telemetry: EncodingTelemetry,
) {

    /** The next frame, or null when capture is held back, there is no activity, or it fails. */
    suspend fun run(): FramePacket? = screenCaptureManager.captureFrameTask()
}
