// Stand-in for androidx.compose.ui.semantics' SemanticsNode (an AAR no registry here puts on a
// class path): one node of a composition's semantics tree, its id, bounds in the window,
// properties and children. No Compose runtime is here, so a tree is built by whoever hosts it.
package androidx.compose.ui.semantics;

import androidx.compose.ui.geometry.Rect;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SemanticsNode {
    private final int id;
    private final Rect boundsInWindow;
    private final SemanticsConfiguration config;
    private final List<SemanticsNode> children = new ArrayList<>();

    public SemanticsNode(int id, Rect boundsInWindow, SemanticsConfiguration config) {
        this.id = id;
        this.boundsInWindow = boundsInWindow;
        this.config = config;
    }

    public int getId() {
        return id;
    }

    public Rect getBoundsInWindow() {
        return boundsInWindow;
    }

    public SemanticsConfiguration getConfig() {
        return config;
    }

    public List<SemanticsNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public void addChild(SemanticsNode child) {
        children.add(child);
    }
}
