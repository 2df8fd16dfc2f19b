package app.session;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.probe.ProbeInstaller;
import app.runner.ResultFactory;
import app.uxcam.SdkBridge;
import com.uxcam.datamodel.UXConfig;
import files.FileNames;
import support.LazyFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's analytics side as the rest of the code reaches it: the diagnostic event log (logEvent,
 * logInfo, logError, reportError, through Sdk's log), the current session, and the session
 * container's parts under the names its callers use. Everything it hands out belongs to the
 * container (Sdk.getCore()); the one thing it keeps itself is the event store of the session's
 * JSON events, which a session start empties.
 *
 * The static hash steps are the same ones HashBuilder, ResultFactory, FileNames and LazyFactory
 * give: (hash + field's hash) * 31.
 */
public final class AnalyticsLogger {

    private static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    /** The session's JSON events (ANRs among them); emptied when a session starts. */
    public final EventStore eventStore = new EventStore();

    private AnalyticsLogger() {
    }

    public static AnalyticsLogger getInstance() {
        return INSTANCE;
    }

    /** The same as getInstance. */
    public static AnalyticsLogger instance() {
        return INSTANCE;
    }

    /** The same as getInstance. */
    public static AnalyticsLogger core() {
        return INSTANCE;
    }

    /** The same as getInstance. */
    public static AnalyticsLogger services() {
        return INSTANCE;
    }

    /** The session container. */
    public static SessionComponents getSession() {
        return Sdk.getCore();
    }

    /** The session container. */
    public static SessionComponents getAppConfig() {
        return Sdk.getCore();
    }

    /** The configuration the app started the SDK with. */
    public static UXConfig getConfig() {
        return Sdk.getCore().getTimelineStore().getConfig();
    }

    // ---- the diagnostic event log ----

    /** An event of the SDK's own log, at info level. */
    public static void logEvent(String event, Map params) {
        Sdk.logInfo(event, toHashMap(params));
    }

    public static void logInfo(String event, Map params) {
        Sdk.logInfo(event, toHashMap(params));
    }

    public static void logError(String event, Map params) {
        Sdk.logError(event, toHashMap(params));
    }

    /** An error of the SDK's own log. */
    public static void reportError(String event, Map params) {
        Sdk.logError(event, toHashMap(params));
    }

    private static HashMap toHashMap(Map params) {
        if (params == null || params instanceof HashMap) {
            return (HashMap) params;
        }
        return new HashMap(params);
    }

    // ---- the current session ----

    /** The id of the running session, or null. */
    public static String getCurrentSessionId() {
        return Sdk.getSessionId();
    }

    /** False whenever a is null. */
    public static boolean sameString(String a, String b) {
        return Sdk.isEqual(a, b);
    }

    /**
     * Journals a session's video for recovery: its ids, the file, whether it is complete, its type
     * code (1 raw H.264, 2 MP4, 3 zip) and whether the target is encrypted.
     */
    public static void finalizeSession(String localSessionId, String backendSessionId, File videoFile,
                                       boolean completed, int videoType, boolean targetEncrypted) {
        Sdk.saveSessionRecovery(localSessionId, backendSessionId, videoFile, completed, videoType, targetEncrypted);
    }

    /** Drops the session's video from its recovery journal. */
    public static void discardSession(String localSessionId) {
        Sdk.clearVideoState(localSessionId);
    }

    /** The occlusion intervals of the timeline, grouped by screen. */
    public static JSONObject listToJson(List occlusions) throws JSONException {
        return Sdk.buildEventJson(occlusions);
    }

    // ---- hash steps ----

    public static int hashLong(long value, int hash) {
        return ResultFactory.hashLong(value, hash);
    }

    public static int mixLong(long value, int hash) {
        return ResultFactory.mixLong(value, hash);
    }

    public static int hashInt(int value, int hash) {
        return FileNames.hashInt(value, hash);
    }

    public static int hashBoolean(int hash, boolean value) {
        return LazyFactory.hashBoolean(hash, value);
    }

    // ---- the container's parts ----

    public SdkBridge getSdkBridge() {
        return Sdk.getCore().getMetadataProvider();
    }

    /** The session configuration's JSON text. */
    public String getConfigJson() {
        return Sdk.getCore().getMetadataJson();
    }

    /** The upload settings the backend sent. */
    public UploadSettings getUploadConfig() {
        return Sdk.getCore().uploadSettings;
    }

    public SessionTimer sessionTimer() {
        return Sdk.getCore().getDeviceInfoProvider();
    }

    public SessionTimer sessionClock() {
        return Sdk.getCore().getDeviceInfoProvider();
    }

    /** The session's timeline: the events recorded so far. */
    public SessionTracker timeline() {
        return Sdk.getCore().getBlockingQueue();
    }

    public AnalyticsLogger screenTracker() {
        return this;
    }

    /** The name of the screen shown now. */
    public String currentScreenName() {
        return Sdk.getCore().getAnalyticsRegistry().getCurrentScreenName();
    }

    public ScreenState getScreenState() {
        return new ScreenState(Sdk.getCore());
    }

    public EventStore getEventStore() {
        return eventStore;
    }

    public AppDetails appDetails() {
        return new AppDetails(ProbeInstaller.appContext);
    }

    public PackageDetails packageDetails() {
        return new PackageDetails(ProbeInstaller.appContext);
    }

    /** The current screen and the ANRs the session's timeline holds. */
    public static final class ScreenState {
        public final List anrEvents;
        private final SessionComponents core;

        ScreenState(SessionComponents core) {
            this.core = core;
            this.anrEvents = core.getBlockingQueue().payloadEvents;
        }

        public String getCurrentScreen() {
            return core.getAnalyticsRegistry().getCurrentScreenName();
        }
    }

    /**
     * The session's JSON events. An ANR goes in twice: as a map on the session's timeline, at the
     * session time it was seen, and in JSON (with its stack trace) in data.
     */
    public static final class EventStore {
        public volatile JSONArray data = new JSONArray();

        public void addAnr(String screenName, Map anrInfo) {
            SessionComponents core = Sdk.getCore();
            core.getBlockingQueue().recordEvent(new AnrRecordedEvent(core.getDeviceInfoProvider().elapsedMicros(), new JSONObject(anrInfo)));
        }

        public void addAnrJson(JSONObject anr) {
            data.put(anr);
        }
    }

    /** The app's name as its manifest label gives it ("unknown" without a context). */
    public static final class AppDetails {
        public final String name;

        AppDetails(Context context) {
            String label = null;
            if (context != null) {
                ApplicationInfo info = context.getApplicationInfo();
                if (info.labelRes != 0) {
                    label = context.getString(info.labelRes);
                } else if (info.nonLocalizedLabel != null) {
                    label = info.nonLocalizedLabel.toString();
                }
            }
            this.name = label != null ? label : "unknown";
        }
    }

    /** The app's title as the package manager gives it. */
    public static final class PackageDetails {
        private final Context context;

        PackageDetails(Context context) {
            this.context = context;
        }

        public String title() {
            if (context == null) {
                return "unknown";
            }
            PackageManager manager = context.getPackageManager();
            return String.valueOf(manager.getApplicationLabel(context.getApplicationInfo()));
        }
    }
}
