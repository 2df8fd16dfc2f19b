package com.uxcam;

import com.uxcam.datamodel.UXConfig;
import com.uxcam.screenaction.log.Verbose;
import com.uxcam.screenshot.model.UXCamOcclusion;

import android.app.Activity;
import android.support.v4.media.session.SessionPaths;

import app.session.Sdk;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's entry class. The static members here build the texts of the deferred log messages in
 * app.logging (each message kind hands its argument to one of them) and run the small actions that
 * those classes schedule.
 */
public final class UXCam {

    private UXCam() {
    }

    /**
     * Starts the SDK with config: the app key is verified with the backend and, once verified, the
     * session is recorded. The manifest's launch provider has given the SDK the application by now.
     */
    public static void startWithConfiguration(UXConfig config) {
        startWithConfiguration(config, null);
    }

    /** As startWithConfiguration(config), with the activity in front when the app starts from one. */
    public static void startWithConfiguration(UXConfig config, Activity activity) {
        Sdk.getCore().getEventLogger().startSdk(config, activity);
    }

    // ── Occlusion texts (OcclusionLogMessage) ──────────────────────────────

    public static String e(UXCamOcclusion occlusion) {
        return "Occlusion has been set: " + occlusion.getClass().getSimpleName() + " on screens " + occlusion.getScreens();
    }

    public static String k(UXCamOcclusion occlusion) {
        return "Occlusion has been removed: " + occlusion.getClass().getSimpleName() + " on screens " + occlusion.getScreens();
    }

    // ── Key and map texts (MapLogMessage) ──────────────────────────────────

    public static String D(String key, Map map) {
        return "UXCam: logEvent: " + key + " properties: " + map;
    }

    public static String E(String key, Map map) {
        return "UXCam: setUserProperties: " + key + " properties: " + map;
    }

    // ── Key and JSON texts (JsonLogMessage) ────────────────────────────────

    public static String y(String key, JSONObject json) {
        return "UXCam: logEvent: " + key + " properties: " + json;
    }

    public static String w(String key, JSONObject json) {
        return "UXCam: event dropped: " + key + " properties: " + json;
    }

    // ── One-string texts (TaggedLogMessage kinds 0 to 5) ───────────────────

    public static String j(String str) {
        return "UXCam: tagScreenName: " + str;
    }

    public static String h(String str) {
        return "UXCam: setUserIdentity: " + str;
    }

    public static String f(String str) {
        return "UXCam: setSessionProperty: " + str;
    }

    public static String n(String str) {
        return "UXCam: setUserProperty: " + str;
    }

    public static String c(String str) {
        return "UXCam: logEvent: " + str;
    }

    public static String G(String str) {
        return "UXCam: ignored screen: " + str;
    }

    // ── Throwable texts (ThrowableLogMessage kinds 0 to 2) ─────────────────

    public static String q(Throwable cause) {
        return "UXCam: failed to start session: " + cause;
    }

    public static String H(Throwable cause) {
        return "UXCam: failed to stop session: " + cause;
    }

    public static String s(Throwable cause) {
        return "UXCam: failed to upload session: " + cause;
    }

    // ── Fixed texts (AnrEventHandler kinds 0 to 4) ─────────────────────────

    public static String o() {
        return "UXCam: session start skipped: a session is already running";
    }

    public static String u() {
        return "UXCam: session stop skipped: no session is running";
    }

    public static String v() {
        return "UXCam: recording paused";
    }

    public static String r() {
        return "UXCam: recording resumed";
    }

    public static String a() {
        return "UXCam: application is in background";
    }

    // ── Small actions ──────────────────────────────────────────────────────

    /** Run by ActionRunnable kind 0: notes that a scheduled UXCam action has run. */
    public static void l() {
        Verbose.Companion.logInternal("UXCam: scheduled action ran", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT);
    }

    /** Run by FlagForwarder: hands on a session stop result, unchanged. */
    public static void J(String sessionId, boolean stopped) {
        Verbose.Companion.logInternal("UXCam: session " + sessionId + " stopped=" + stopped, Verbose.LogLevel.DEBUG, Verbose.LogTag.SESSION);
    }

    // ── Public queries ─────────────────────────────────────────────────────

    /**
     * How many recorded sessions wait on the device for upload: the data files under the SDK's
     * folder, counted as LocalStorageScanner counts them. 0 before the SDK has its context.
     */
    public static int pendingUploads() {
        String root = SessionPaths.rootDirectory(true);
        return root == null ? 0 : countDataFiles(new File(root));
    }

    private static int countDataFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        int count = 0;
        for (File file : files) {
            if (file.getName().startsWith("data")) {
                count++;
            }
            if (file.isDirectory()) {
                count += countDataFiles(file);
            }
        }
        return count;
    }
}
