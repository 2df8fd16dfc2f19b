package special;

import java.io.File;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import app.core.SessionAnalyticsHelper;
import app.session.AuxiliaryFileUploadListener;
import app.session.ConnectivityChecker;
import app.session.FailureKind;
import app.session.S3Uploader;
import app.session.UploadCallback;
import app.session.UploadFailure;
import app.session.UploadRouter;

/**
 * Sends the auxiliary files of a session (SpecialUploadTypes: icon, bundle, debug log) whatever the
 * connection: the router's uploader for the file's type posts it, and the outcome is logged by an
 * AuxiliaryFileUploadListener before it reaches callback.
 */
public final class SpecialFileUploader {
    public final ConnectivityChecker connectivity;
    public final SessionAnalyticsHelper settings;
    public final UploadRouter router;

    public SpecialFileUploader(ConnectivityChecker connectivity, SessionAnalyticsHelper settings, UploadRouter router) {
        this.connectivity = connectivity;
        this.settings = settings;
        this.router = router;
    }

    /**
     * A file no uploader takes is reported as a CONFIG failure that is not retried. Without a
     * router (as SessionAnalyticsHelper makes the debug log cleaner's), the uploaders post through
     * the shared HTTP client.
     */
    public void upload(File file, JSONObject s3Config, UploadCallback callback) {
        UploadRouter router = this.router != null ? this.router
                : new UploadRouter(new SessionAnalyticsHelper((OkHttpClient) ConnectivityChecker.connectionState.getValue()));
        S3Uploader uploader = router.findUploaderFor(file);
        if (uploader == null) {
            callback.onFailure(new UploadFailure(null, "No uploader for " + file.getName(), FailureKind.CONFIG, false, null, null, null, null, 240));
            return;
        }
        uploader.upload(file, s3Config, new AuxiliaryFileUploadListener(this, file, uploader, callback));
    }
}
