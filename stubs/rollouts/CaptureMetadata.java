// Stand-in: MetaDataStore of Firebase Crashlytics (no registry here serves Crashlytics) as the first
// commit's rollouts task reaches it, under the name rollouts.CaptureMetadata: writes a session's
// user id and custom keys (through metadata.MetadataStore, under the file store's directory) and
// gives the file store a session's files live in. app.state.MetadataFile, which the sensitive view
// registry keeps, is one.
package rollouts;

import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import metadata.MetadataStore;
import storage.DataDirectory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaptureMetadata {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public final DataDirectory fileStore;
    private final MetadataStore store;

    public CaptureMetadata(DataDirectory fileStore) {
        this.fileStore = fileStore;
        this.store = new MetadataStore(fileStore.directory);
    }

    public void writeUserId(String sessionId, String userId) {
        store.writeUserId(sessionId, userId);
    }

    public void writeKeys(String sessionId, Map keys, boolean internal) {
        store.writeKeys(sessionId, keys, internal);
    }

    /** {"rolloutsState": [each RolloutAssignment as its JSON object]}. */
    public static String rolloutsToJson(List rollouts) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object rollout : rollouts) {
            array.put(new JSONObject(RolloutAssignmentParser.encoder.encode(rollout)));
        }
        JSONObject json = new JSONObject();
        json.put("rolloutsState", array);
        return json.toString();
    }

    /** Deletes the rollouts state file, logging why. */
    public static void deleteRolloutsFile(File file, String reason) {
        Log.d("FirebaseCrashlytics", reason);
        deleteFile(file);
    }

    public static void deleteFile(File file) {
        if (file.exists() && file.delete()) {
            Log.i("FirebaseCrashlytics", "Deleted corrupt file: " + file.getAbsolutePath());
        }
    }
}
