package app.session;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * What the screen tagging coordinator keeps about the tags of a session, guarded by its
 * coordinator lock: the names set manually and the names accepted per activity id, the accepted
 * tags themselves, the activities still waiting for a tag, the last accepted decision, and whether
 * the one fragment follow-up of the session is still due.
 */
public final class ConnectionRegistry {
    public final LinkedHashMap manualNames = new LinkedHashMap();
    public final LinkedHashMap taggedNames = new LinkedHashMap();
    public final LinkedHashMap cachedEntries = new LinkedHashMap();
    public final LinkedHashSet pendingActivities = new LinkedHashSet();
    public Object lastDecision;
    public boolean fragmentTagPending;

    /**
     * Records an accepted tag: its name becomes the activity's last name, a name left waiting for
     * the activity by a rejected request is dropped, the tag is kept by activity id, and it becomes
     * the last decision that later dispatches are checked against.
     */
    public final void accept(AcceptedScreenTag tag) {
        taggedNames.put(Integer.valueOf(tag.activityId), tag.name);
        manualNames.remove(Integer.valueOf(tag.activityId));
        cachedEntries.put(Integer.valueOf(tag.activityId), tag);
        lastDecision = new ScreenTagDecision(tag.activityId, tag.epoch, tag.contextId, tag.name, tag.tagger, tag.isManual, tag.isFragment);
    }
}
