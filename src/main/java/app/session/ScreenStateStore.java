package app.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screen-name state that ScreenNameResolver fills and SessionStateReset drains: the registry
 * of name lists, and the names staged at the last reset (primaryListeners the paused names,
 * secondaryListeners the stopped ones, tertiaryListeners the resumed ones). SessionComponents
 * sets every field before the store is used.
 */
public final class ScreenStateStore {
    public EventRegistry eventRegistry;
    public CopyOnWriteArrayList primaryListeners;
    public CopyOnWriteArrayList secondaryListeners;
    public CopyOnWriteArrayList tertiaryListeners;

    /**
     * Set once the paused and stopped names of a reset have been merged; the resolver clears it
     * again when the reset is done.
     */
    public boolean merged;

    /** The merged names of the last reset that had two or more, oldest first. */
    public volatile List published = Collections.emptyList();

    /**
     * Keeps a copy of the names that one screen went through between two resets, so a later
     * change to the source lists does not change it.
     */
    public void publish(List names) {
        published = Collections.unmodifiableList(new ArrayList(names));
    }

    /**
     * Indexes the fragment data queued in the registry by its screen name into tags. A later
     * entry for the same name replaces an earlier one.
     */
    public void refresh() {
        EventRegistry registry = eventRegistry;
        Iterator it = registry.pendingEvents.iterator();
        while (it.hasNext()) {
            FragmentDataAssociate entry = (FragmentDataAssociate) it.next();
            if (entry != null && entry.tagScreenName != null) {
                registry.tags.put(entry.tagScreenName, entry);
            }
        }
    }

    /**
     * Tags each of the names again after a reset cleared the tags; a name that already has
     * fragment data keeps it.
     */
    public void applyEvents(List names) {
        EventRegistry registry = eventRegistry;
        for (Object name : names) {
            if (name != null && !registry.tags.containsKey(name)) {
                registry.tags.put(name, name);
            }
        }
    }
}
