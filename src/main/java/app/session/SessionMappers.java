/*
 * Static helpers that lazily publish shared VideoControllerProvider and CheckpointManager
 * instances through their AtomicReference fields, and that turn a SessionTracker's event lists
 * into lists of EventData built from each event's name. Both getters return whichever instance was
 * stored first, so concurrent first calls agree on one object.
 */
package app.session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Intrinsics;

public abstract class SessionMappers {
    public static VideoControllerProvider getEventRegistry() {
        AtomicReference atomicReference = VideoControllerProvider.sharedInstance;
        VideoControllerProvider eventRegistry = (VideoControllerProvider) atomicReference.get();
        if (eventRegistry != null) {
            return eventRegistry;
        }
        // Lazily publish one shared instance; if another thread wins the race, its instance is used
        VideoControllerProvider created = new VideoControllerProvider();
        // A failed compareAndSet means another thread stored first; the loop repeats only if the
        // reference reads null again, otherwise the stored instance is returned below.
        do {
            if (atomicReference.compareAndSet(null, created)) {
                return created;
            }
        } while (atomicReference.get() == null);
        // The locally created instance is dropped here, and the winning thread's instance is
        // returned.
        Object current = atomicReference.get();
        Intrinsics.checkNotNull(current);
        return (VideoControllerProvider) current;
    }

    /**
     * Same publication scheme as getEventRegistry, applied to CheckpointManager.instance. The
     * instance that is published is started, so the first fact of a recording starts the
     * checkpoints.
     */
    public static CheckpointManager getSessionRegistry() {
        AtomicReference atomicReference = CheckpointManager.instance;
        CheckpointManager sessionRegistry = (CheckpointManager) atomicReference.get();
        if (sessionRegistry != null) {
            return sessionRegistry;
        }
        CheckpointManager created = new CheckpointManager();
        do {
            if (atomicReference.compareAndSet(null, created)) {
                // Only the thread whose compareAndSet succeeds calls start, so a losing thread's
                // instance is never started.
                created.start();
                return created;
            }
        } while (atomicReference.get() == null);
        Object current = atomicReference.get();
        Intrinsics.checkNotNull(current);
        return (CheckpointManager) current;
    }

    /**
     * Capacity comes from the list size at call time; iterating a CopyOnWriteArrayList walks a
     * snapshot, so events added meanwhile are left out. Each entry is cast to LoggedEvent.
     */
    public static ArrayList toEventDataList(SessionTracker sessionTracker) {
        CopyOnWriteArrayList copyOnWriteArrayList = sessionTracker.loggedEvents;
        ArrayList arrayList = new ArrayList(copyOnWriteArrayList.size());
        Iterator it = copyOnWriteArrayList.iterator();
        while (it.hasNext()) {
            String str = ((LoggedEvent) it.next()).name;
            arrayList.add(new com.uxcam.datamodel.EventData(str));
        }
        return arrayList;
    }

    public static ArrayList toSessionDataList(SessionTracker sessionTracker) {
        // Same conversion as toEventDataList, but reads pendingEvents as InternalEventRecord.
        CopyOnWriteArrayList copyOnWriteArrayList = sessionTracker.pendingEvents;
        ArrayList arrayList = new ArrayList(copyOnWriteArrayList.size());
        Iterator it = copyOnWriteArrayList.iterator();
        while (it.hasNext()) {
            String str = ((InternalEventRecord) it.next()).name;
            arrayList.add(new com.uxcam.datamodel.EventData(str));
        }
        return arrayList;
    }

    public String describe() { return toString(); }
}
