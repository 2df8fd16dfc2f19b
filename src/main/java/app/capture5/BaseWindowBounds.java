package app.capture5;

/**
 * The size and screen position of the window a composed bitmap shows.
 */
public final class BaseWindowBounds {
    public final int width;
    public final int height;
    public final int left;
    public final int top;

    public BaseWindowBounds(int width, int height, int left, int top) {
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override
    public final String toString() {
        return "BaseWindowBounds(width=" + this.width + ", height=" + this.height + ", left=" + this.left + ", top=" + this.top + ")";
    }
}
