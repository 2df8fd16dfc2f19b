package app.touch;

/**
 * An edge of a scrollable area where a touch may start an over-scroll stretch: the top and bottom
 * edges belong to the vertical group, the left and right edges to the horizontal one.
 */
public enum Anchor {
    TOP(Group.VERTICAL),
    BOTTOM(Group.VERTICAL),
    LEFT(Group.HORIZONTAL),
    RIGHT(Group.HORIZONTAL);

    public final Group group;

    Anchor(Group group) {
        this.group = group;
    }

    /** The direction an anchor's edge stretches in. */
    public enum Group {
        VERTICAL,
        HORIZONTAL
    }
}
