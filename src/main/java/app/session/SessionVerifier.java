/*
 * Assembles a session verification request for an app key and hands it to an AutoUploadScheduler
 * built in the constructor. verifySession gathers device details, app version and build
 * identifier, fixed platform values, recorded session and video counts, and the build environment.
 * It copies all of these into one flat JSONObject beside appKey and logs it when verbose logging
 * is on. Finally it stores the object as the scheduler's pendingRequest; no network call is made
 * in this class.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.core.SessionAnalyticsHelper;
import app.device.AssetLoader;
import app.probe.ProbeInstaller;
import app.upload.AutoUploadScheduler;
import app.uxcam.SdkBridge;
import app.webview.TokenFetcher;
import com.uxcam.screenaction.log.Verbose;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionVerifier {

    public final TokenFetcher requestBuilder;
    public final AutoUploadScheduler sessionClient;

    public SessionVerifier(
            Context context,
            ConfigHolder uxConfigRepository,
            SessionUtils defaultEnvironmentProvider,
            SessionUtils apiServiceProvider,
            TokenFetcher verificationRequestBuilder
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uxConfigRepository, "uxConfigRepository");
        Intrinsics.checkNotNullParameter(defaultEnvironmentProvider, "defaultEnvironmentProvider");
        Intrinsics.checkNotNullParameter(apiServiceProvider, "apiServiceProvider");
        Intrinsics.checkNotNullParameter(verificationRequestBuilder, "verificationRequestBuilder");
        // Only the request builder is kept as a field. The context, the config repository and the
        // environment provider go into the scheduler and its SdkBridge.
        this.requestBuilder = verificationRequestBuilder;
        // the same instance is shared by the scheduler and the storage scanner
        TrackingUtils trackingUtils = TrackingUtils.INSTANCE;
        this.sessionClient = new AutoUploadScheduler(
                context,
                new SdkBridge(context, defaultEnvironmentProvider, uxConfigRepository),
                new SessionAnalyticsHelper(new SdkBridge(7)),
                trackingUtils,
                new LocalStorageScanner(trackingUtils)
        );
    }

    public final void verifySession(String appKey) throws JSONException {
        Intrinsics.checkNotNullParameter(appKey, "appKey");

        // All the context-based lookups below read this builder's context field.
        TokenFetcher fetcher = this.requestBuilder;
        JSONObject jsonObject = new JSONObject();

        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("deviceId", AssetLoader.getDeviceId(fetcher.context));
        deviceInfo.put("deviceModelName", Build.MODEL);
        // isTablet returning true gives "Tablet"; any other result reports "Phone".
        deviceInfo.put("deviceType", AssetLoader.isTablet(fetcher.context) ? "Tablet" : "Phone");
        deviceInfo.put("osVersion", Build.VERSION.RELEASE);

        JSONObject sdkInfo = new JSONObject();
        sdkInfo.put("appVersion", ProbeInstaller.getVersionPair(fetcher.context).first);
        Context appContext = fetcher.context;
        AppSettings sdkHolder = AppSettings.getInstance();
        String buildIdentifier = sdkHolder.buildIdentifier;
        // falls back to the package name when no build identifier is configured
        sdkInfo.put("buildIdentifier", buildIdentifier == null || buildIdentifier.isEmpty()
                ? appContext.getApplicationInfo().packageName : buildIdentifier);

        JSONObject platformInfo = new JSONObject();
        platformInfo.put("platform", "android");
        platformInfo.put("sdkVersion", "3.10.10");
        platformInfo.put("sdkVersionNumber", 644);

        JSONObject deviceStats = new JSONObject();
        Context ctx = fetcher.context;
        // Mode 0 is Context.MODE_PRIVATE. A null context, or keys that are not present, leave both
        // counts at 0.
        SharedPreferences prefs = ctx != null ? ctx.getSharedPreferences("UXCamPreferences", 0) : null;
        int sessionCount = prefs != null ? prefs.getInt("recorded_session_count", 0) : 0;
        int videoCount = prefs != null ? prefs.getInt("recorded_video_count", 0) : 0;

        deviceStats.put("sessionsRecordedOnDevice", sessionCount);
        deviceStats.put("videosRecordedOnDevice", videoCount);

        JSONObject buildInfo = new JSONObject();
        buildInfo.put("environment", SessionUtils.getBuildType(fetcher.context));

        // appKey is put first, then each group's keys are copied to the top level. The nested
        // objects only group the values and are never added themselves, so the body is flat, for
        // example {"appKey": ..., "deviceId": ..., "platform": "android",
        // "sessionsRecordedOnDevice": 0, ...}. A later group would overwrite an existing key, but
        // the keys used here are all distinct.
        jsonObject.put("appKey", appKey);

        for (Iterator<String> it = deviceInfo.keys(); it.hasNext(); ) {
            String key = it.next();
            jsonObject.put(key, deviceInfo.get(key));
        }
        for (Iterator<String> it = sdkInfo.keys(); it.hasNext(); ) {
            String key = it.next();
            jsonObject.put(key, sdkInfo.get(key));
        }
        for (Iterator<String> it = platformInfo.keys(); it.hasNext(); ) {
            String key = it.next();
            jsonObject.put(key, platformInfo.get(key));
        }
        for (Iterator<String> it = deviceStats.keys(); it.hasNext(); ) {
            String key = it.next();
            jsonObject.put(key, deviceStats.get(key));
        }
        for (Iterator<String> it = buildInfo.keys(); it.hasNext(); ) {
            String key = it.next();
            jsonObject.put(key, buildInfo.get(key));
        }

        Verbose.LogTag tag = Verbose.LogTag.VERIFY;
        // The request is logged only when verbose logging is enabled. A failure while logging is
        // printed rather than stopping verification.
        if (Verbose.verboseEnabled) {
            try {
                Verbose.Companion.logInternal(
                        "Session Verification for Application key initiated with Request Parameters: " + jsonObject,
                        Verbose.LogLevel.INFO,
                        tag
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The built request is only stored on the scheduler here, and any exception from the
        // assignment is ignored.
        try {
            this.sessionClient.pendingRequest = jsonObject;
        } catch (Exception ignored) {
        }
    }
}
