package app.path;

/**
 * A turn recorded in PathBuilder's arcs list: the arc between two headings.
 */
public final class ArcSegment {
    public final Arc arc;

    public ArcSegment(Arc arc) {
        this.arc = arc;
    }
}
