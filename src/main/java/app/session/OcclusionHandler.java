package app.session;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The sessions whose recording is under full occlusion: their files must never leave the device,
 * so the uploader drops them instead of sending them (ModularFileUploader.upload).
 */
public final class OcclusionHandler {
    private static final OcclusionHandler INSTANCE = new OcclusionHandler();

    public final Sessions sessions = new Sessions();

    private OcclusionHandler() {
    }

    public static OcclusionHandler getInstance() {
        return INSTANCE;
    }

    /** A set of local session ids, safe to use from any thread. */
    public static final class Sessions {
        private final Set<String> ids = Collections.newSetFromMap(new ConcurrentHashMap<>());

        public void add(String sessionId) {
            ids.add(sessionId);
        }

        public void remove(String sessionId) {
            ids.remove(sessionId);
        }

        public boolean containsSession(String sessionId) {
            return ids.contains(sessionId);
        }
    }
}
