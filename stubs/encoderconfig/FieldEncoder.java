// Stand-in: ObjectEncoder of Firebase's encoders library (firebase-encoders, no registry here
// serves it) under the invented package encoderconfig: writes one value's fields into a JSON
// object.
package encoderconfig;

import org.json.JSONException;
import org.json.JSONObject;

public interface FieldEncoder {

    void encode(Object value, JSONObject out) throws JSONException;
}
