package app.session;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import app.probe.ProbeInstaller;

/**
 * Builds the record of one SDK debug log line: the message and level with its payload, stamped
 * with the device, user, session, current screen, the time on the session timeline and the app's
 * version and package.
 */
public final class DebugLogBuilder {
    public final Context context;

    public DebugLogBuilder(Context context) {
        this.context = context;
    }

    public EventRecord build(String message, String level, Map payload) {
        SessionComponents core = Sdk.getCore();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        // The timeline is in seconds since the session started, as on the other timeline events.
        float timeline = core.getDeviceInfoProvider().elapsedMicros() / 1.0E6f;
        String screen = core.getAnalyticsRegistry().getCurrentScreenName();
        String sessionId = Sdk.getSessionId();
        JSONObject params = payload != null ? new JSONObject(payload) : new JSONObject();
        return new EventRecord(
                format.format(new Date(now)),
                message,
                orEmpty(core.deviceId),
                level,
                timeline,
                screen,
                orEmpty(core.userId),
                orEmpty(sessionId),
                params,
                now,
                ProbeInstaller.getVersionPair(this.context).first,
                this.context.getPackageName());
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }
}
