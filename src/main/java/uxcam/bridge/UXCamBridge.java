package uxcam.bridge;

import java.util.Map;

import app.session.SdkLogLevel;

/**
 * The SDK as a hybrid framework embeds it. pendingSessionId names the framework that hosts the
 * SDK ("flutter" when the Flutter plugin runs it) and stays empty in a native app. A host that takes
 * the SDK's log lines itself implements logMessage and is set as Sdk.logSink.
 */
public abstract class UXCamBridge {

    public static volatile String pendingSessionId = "";

    /** Receives one log line with its level and attributes (never null). */
    public abstract void logMessage(SdkLogLevel level, String message, Map attributes);
}
