/*
 * Stores one event's fields immutably and renders them as a JSON object in toString. The JSON adds
 * values the record does not hold: a fixed platform code, a fixed SDK version string, and the
 * device model and OS release read from Build when toString runs. equals and hashCode cover every
 * stored field. hashCode also mixes in the Build values and fixed constants, which are the same
 * for every record on one device.
 */
package app.session;

import android.os.Build;
import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

// Immutable session event record and JSON formatter.
public final class EventRecord {
    public final String date;
    public final String tag;
    public final String deviceId;
    public final String logLevel;
    public final float timeline;
    public final String screen;
    public final String userId;
    public final String sessionId;
    /**
     * Held by reference, so changes made to this object after construction appear in later
     * toString output.
     */
    public final JSONObject params;
    public final long time;
    public final String appVersion;
    public final String bundleIdentifier;

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EventRecord) {
                EventRecord o = (EventRecord) other;
                // Float.compare treats NaN as equal to itself and 0.0 and -0.0 as different,
                // unlike ==.
                if (this.date.equals(o.date) && Intrinsics.areEqual(this.tag, o.tag) && this.deviceId.equals(o.deviceId) && this.logLevel.equals(o.logLevel) && Float.compare(this.timeline, o.timeline) == 0 && Intrinsics.areEqual(this.screen, o.screen) && this.userId.equals(o.userId) && this.sessionId.equals(o.sessionId) && this.params.equals(o.params) && this.time == o.time) {
                    String str = Build.VERSION.RELEASE;
                    if (Intrinsics.areEqual(str, str)) {
                        String str2 = Build.MODEL;
                        if (Intrinsics.areEqual(str2, str2) && this.appVersion.equals(o.appVersion) && this.bundleIdentifier.equals(o.bundleIdentifier)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int combined = io.flutter.view.e_2.d(io.flutter.view.e_2.d(HashBuilder.mixString(this.date.hashCode() * 31, 31, this.tag), 31, this.deviceId), 31, this.logLevel);
        int withSession = io.flutter.view.e_2.d(io.flutter.view.e_2.d(HashBuilder.mixString(HashBuilder.mixFloat(this.timeline, combined, 31), 31, this.screen), 31, this.userId), 31, this.sessionId);
        // time is mixed in through ResultFactory.combineHash; after it come fixed constants, the
        // Build values, appVersion and finally bundleIdentifier.
        int withParams = (this.params.hashCode() + withSession) * 31;
        int withTime = app.runner.ResultFactory.combineHash(this.time, withParams);
        int withDevice = io.flutter.view.e_2.d(HashBuilder.mixString(HashBuilder.mixString(((Integer.hashCode(1) + withTime) * 31 - 618283309) * 31, 31,
                Build.VERSION.RELEASE), 31, Build.MODEL), 31, this.appVersion);
        return this.bundleIdentifier.hashCode() + withDevice;
    }

    public String toString() {
        try {
            // The output uses the key spellings deviceID and sessionID; userId is not written at
            // all.
            JSONObject json = new JSONObject();
            json.put("date", this.date);
            json.put("timeline", Float.valueOf(this.timeline));
            json.put("logLevel", this.logLevel);
            json.put("tag", this.tag);
            json.put("params", this.params);
            json.put("deviceID", this.deviceId);
            json.put("sessionID", this.sessionId);
            json.put("screen", this.screen);
            json.put("platform", 1);
            json.put("sdkVersion", "3.10.10");
            json.put("deviceModel", Build.MODEL);
            json.put("time", this.time);
            json.put("appVersion", this.appVersion);
            json.put("os", Build.VERSION.RELEASE);
            json.put("bundleIdentifier", this.bundleIdentifier);
            String text = json.toString();
            Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
            return text;
        } catch (Throwable th) {
            // JSONObject.put declares JSONException; sneakyThrow lets it escape unchecked so
            // toString keeps its plain signature.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    public EventRecord(String date, String tag, String deviceId, String logLevel, float timeline, String screen, String userId, String sessionId, JSONObject params, long time, String appVersion, String bundleIdentifier) {
        // OS version and model are read only to be null-checked and are not stored; toString and
        // hashCode read Build again.
        String osVersion = Build.VERSION.RELEASE;
        String deviceModel = Build.MODEL;
        // Only tag and screen are null-checked; other reference arguments are stored as given.
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(osVersion, "osVersion");
        Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        this.date = date;
        this.tag = tag;
        this.deviceId = deviceId;
        this.logLevel = logLevel;
        this.timeline = timeline;
        this.screen = screen;
        this.userId = userId;
        this.sessionId = sessionId;
        this.params = params;
        this.time = time;
        this.appVersion = appVersion;
        this.bundleIdentifier = bundleIdentifier;
    }
}
