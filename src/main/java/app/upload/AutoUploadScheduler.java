package app.upload;

import android.content.Context;

import org.json.JSONObject;

import app.api.ApiClient;
import app.core.SessionAnalyticsHelper;
import app.session.ConnectivityChecker;
import app.session.LocalStorageScanner;
import app.session.TrackingUtils;
import app.uxcam.SdkBridge;
import http.ClientAdapter;
import okhttp3.OkHttpClient;

/**
 * The verification's data source: the context, the latest request body (pendingRequest, set by
 * SessionVerifier), the scanner that counts what waits on the device for upload, and the API
 * client the request goes through.
 */
public final class AutoUploadScheduler {

    public final Context context;
    public final SdkBridge environment;
    public final SessionAnalyticsHelper analytics;
    public final TrackingUtils trackingUtils;
    public final LocalStorageScanner pendingCounter;
    public final ApiClient apiClient;

    /** The body of the latest verification request; replaced by each SessionVerifier.verifySession. */
    public JSONObject pendingRequest = new JSONObject();

    public AutoUploadScheduler(Context context, SdkBridge environment, SessionAnalyticsHelper analytics,
            TrackingUtils trackingUtils, LocalStorageScanner pendingCounter) {
        this.context = context;
        this.environment = environment;
        this.analytics = analytics;
        this.trackingUtils = trackingUtils;
        this.pendingCounter = pendingCounter;
        this.apiClient = new ApiClient(new ClientAdapter((OkHttpClient) ConnectivityChecker.connectionState.getValue()));
    }

    /**
     * A stored verification response can stand in for a new request only when it carries the
     * data object that settings and upload tokens are read from.
     */
    public static boolean isValidCachedResponse(JSONObject response) {
        return response.optBoolean("status", true) && response.optJSONObject("data") != null;
    }
}
