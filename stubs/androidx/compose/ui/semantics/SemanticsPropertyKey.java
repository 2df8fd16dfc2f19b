// Stand-in for androidx.compose.ui.semantics' SemanticsPropertyKey (an AAR no registry here puts on
// a class path): the name of one semantics property, typed by its value.
package androidx.compose.ui.semantics;

public final class SemanticsPropertyKey<T> {
    private final String name;

    public SemanticsPropertyKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "AccessibilityKey: " + name;
    }
}
