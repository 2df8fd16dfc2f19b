package app.logging;

import app.session.AnalyticsLogger;
import app.session.ResultListener;
import app.session.ScreenVideoController;
import app.version.StartCallback;

import com.uxcam.screenaction.log.LogMessage;
import com.uxcam.screenaction.log.Verbose;

import java.util.HashMap;

/**
 * Receives the screen video controller for the service. When no controller is available, an
 * {@code Exception} event is logged and the service fails. Otherwise, the session context is
 * logged at debug level under {@code SCREEN_RECORDING} and the controller is started with it.
 */
public final class VideoStartCallback implements ResultListener, LogMessage {

    public final SessionUploader service;

    public VideoStartCallback(SessionUploader service) {
        this.service = service;
    }

    @Override
    public void onResult(ScreenVideoController controller) {
        // Without a controller nothing can be recorded, so an Exception event is logged, the
        // service fails and the method returns before any start attempt.
        if (controller == null) {
            HashMap<String, String> params = new HashMap<>();
            String event = "[ #event# ]".replace("#event#", "Exception");

            String site_of_error = "site_of_error";
            String reason = "reason";
            params.put(site_of_error, "ServiceHandler::doStartUxcamServiceInternal()::controllerInit");
            // Log the actual reason for the error
            params.put(reason, "ScreenVideoController unavailable");
            AnalyticsLogger.logEvent(event, params);

            service.handleFailure(new IllegalStateException("ScreenVideoController unavailable"));
            return;
        }

        try {
            // A fresh instance over the same service serves only as the debug message; its build()
            // reads service.sessionContext when the line is formatted.
            Verbose.debugD(new VideoStartCallback(service), Verbose.LogTag.SCREEN_RECORDING);

            // Any exception thrown while starting is logged with site controllerStart and the same
            // exception is passed to handleFailure.
            controller.start(service.sessionContext, new StartCallback(20, service));
        } catch (Exception e) {
            HashMap<String, String> params = new HashMap<>();
            String event = "[ #event# ]".replace("#event#", "Exception");
            String site_of_error = "site_of_error";
            String reason = "reason";
            params.put(site_of_error, "ServiceHandler::doStartUxcamServiceInternal()::controllerStart");
            // Log the actual reason for the error
            params.put(reason, e.getMessage());
            AnalyticsLogger.logEvent(event, params);
            service.handleFailure(e);
        }
    }

    @Override
    public String build() {
        return "[VIDEO_START_CONTEXT] Starting video with SessionContext: local=" + service.sessionContext.localSessionId +
                ", backend=" + service.sessionContext.backendSessionId;
    }
}
