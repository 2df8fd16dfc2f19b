// Stand-in for Sentry's session-replay ViewHierarchyNode: one view of a captured screen, with its
// place on the screen, its size, whether it shows, and the nodes of its children.
package io.sentry.android.replay.viewhierarchy;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ViewHierarchyNode {

    public final String className;
    /** Left and top on the screen, in pixels. */
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final boolean visible;
    public final List<ViewHierarchyNode> children = new ArrayList<>();

    public ViewHierarchyNode(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        this.className = view.getClass().getName();
        this.x = location[0];
        this.y = location[1];
        this.width = view.getWidth();
        this.height = view.getHeight();
        this.visible = view.isShown() && view.getAlpha() > 0f;
    }
}
