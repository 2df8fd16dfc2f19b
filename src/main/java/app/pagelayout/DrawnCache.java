/*
 * Keeps the latest scroll position seen for each view id in a concurrent map, stamped with uptime,
 * and trims old snapshots once more than 16 views are held.
 */
package app.pagelayout;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DrawnCache {
    public final ConcurrentHashMap snapshots = new ConcurrentHashMap();

    public final void record(int viewId, int scrollX, int scrollY) {
        long uptimeMillis = SystemClock.uptimeMillis();
        this.snapshots.put(Integer.valueOf(viewId), new DrawnSnapshot(uptimeMillis, scrollX, scrollY));
        // Pruning only begins at 17 entries and keeps every snapshot newer than the cutoff, so the
        // map can stay above 16 when all are recent; at uptime 20000 a snapshot taken at 14000 is
        // dropped.
        if (this.snapshots.size() > 16) {
            // Once the cache grows, drop snapshots older than five seconds.
            long cutoff = uptimeMillis - 5000;
            ConcurrentHashMap map = this.snapshots;
            Set<Map.Entry> entrySet = map.entrySet();
            Intrinsics.checkNotNullExpressionValue(entrySet, "<get-entries>(...)");
            ArrayList stale = new ArrayList();
            for (Map.Entry entry : entrySet) {
                if (((DrawnSnapshot) entry.getValue()).atMs < cutoff) {
                    stale.add(entry);
                }
            }
            Iterator iterator = stale.iterator();
            while (iterator.hasNext()) {
                map.remove(((Map.Entry) iterator.next()).getKey());
            }
        }
    }
}
