package app.session;

import java.util.List;

/**
 * Holds the given list by reference, without copying it.
 */
public final class ViewRootsHolder {
    public final List viewRoots;

    public ViewRootsHolder(List list) {
        this.viewRoots = list;
    }
}
