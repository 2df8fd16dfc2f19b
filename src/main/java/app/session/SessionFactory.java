/*
 * Gathers environment, device, app, stored session counts, network state and pending local file
 * counts into a VerifyContext, either for a new session or for a reverification of an existing
 * one. The pending counts come from a scanner created lazily on the first build and reused
 * afterwards. Each build re-reads device and network state, so two calls can give different
 * results.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Pair;

import bridge.FlutterBridge;
import app.device.AssetLoader;
import support.LazyFactory;
import kotlin.Lazy;
import network.NetworkUtils;
import app.probe.ProbeInstaller;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * VerifyContext をデバイス／環境の情報から組み立てる。
 */
public final class SessionFactory {

    public final Context context;
    /**
     * Holds the scanner; it is only constructed on the first getValue call, and the same instance
     * is reused after that.
     */
    public final Lazy<LocalStorageScanner> configLazy;

    public SessionFactory(Context context, ConfigHolder config, SessionUtils startParams, String fileRootUrl) {
        this.context = context;
        this.configLazy = LazyFactory.create(() -> new LocalStorageScanner(TrackingUtils.INSTANCE));
    }

    /**
     * The version comes from the first element of the version pair, and the SDK version from the
     * shared settings' build identifier.
     */
    public AppInfo buildAppInfo() {
        Pair versionPair = ProbeInstaller.getVersionPair(context);
        String packageName = context.getApplicationInfo().packageName;
        String str = (String) versionPair.first;
        String sdkVersion = AppSettings.getInstance().buildIdentifier;
        // 読み込めるクラスから利用中のフレームワークを判定する
        String framework;
        // Checks run in a fixed order (React Native, Flutter, Cordova, Xamarin), and the first
        // framework found wins, so an app bundling several is reported as the earliest one in that
        // chain; when none is found the app is reported as native.
        try {
            Class.forName("com.facebook.react.ReactApplication");
            framework = "react-native";
        } catch (ClassNotFoundException notReact) {
            try {
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                HashMap registry = FlutterBridge.registry;
                framework = "flutter";
            } catch (ClassNotFoundException notFlutter) {
                try {
                    Class.forName("org.apache.cordova.CordovaActivity");
                    framework = "cordova";
                } catch (ClassNotFoundException notCordova) {
                    try {
                        Class.forName("mono.android.Runtime");
                        framework = "xamarin";
                    } catch (ClassNotFoundException notXamarin) {
                        framework = "native";
                    }
                }
            }
        }
        return new AppInfo(packageName, str, sdkVersion, framework);
    }

    public VerifyContext buildVerifyContext(SessionTrigger trigger) {
        VerificationEnvironment environment = buildEnvironment();
        DeviceInfo deviceInfo = buildDeviceInfo();
        AppInfo appInfo = buildAppInfo();
        // With no context the stored counts fall back to 0, and the new SessionInfo starts in the
        // NEW stage with no backend id.
        SharedPreferences preference = context != null ? context.getSharedPreferences("UXCamPreferences", 0) : null;
        SessionInfo sessionInfo = new SessionInfo(
            null,
            RequestState.NEW,
            preference == null ? 0 : preference.getInt("recorded_session_count", 0),
            preference == null ? 0 : preference.getInt("recorded_video_count", 0));
        // Disconnection is checked first, so a metered link is only reported while connected;
        // otherwise the state is plain CONNECTED.
        NetworkState networkState = !NetworkUtils.isConnected(context) ? NetworkState.DISCONNECTED : NetworkUtils.isMetered(context) ? NetworkState.METERED : NetworkState.CONNECTED;
        LocalStorageScanner localStorageScanner = configLazy.getValue();
        // refresh runs before each pending count is read, so every count comes from a
        // completed scan.
        localStorageScanner.refresh();
        Number pendingSessions = localStorageScanner.dataFileCount;
        localStorageScanner.refresh();
        Number pendingVideos = localStorageScanner.flaggedFileCount;
        localStorageScanner.refresh();
        Number pendingFiles = localStorageScanner.debugLogFileCount;
        PendingCounts pendingCounts = new PendingCounts(
                pendingSessions.intValue(),
                pendingVideos.intValue(),
                pendingFiles.intValue());
        // The final flag is true only when the trigger is an activity start request or the default
        // stop policy.
        return new VerifyContext(
                environment,
                deviceInfo,
                appInfo,
                sessionInfo,
                networkState,
                pendingCounts,
                trigger instanceof ActivityStartRequest || trigger instanceof DefaultStopPolicy);
    }

    /**
     * Keeps the given info as is when it is already in the REVERIFY stage; otherwise it copies it
     * with the stage switched to REVERIFY, keeping its backend id and recorded counts. Stored
     * preference counts are not re-read here.
     */
    public VerifyContext buildReverifyContext(SessionInfo state) {
        SessionInfo updatedState = state.sessionStage == RequestState.REVERIFY ? state : new SessionInfo(
            state.backendSessionId,
            RequestState.REVERIFY,
            state.sessionsRecordedOnDevice,
            state.videosRecordedOnDevice);
        VerificationEnvironment environment = buildEnvironment();
        DeviceInfo deviceInfo = buildDeviceInfo();
        AppInfo appInfo = buildAppInfo();
        NetworkState networkState = !NetworkUtils.isConnected(context) ? NetworkState.DISCONNECTED : NetworkUtils.isMetered(context) ? NetworkState.METERED : NetworkState.CONNECTED;
        LocalStorageScanner localStorageScanner = configLazy.getValue();
        localStorageScanner.refresh();
        Number pendingSessions = localStorageScanner.dataFileCount;
        localStorageScanner.refresh();
        Number pendingVideos = localStorageScanner.flaggedFileCount;
        localStorageScanner.refresh();
        Number pendingFiles = localStorageScanner.debugLogFileCount;
        PendingCounts pendingCounts = new PendingCounts(
                pendingSessions.intValue(),
                pendingVideos.intValue(),
                pendingFiles.intValue());
        // Unlike a fresh build, a reverification context always passes true for the final flag.
        return new VerifyContext(
                environment,
                deviceInfo,
                appInfo,
                updatedState,
                networkState,
                pendingCounts,
                true);
    }

    public DeviceInfo buildDeviceInfo() {
        String uniqueId = AssetLoader.generateUniqueId(context);
        String deviceType = AssetLoader.isTablet(context) ? "Tablet" : "Phone";
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Width comes first, then height, in pixels; for example, a 1080 by 2400 display gives
        // "1080x2400".
        String resolution = displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
        String timeZoneId = TimeZone.getDefault().getID();
        return new DeviceInfo(uniqueId, deviceType, resolution, timeZoneId);
    }

    /**
     * Maps the build types in pairs onto three environments, and any other build type is reported
     * as CUSTOM.
     */
    public VerificationEnvironment buildEnvironment() {
        EnvironmentType fromBuildType;
        switch (SessionUtils.getBuildType(context)) {
            case RELEASE:
            case PRD: fromBuildType = EnvironmentType.PRODUCTION; break;
            case BETA:
            case PPRD: fromBuildType = EnvironmentType.STAGING; break;
            case ALPHA:
            case DEV: fromBuildType = EnvironmentType.DEVELOPMENT; break;
            default: fromBuildType = EnvironmentType.CUSTOM; break;
        }
        return new VerificationEnvironment(fromBuildType);
    }
}
