package app.capture4;

import X5.RootData;

/**
 * Builds the occlusion snapshot for one root of a capture request from that root's data.
 */
public interface RootSnapshotProvider {
    OcclusionRootSnapshot buildRootSnapshot(FrameCaptureRequest frameCaptureRequest, RootData rootData);
}
