/*
 * Tracks which local session ids are active in a process-wide concurrent set, and tests a
 * SessionRecord against that set.
 */
package app.session;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActiveSessions {
    public static final Set activeSessionIds;

    static {
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        // Backing the set with a ConcurrentHashMap lets threads add, remove and query ids without
        // extra locking.
        Set<String> newSetFromMap = Collections.newSetFromMap(concurrentHashMap);
        Intrinsics.checkNotNullExpressionValue(newSetFromMap, "newSetFromMap(...)");
        activeSessionIds = newSetFromMap;
    }

    public static final boolean isActiveManifest(SessionRecord sessionRecord) {
        Intrinsics.checkNotNullParameter(sessionRecord, "manifest");
        // A record counts as active only when its status parses to 4 and its local id is also in
        // the set; if either check fails, the method returns false.
        if (SessionRecord.parseStatus(
                sessionRecord.status) == 4) {
            String localSessionId = sessionRecord.localId;
            Intrinsics.checkNotNullExpressionValue(localSessionId, "getLocalSessionId(...)");
            if (activeSessionIds.contains(localSessionId)) {
                return true;
            }
        }
        return false;
    }
}
