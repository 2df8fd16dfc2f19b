package com.uxcam.screenshot.screenshotTaker;

import java.util.List;

/**
 * Told the occlusion rects that an outside renderer (the BrimeLio Flutter plugin) reported for the
 * frame being captured.
 */
public interface OcclusionReadyCallback {
    void onRectsReady(List rects);
}
