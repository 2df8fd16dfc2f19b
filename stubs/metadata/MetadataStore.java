// Stand-in: MetaDataStore of Firebase Crashlytics (no registry here serves Firebase) under the
// invented package metadata: writes a session's user id and keys, as JSON files in the session's
// folder under root.
package metadata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public final class MetadataStore {

    public final File root;

    public MetadataStore(File root) {
        this.root = root;
    }

    public void writeUserId(String sessionId, String userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId == null ? JSONObject.NULL : userId);
        } catch (org.json.JSONException e) {
            return;
        }
        write(sessionId, "user-data", json.toString());
    }

    /** internal picks the internal keys file rather than the custom one. */
    public void writeKeys(String sessionId, Map<String, String> keys, boolean internal) {
        write(sessionId, internal ? "internal-keys" : "keys", new JSONObject(keys).toString());
    }

    private void write(String sessionId, String name, String text) {
        File dir = new File(root, sessionId);
        dir.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, name)), StandardCharsets.UTF_8)) {
            writer.write(text);
        } catch (IOException e) {
            android.util.Log.w("FirebaseCrashlytics", "Error serializing " + name + " for session " + sessionId, e);
        }
    }
}
