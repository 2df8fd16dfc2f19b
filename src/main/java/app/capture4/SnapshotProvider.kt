package app.capture4

/**
 * Source of occlusion snapshots for a capture request: built directly, awaited, or captured
 * alongside a view-loading task.
 */
interface SnapshotProvider {
    fun buildSnapshot(frameCaptureRequest: FrameCaptureRequest): OcclusionSnapshot?

    suspend fun awaitSnapshot(frameCaptureRequest: FrameCaptureRequest): OcclusionSnapshot?

    suspend fun captureSnapshot(frameCaptureRequest: FrameCaptureRequest): List<*>?
}
