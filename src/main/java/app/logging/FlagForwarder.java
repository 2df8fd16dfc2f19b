/*
 * Completion listener that passes the string and flag it receives, unchanged, to UXCam.J.
 */
package app.logging;

import app.session.StopCompletionListener;

import com.uxcam.UXCam;

public final class FlagForwarder implements StopCompletionListener {

    @Override
    public void onComplete(String str, boolean z) {
        UXCam.J(str, z);
    }
}
