package app.logging;

import app.session.FlagListener2;

import com.uxcam.UXCam;

/**
 * Passes every flag change through unchanged, with no filtering.
 */
public final class FlagForwarder implements FlagListener2 {

    @Override
    public void onComplete(String str, boolean z) {
        UXCam.J(str, z);
    }
}
