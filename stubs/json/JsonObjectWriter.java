// Stand-in: Firebase encoders' JSON writer (JsonValueObjectEncoderContext) under the invented name
// json.JsonObjectWriter. The per-class encoders of the library aren't here, so an object is written
// as Gson writes its fields; nulls are left out when ignoreNulls is set.
package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import serialization.SerializationError;

public final class JsonObjectWriter {
    public final Writer writer;
    private final Gson gson;

    public JsonObjectWriter(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNulls) {
        this.writer = writer;
        GsonBuilder builder = new GsonBuilder();
        if (!ignoreNulls) {
            builder.serializeNulls();
        }
        this.gson = builder.create();
    }

    public JsonObjectWriter write(Object value) throws IOException {
        try {
            gson.toJson(value, writer);
        } catch (JsonIOException e) {
            throw new SerializationError("Couldn't encode " + value, e);
        }
        return this;
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
