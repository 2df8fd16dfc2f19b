package app.session;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import app.logging.SessionUploader;
import app.logging.TaggedLogMessage;
import app.version.StartCallback;
import rollouts.BackgroundTask;

/**
 * The encoder's listener for one ScreenVideoController: a finished file is post-processed and goes
 * to the upload orchestrator, and a failure releases the controller's waiting start callback as
 * failed.
 */
public final class OcclusionController {
    public final ScreenVideoController screenVideoController;

    public OcclusionController(ScreenVideoController screenVideoController) {
        this.screenVideoController = screenVideoController;
    }

    /**
     * The finished file goes through the video post-processor (BackgroundTask kind 2: a crash-safe
     * .h264 is remuxed to the MP4, which is encrypted where the config says), then to onProcessed.
     */
    public final void onFileReady(File file) {
        new BackgroundTask(2, null, this.screenVideoController.encoderConfig, this, file).run();
    }

    public final void onProcessed(File file) {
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
