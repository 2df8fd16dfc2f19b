package app.agent;

/**
 * How a WebView's screen rects map onto a capture canvas: scale, then offset, on a canvas of the
 * given size.
 */
public final class CanvasMapping {
    public final float scaleX;
    public final float scaleY;
    public final float offsetX;
    public final float offsetY;
    public final int canvasWidth;
    public final int canvasHeight;

    public CanvasMapping(float scaleX, float scaleY, float offsetX, float offsetY, int canvasWidth, int canvasHeight) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    @Override
    public final String toString() {
        return "CanvasMapping(scaleX=" + this.scaleX + ", scaleY=" + this.scaleY + ", offsetX=" + this.offsetX + ", offsetY=" + this.offsetY
                + ", canvasWidth=" + this.canvasWidth + ", canvasHeight=" + this.canvasHeight + ")";
    }
}
