package compose.semantics;

/**
 * What a Compose semantics node is to the user, with the view type name it is reported under and
 * the kind of action a tap on it performs (0 none, 1 click, 2 text entry, 3 toggle, 4 slide).
 */
public enum SemanticsRole {
    BUTTON("Button", 1),
    RADIO_BUTTON("RadioButton", 3),
    SWITCH("Switch", 3),
    EDIT_TEXT("EditText", 2),
    SEEK_BAR("SeekBar", 4),
    IMAGE("ImageView", 1),
    TEXT("TextView", 0),
    NONE("View", 0);

    public final String typeName;
    public final int actionType;

    SemanticsRole(String typeName, int actionType) {
        this.typeName = typeName;
        this.actionType = actionType;
    }
}
