// Stand-in: JsonDataEncoderBuilder of Firebase's encoders library (firebase-encoders-json, no
// registry here serves it) under the invented package encoderconfig: the encoder registered for
// each class, from which an encoding.JsonEncoder is built.
package encoderconfig;

import java.util.HashMap;
import java.util.Map;

public final class ConfigBuilder {

    private final Map<Class<?>, FieldEncoder> encoders = new HashMap<>();

    public ConfigBuilder register(Class<?> type, FieldEncoder encoder) {
        encoders.put(type, encoder);
        return this;
    }

    /** The encoder registered for type, or null. */
    public FieldEncoder encoderFor(Class<?> type) {
        return encoders.get(type);
    }
}
