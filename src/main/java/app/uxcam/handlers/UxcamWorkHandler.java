package app.uxcam.handlers;

import android.content.Context;

import app.session.PageUploader;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONArray;
import org.json.JSONObject;

import uxcam.playback.OcclusionManager;

/**
 * Work done for a session once it is verified, and the direct upload of a session. Built from a
 * verification, it applies the occlusion settings that the dashboard sent under data.settings:
 * "occlusion" holds either the list of occlusion rules or the older object of screen lists, and
 * "mosaicEnabled" says whether gestures stay visible on occluded screens. client is the HTTP client
 * the upload calls are made with.
 */
public final class UxcamWorkHandler {
    public final JSONObject payload;
    public final Context context;
    public final OcclusionManager occlusionManager;
    public final Object serviceController;
    public final String sessionId;
    public Object client;

    public UxcamWorkHandler(JSONObject payload, Context context, OcclusionManager occlusionManager, Object serviceController, String sessionId) {
        this.payload = payload;
        this.context = context;
        this.occlusionManager = occlusionManager;
        this.serviceController = serviceController;
        this.sessionId = sessionId;
    }

    /** Applies the dashboard's occlusion settings; a payload without them changes nothing. */
    public void writeSettings() {
        JSONObject data = payload != null ? payload.optJSONObject("data") : null;
        JSONObject settings = data != null ? data.optJSONObject("settings") : null;
        if (settings == null || occlusionManager == null) {
            return;
        }
        boolean mosaicEnabled = settings.optBoolean("mosaicEnabled", false);
        JSONArray rules = settings.optJSONArray("occlusion");
        if (rules != null) {
            occlusionManager.applyConfig(rules, mosaicEnabled);
            return;
        }
        JSONObject occlusion = settings.optJSONObject("occlusion");
        if (occlusion != null) {
            occlusionManager.applyConfiguration(occlusion, mosaicEnabled);
        }
    }

    /**
     * Uploads the session now, on the IO dispatcher, through the session upload executor, whose
     * listeners hear the outcome.
     */
    public void startUpload(final Context context, final String sessionId) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> new PageUploader(context).uploadAndNotify(sessionId, (kotlin.coroutines.Continuation) continuation));
    }
}
