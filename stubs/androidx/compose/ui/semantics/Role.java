// Stand-in for androidx.compose.ui.semantics' Role (an AAR no registry here puts on a class path):
// the kind of element a node is, as its accessibility role.
package androidx.compose.ui.semantics;

public final class Role {
    public static final Role Button = new Role(0, "Button");
    public static final Role Checkbox = new Role(1, "Checkbox");
    public static final Role Switch = new Role(2, "Switch");
    public static final Role RadioButton = new Role(3, "RadioButton");
    public static final Role Tab = new Role(4, "Tab");
    public static final Role Image = new Role(5, "Image");
    public static final Role DropdownList = new Role(6, "DropdownList");

    private final int value;
    private final String name;

    private Role(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
