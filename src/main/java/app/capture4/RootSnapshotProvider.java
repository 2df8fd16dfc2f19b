/*
 * Builds the occlusion snapshot of one window root from a capture request and that root's data.
 */
package app.capture4;

import app.window.RootData;

public interface RootSnapshotProvider {
    OcclusionRootSnapshot buildRootSnapshot(FrameCaptureRequest frameCaptureRequest, RootData rootData);
}
