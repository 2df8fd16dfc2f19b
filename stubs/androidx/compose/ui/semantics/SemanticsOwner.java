// Stand-in for androidx.compose.ui.semantics' SemanticsOwner (an AAR no registry here puts on a
// class path): owns a composition's semantics tree.
package androidx.compose.ui.semantics;

public final class SemanticsOwner {
    private final SemanticsNode root;

    public SemanticsOwner(SemanticsNode root) {
        this.root = root;
    }

    public SemanticsNode getRootSemanticsNode() {
        return root;
    }
}
