/*
 * Pairs a list of Attempt items with their PendingSource, storing both references as given.
 */
package app.session;

import java.util.List;

public final class PendingBundle {
    public final List<Attempt> items;
    public final PendingSource source;
    public PendingBundle(List<Attempt> items, PendingSource source) { this.items = items; this.source = source; }
}
