package app.path;

/**
 * A line recorded in PathBuilder's arcs list, from the pen position to the line's end point.
 */
public final class LineHeading {
    public final LineSegment line;
    public final float startX;
    public final float startY;

    public LineHeading(LineSegment line, float startX, float startY) {
        this.line = line;
        this.startX = startX;
        this.startY = startY;
    }

    /**
     * The line's direction in degrees, from the two-argument arctangent of its rise and run: (0,0)
     * to (10,10) gives 45.
     */
    public final float getHeading() {
        return (float) Math.toDegrees(Math.atan2(this.line.endY - this.startY, this.line.endX - this.startX));
    }
}
