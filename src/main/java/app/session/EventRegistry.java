/*
 * Groups six copy-on-write listener lists, two synchronized hash maps and a copy-on-write list of
 * pending events into one holder, along with an active flag and a pending counter that start as
 * false and zero. Nothing here registers or fires anything; the constructor only creates the
 * containers.
 */
package app.session;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class EventRegistry {
    /**
     * Copy-on-write lists let one thread iterate listeners while another adds or removes them, and
     * each iteration sees the list as it was when its iterator was made.
     */
    public final CopyOnWriteArrayList startListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList stopListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList pauseListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList resumeListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList errorListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList eventListeners = new CopyOnWriteArrayList();
    public final Map attributes;
    public final Map tags;
    public final CopyOnWriteArrayList pendingEvents;
    public final String label;
    public boolean active;
    public int pendingCount;

    public EventRegistry() {
        Map map = Collections.synchronizedMap(new HashMap());
        Intrinsics.checkNotNullExpressionValue(map, "synchronizedMap(...)");
        this.attributes = map;
        Map map2 = Collections.synchronizedMap(new HashMap());
        Intrinsics.checkNotNullExpressionValue(map2, "synchronizedMap(...)");
        this.tags = map2;
        this.pendingEvents = new CopyOnWriteArrayList();
        this.label = "";
    }
}
