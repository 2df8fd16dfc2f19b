// Stand-in for androidx.compose.ui.semantics' SemanticsActions (an AAR no registry here puts on a
// class path): the keys of the actions a node offers; a node that can be clicked has OnClick.
package androidx.compose.ui.semantics;

public final class SemanticsActions {
    public static final SemanticsActions INSTANCE = new SemanticsActions();

    private final SemanticsPropertyKey<Object> onClick = new SemanticsPropertyKey<>("OnClick");

    private SemanticsActions() {
    }

    public SemanticsPropertyKey<Object> getOnClick() {
        return onClick;
    }
}
