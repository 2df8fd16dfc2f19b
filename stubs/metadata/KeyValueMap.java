// Stand-in: KeysMap of Firebase Crashlytics (no registry here serves Firebase) under the invented
// package metadata: the custom keys of a session, readers lock on the map.
package metadata;

import java.util.HashMap;
import java.util.Map;

public final class KeyValueMap {

    public final Map<String, String> entries = new HashMap<>();
}
