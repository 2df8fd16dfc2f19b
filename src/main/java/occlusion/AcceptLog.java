package occlusion;

import android.util.Log;

import app.agent.AgentState;

/**
 * The frame-lock diagnostics line for a WebView frame that the layout cache accepted; written only
 * while the diagnostics flag is on (the caller checks it).
 */
public final class AcceptLog {

    private AcceptLog() {
    }

    public static void logAccepted(AgentState document) {
        Log.d("UXCam-FrameLock", "ACCEPT wv=" + document.webViewId + " seq=" + document.seq + " v=" + document.version
                + " rects=" + document.rects.size() + " tok=" + (document.token == null ? "none" : "present")
                + " why=" + document.state);
    }
}
