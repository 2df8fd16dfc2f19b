/*
 * Builds a table from each SessionStatus ordinal to a case number from 1 to 7. A switch over a
 * status can then index this array by ordinal. The static initializer fills the table once, and
 * afterwards it is only read through the public field.
 */
package app.session;

public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$session$SessionStatus;

    static {
        // The array is sized by the number of SessionStatus values, so any ordinal not assigned
        // below keeps 0. For example, ordinal 6 maps to 1 and ordinal 0 maps to 2.
        int[] mappings = new int[SessionStatus.values().length];
        try {
            // Each assignment sits in its own try, so a NoSuchFieldError on one entry leaves the
            // other entries filled.
            mappings[6] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SessionUtils sessionUtils = SessionStatus.sessionUtils;
            mappings[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SessionUtils sessionUtils = SessionStatus.sessionUtils;
            mappings[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SessionUtils sessionUtils = SessionStatus.sessionUtils;
            mappings[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SessionUtils sessionUtils = SessionStatus.sessionUtils;
            mappings[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SessionUtils sessionUtils = SessionStatus.sessionUtils;
            mappings[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SessionUtils sessionUtils = SessionStatus.sessionUtils;
            mappings[5] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$session$SessionStatus = mappings;
    }
}
