/*
 * Flushes buffered listeners from a ScreenStateStore into its event registry and replays them when
 * tags were recorded. It then clears the tracker, runs the two reset hooks and drops the
 * diagnostics stats. The registry lists are filled before the replay list is built, and the
 * tracker is cleared under its own lock before the hooks fire.
 */
package app.session;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import app.capture.EnabledFlag;

/**
 * Resets session state after moving buffered screen tag names into the tag lists.
 */
public final class SessionStateReset {
    public final ScreenNameResolver snapshot;
    public final DiagnosticsStore session;
    public final SessionTracker store;

    public final EnabledFlag onReset;
    public final EnabledFlag onClear;

    public SessionStateReset(SessionTracker store, DiagnosticsStore session, ScreenNameResolver snapshot, EnabledFlag onReset) {
        // onClear is bound here to OcclusionRegistry.instance rather than passed in, so every
        // instance targets the same registry.
        this.onClear = new EnabledFlag(0, OcclusionRegistry.instance, OcclusionRegistry.class, "clear", "clear()V", 0, 0, 4);
        this.store = store;
        this.session = session;
        this.snapshot = snapshot;
        this.onReset = onReset;
    }

    public final void clearAll() {
        ScreenStateStore buffer = this.snapshot.sessionState;

        CopyOnWriteArrayList pauseItems = buffer.primaryListeners;
        // Appends rather than moves: the buffer lists are left as they are.
        buffer.eventRegistry.pauseListeners.addAll(pauseItems);

        CopyOnWriteArrayList stopItems = buffer.secondaryListeners;
        buffer.eventRegistry.stopListeners.addAll(stopItems);

        CopyOnWriteArrayList resumeItems = buffer.tertiaryListeners;
        buffer.eventRegistry.resumeListeners.addAll(resumeItems);

        Map tags = buffer.eventRegistry.tags;

        // With no tags, pending events and tags are kept and nothing is replayed.
        if (!tags.isEmpty()) {
            EventRegistry lists = buffer.eventRegistry;
            lists.pendingEvents.clear();
            lists.tags.clear();

            // Replay order is stop, then pause, then resume listeners, whatever order they were
            // appended in above.
            ArrayList events = new ArrayList<>();
            events.addAll(buffer.eventRegistry.stopListeners);
            events.addAll(buffer.eventRegistry.pauseListeners);
            events.addAll(buffer.eventRegistry.resumeListeners);

            buffer.applyEvents(events);
        }

        SessionTracker tracker = this.store;
        ReentrantLock lock = tracker.lock;
        lock.lock();

        try {
            tracker.clear();
        } finally {
            lock.unlock();
        }

        // onClear runs before onReset, and the diagnostics stats are nulled only after both.
        this.onClear.invoke();
        this.onReset.invoke();

        DiagnosticsStore diagnostics = this.session;
        diagnostics.stats = null;
    }
}
