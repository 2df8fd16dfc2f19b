package app.session;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import app.logging.SessionUploader;
import app.logging.TaggedLogMessage;
import app.version.StartCallback;

/**
 * The encoder's listener for one ScreenVideoController: a finished file goes to the upload
 * orchestrator, and a failure releases the controller's waiting start callback as failed.
 */
public final class OcclusionController {
    public final ScreenVideoController screenVideoController;

    public OcclusionController(ScreenVideoController screenVideoController) {
        this.screenVideoController = screenVideoController;
    }

    public final void onFileReady(File file) {
        new SessionCoordinator(0, this).notifyUploadOrchestrator(file);
    }

    public final void onError(Exception e) {
        Verbose.debugE(new TaggedLogMessage("Screen video failed: " + e.getMessage(), 7), Verbose.LogTag.SCREEN_RECORDING);
        StartCallback startCallback = this.screenVideoController.startCallback;
        if (startCallback != null) {
            SessionUploader serviceController = (SessionUploader) startCallback.target;
            serviceController.finished = true;
            serviceController.failed = true;
            CountDownLatch latch = serviceController.readyLatch;
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
