// Stand-in: Firebase encoders' JSON writer (JsonValueObjectEncoderContext) under the invented name
// json.JsonObjectWriter. An object is written through the encoder handed in for its class: an
// object encoder (encoderconfig.FieldEncoder) puts its fields into a JSON object, a value encoder
// (a java.util.function.Function) turns it into one plain value, and the fallback encoder (a
// FieldEncoder) takes what neither map holds. Strings, numbers, booleans and collections are
// written as they are, their items and the fields through the same encoders; null fields are left
// out when ignoreNulls is set. A value that no encoder takes fails the write.
package json;

import encoderconfig.FieldEncoder;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import serialization.SerializationError;

public final class JsonObjectWriter {
    public final Writer writer;
    private final Map objectEncoders;
    private final Map valueEncoders;
    private final Object fallbackEncoder;
    private final boolean ignoreNulls;

    public JsonObjectWriter(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNulls) {
        this.writer = writer;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    public JsonObjectWriter write(Object value) throws IOException {
        try {
            Object json = toJson(value);
            writer.write(json instanceof String ? JSONObject.quote((String) json) : json.toString());
        } catch (JSONException e) {
            throw new SerializationError("Couldn't encode " + value, e);
        }
        return this;
    }

    private Object toJson(Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value == null ? JSONObject.NULL : value;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection) value) {
                array.put(toJson(item));
            }
            return array;
        }
        if (valueEncoders.containsKey(value.getClass())) {
            return toJson(((Function) valueEncoders.get(value.getClass())).apply(value));
        }
        FieldEncoder encoder = (FieldEncoder) objectEncoders.getOrDefault(value.getClass(), fallbackEncoder);
        if (encoder == null) {
            throw new SerializationError("Couldn't find encoder for type " + value.getClass().getCanonicalName(), null);
        }
        JSONObject fields = new JSONObject();
        encoder.encode(value, fields);
        JSONObject out = new JSONObject();
        for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
            String name = names.next();
            Object field = toJson(fields.get(name));
            if (field != JSONObject.NULL || !ignoreNulls) {
                out.put(name, field);
            }
        }
        return out;
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
