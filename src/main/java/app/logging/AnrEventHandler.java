/*
 * Handler with three separate jobs. onTick turns a reported stall, given as a JSON stack array and
 * a top-of-stack string, into an analytics event or stored ANR records. apply reads, from an
 * SQLite database, the transport contexts that have events. build returns a fixed or
 * UXCam-supplied log text per kind. Only build reads kind; onTick and apply behave the same for
 * every instance.
 */
package app.logging;

import app.session.AnalyticsLogger;
import app.session.AnrListener;
import app.session.AnrWatchdog;
import app.session.SessionUtils;
import app.session.UploadManager;
import app.session.SessionComponents;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Pair;

import com.uxcam.UXCam;
import com.uxcam.screenaction.log.LogMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnrEventHandler implements LogMessage, AnrListener, R2.e_2 {

    /**
     * Selects the text returned by build; the other methods ignore it.
     */
    public final int kind;

    public AnrEventHandler(int i) {
        kind = i;
    }

    /**
     * Does nothing when stackTrace is null. startTime is divided by 1000 as a float, so 2500 gives
     * a duration of 2.5. Only the first element of the JSON array is reported.
     */
    @Override
    public void onTick(Pair stackTrace, long startTime) {

        if (stackTrace != null) {
            float elapsed = (float) startTime / 1000;

            try {
                JSONObject jsonObject = ((JSONArray) stackTrace.first).getJSONObject(0);
                String topOfStack = (String) stackTrace.second;

                // A stall whose first frame text contains com.uxcam.internals is only sent as an
                // ANR analytics event, with every value as a string, and is not added to the event
                // store.
                if (jsonObject.toString().contains("com.uxcam.internals")) {
                    HashMap<String, String> anrData = new HashMap<>();
                    anrData.put("duration", String.valueOf(elapsed));
                    anrData.put("stacktrace", jsonObject.toString());
                    AnalyticsLogger.logEvent("ANR", anrData);
                } else {
                    SessionComponents session = SessionComponents.instance;
                    // The count is read before this stall is stored, so it numbers the stall by
                    // how many ANR events the screen state held beforehand, e.g. 0 when none were
                    // held.
                    int anrCount = AnalyticsLogger.getInstance().getScreenState().anrEvents.size();
                    String screenName = AnalyticsLogger.getInstance().getScreenState().getCurrentScreen();
                    // The map and the JSON copy below carry the same fields, but each calls
                    // currentTimeMillis separately, so their timeStamp values can differ.
                    HashMap<String, Object> anrInfo = new HashMap<>();
                    anrInfo.put("duration", elapsed);
                    anrInfo.put("screen", screenName);
                    anrInfo.put("topOfStack", topOfStack);
                    anrInfo.put("timeStamp", System.currentTimeMillis());
                    anrInfo.put("anrNumber", anrCount);

                    AnalyticsLogger.getInstance().getEventStore().addAnr(screenName, anrInfo);

                    // A JSON failure here is printed and swallowed after the map record was
                    // already added, so the store can hold the map entry without its JSON
                    // counterpart.
                    try {
                        JSONObject jsonData = new JSONObject();

                        jsonData.put("duration", elapsed);
                        jsonData.put("stacktrace", jsonObject);
                        jsonData.put("screen", screenName);
                        jsonData.put("topOfStack", topOfStack);
                        jsonData.put("timeStamp", System.currentTimeMillis());
                        jsonData.put("anrNumber", anrCount);

                        AnalyticsLogger.getInstance().getEventStore().addAnrJson(jsonData);

                    } catch (JSONException jsonEx) {
                        jsonEx.printStackTrace();
                    }
                }
            } catch (JSONException jsonEx) {
                jsonEx.printStackTrace();
            }
        }
    }


    /**
     * Expects query to be an open SQLiteDatabase. The join keeps only contexts referenced by at
     * least one event, and DISTINCT folds a context referenced by many events into one row; no
     * matching rows yields an empty list.
     */
    @Override
    public Object apply(Object query) {
        Cursor cursor = ((SQLiteDatabase) query)
                        .rawQuery(
                                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                                new String[0]);
                // The finally block closes the cursor even when building a row throws, for example
                // when Base64.decode rejects malformed extras with IllegalArgumentException.
                try {
                    ArrayList arrayList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        // Each row gets a new builder: column 1 goes to D, integer column 2 is
                        // converted by U2.a_2.b into J, and column 3 is Base64-decoded with
                        // default flags into K, or left null when the column is null.
                        A3.e_2 builder = K2.i_2.a();
                        builder.D(cursor.getString(1));
                        builder.J = U2.a_2.b(cursor.getInt(2));
                        String string = cursor.getString(3);
                        builder.K = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(builder.l());
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }

    }

    /**
     * Kinds 0 to 4 are answered by UXCam at call time; the rest are fixed texts. Kinds 9 and 17,
     * and any kind below 0 or above 28, have no case and fall to the default text.
     */
    @Override
    public String build() {
        switch (kind) {
            case 0 -> {
                return UXCam.o();
            }
            case 1 -> {
                return UXCam.u();
            }
            case 2 -> {
                return UXCam.v();
            }
            case 3 -> {
                return UXCam.r();
            }
            case 4 -> {
                return UXCam.a();
            }
            case 5 -> {
                return "Couldn't startUXCamService";
            }
            case 6 -> {
                return "[SESSION_CLEANUP] FrameCaptureModule cache invalidated";
            }
            case 7 -> {
                // Cases 7, 8 and 23 join a short tag directly onto the message with concat, with
                // no separator.
                return "af".concat("initializeExceptionHandler: Not handling exception because ( UXCamHelper.isCrashHandlingDisabled == true )");
            }
            case 8 -> {
                return "af".concat("initializeExceptionHandler: UXCam is handling the exceptions for this application.");
            }
            case 10 -> {
                return "[UPLOAD-FLOW] ❌ Backend sessionId NOT found on disk - manifest may not exist or is empty";
            }
            case 11 -> {
                return "[UPLOAD-FLOW] ❌ Session folder does not exist yet, cannot read backend sessionId from disk";
            }
            case 12 -> {
                return "[UPLOAD-FLOW] ⚠️ Context null - bundle saved to disk but upload deferred. Will be recovered on next session via checkPendingUploads()";
            }
            case 13 -> {
                return "[UPLOAD-FLOW] ⚠️ Context null - bundle saved to disk but upload deferred. ";
            }
            case 14 -> {
                return "Automatic screen tagging disabled by config";
            }
            case 15 -> {
                return "Session and Screen Recording has started";
            }
            case 16 -> {
                return "UXCam 3.10.10[644] : Application key is verified, UXCam has started capturing data as per configuration from UXCam settings page.";
            }
            case 18 -> {
                // Reads AnrWatchdog.lastStack when build runs, not when this object was created,
                // so a later stall changes the text.
                return "anr error found:: " + AnrWatchdog.lastStack;

            }
            case 19 -> {
                SessionUtils instance = AnrWatchdog.DEFAULT_LISTENER;
                return "anr listener called";
            }
            case 20 -> {
                return "BitmapFrameSource: Recording paused - skipping frame capture";
            }
            case 21 -> {
                return "[FRAME_CAPTURE] FrameSkipped=true Reason=NoActivity";
            }
            case 22 -> {
                AtomicReference reference = UploadManager.instance;
                return "[UPLOAD-FLOW] BUG: onVideoProcessingComplete called with null/empty localSessionId";
            }
            case 23 -> {
                return "g9".concat("we have entered in the interceptor. ");
            }
            case 24 -> {
                return "CRITICAL: UXWindowCallback has null UXCamActivityData despite phase gating. This indicates initialization ordering bug.";
            }
            case 25 -> {
                return "Occlusion has been set on All Text Fields from Backend";
            }
            case 26 -> {
                return "Skipping empty data file generation: local session ID unavailable";
            }
            case 27 -> {
                return "Screen recording disabled for session; skipping video metadata lookup";
            }
            case 28 -> {
                return "Encrypted video stored as zip; duration metadata unavailable";
            }
            default -> {
                return "SDK SIDE SESSION FILTER >> DELETE SESSION TRUE";
            }
        }
    }
}
