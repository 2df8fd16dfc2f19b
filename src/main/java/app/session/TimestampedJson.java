package app.session;

import org.json.JSONObject;

public final class TimestampedJson {

    public final long timestamp;
    public float value;

    public final JSONObject json;

    public TimestampedJson(long timestamp, JSONObject json) {
        this.timestamp = timestamp;
        this.json = json;
        // value starts at zero and is the only mutable field. timestamp and json stay fixed.
        this.value = 0.0f;
    }
}
