package app.session;

import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class DebugLogConfig {
    /**
     * True only when three things hold: a config is found, DEBUG_LOG has a key in
     * MediaTypeDirectories.directoryNames, and that key names a JSON object in the config. The object's
     * contents are never read.
     */
    public static boolean isDebugLogEnabled() {
        JSONObject findS3Config = findS3Config();
        if (findS3Config != null) {
            FileType debugLogKey = FileType.DEBUG_LOG;
            String str = (String) ((Map) MediaTypeDirectories.directoryNames).get(debugLogKey);
            if (str != null && findS3Config.optJSONObject(str) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * A non-empty remote config is returned whole. Otherwise this falls back to data.s3 from the
     * current session's verified settings, or returns null when any step is missing.
     */
    public static JSONObject findS3Config() {
        // reading the holder makes sure its class is initialized
        SessionComponents appConfig = SessionComponents.instance;
        JSONObject jSONObject = Sdk.getCore().getConfigFlags().remoteConfig;
        if (jSONObject.length() > 0) {
            return jSONObject;
        }
        SessionLifecycle sessionManager = SessionLifecycle.instance;
        JSONObject settingsJson = null;
        if (sessionManager != null) {
            SessionLifecycleState serviceEvent = sessionManager.stateStore.getValue();
            // Throws NullPointerException if the state store holds no current state.
            Objects.requireNonNull(serviceEvent);
            SessionContext sessionContext = serviceEvent instanceof Initializing ? ((Initializing) serviceEvent).session : serviceEvent instanceof ServiceStarting ? ((ServiceStarting) serviceEvent).session : serviceEvent instanceof ActivityScreen ? ((ActivityScreen) serviceEvent).session : null;
            // A verifying state carries only an id, so the pending context is used only when its id
            // matches.
            if (sessionContext == null && (serviceEvent instanceof VerifyingState)) {
                SessionContext sessionContext2 = sessionManager.pendingContext;
                if (Intrinsics.areEqual(sessionContext2 != null ? sessionContext2.localSessionId : null, ((VerifyingState) serviceEvent).localSessionId)) {
                    sessionContext = sessionContext2;
                }
            }
            if (sessionContext != null) {
                settingsJson = sessionContext.verifiedSettings.rawSettings;
            }
        }
        JSONObject optJSONObject = settingsJson != null ? settingsJson.optJSONObject("data") : null;
        if (optJSONObject != null) {
            return optJSONObject.optJSONObject("s3");
        }
        return null;
    }
}
