package bridge;

import com.uxcam.service.UploadService;

/**
 * The SDK's side of the upload service: stops it once it has no upload left, so it does not stay
 * up between sessions.
 */
public final class ServiceBridge {

    private ServiceBridge() {
    }

    /** Stops the running upload service when none of its uploads is in progress. */
    public static void stopUploadServiceIfIdle() {
        UploadService service = UploadService.current;
        if (service != null && service.getActiveUploads().get() == 0) {
            service.stopSelf();
        }
    }
}
