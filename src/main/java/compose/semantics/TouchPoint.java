package compose.semantics;

/**
 * A touch point, on screen and within the window it landed in.
 */
public final class TouchPoint {
    public final int screenX;
    public final int screenY;
    public final int windowX;
    public final int windowY;

    public TouchPoint(int screenX, int screenY, int windowX, int windowY) {
        this.screenX = screenX;
        this.screenY = screenY;
        this.windowX = windowX;
        this.windowY = windowY;
    }
}
