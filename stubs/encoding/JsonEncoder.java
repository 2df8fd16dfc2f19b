// Stand-in: the DataEncoder that Firebase's JsonDataEncoderBuilder builds (firebase-encoders-json,
// no registry here serves it) under the invented package encoding: encodes a value, or a
// collection of values, to JSON text with the encoders registered in its builder.
package encoding;

import encoderconfig.ConfigBuilder;
import encoderconfig.FieldEncoder;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonEncoder {

    /** which of the builder's encoders this is (the first commit builds kind 28) */
    public final int kind;
    private final ConfigBuilder builder;

    public JsonEncoder(int kind, ConfigBuilder builder) {
        this.kind = kind;
        this.builder = builder;
    }

    public String encode(Object value) {
        try {
            return toJson(value).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Couldn't encode " + value, e);
        }
    }

    private Object toJson(Object value) throws JSONException {
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        FieldEncoder encoder = builder.encoderFor(value.getClass());
        if (encoder == null) {
            throw new IllegalArgumentException("No encoder registered for " + value.getClass().getName());
        }
        JSONObject out = new JSONObject();
        encoder.encode(value, out);
        return out;
    }
}
