// Stand-in: the configuration of Firebase encoders' JSON data encoder (JsonDataEncoderBuilder's
// result) under the invented name json.JsonEncoderConfig: the encoders by class and the fallback.
package json;

import java.util.HashMap;
import java.util.Map;

public final class JsonEncoderConfig {
    public final Map objectEncoders = new HashMap();
    public final Map valueEncoders = new HashMap();
    public Object fallbackEncoder;
    public boolean ignoreNulls;
}
