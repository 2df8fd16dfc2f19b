package app.capture4;

import app.capture5.LoadViewsTask;

/**
 * Source of occlusion snapshots for a capture request: built directly, awaited, or captured
 * alongside a view-loading task.
 */
public interface SnapshotProvider {
    OcclusionSnapshot buildSnapshot(FrameCaptureRequest frameCaptureRequest);

    Object awaitSnapshot(FrameCaptureRequest frameCaptureRequest, o7.c_2 continuation);

    Object captureSnapshot(FrameCaptureRequest frameCaptureRequest, LoadViewsTask loadViewsTask);
}
