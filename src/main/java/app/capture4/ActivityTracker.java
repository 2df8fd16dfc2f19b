package app.capture4;

/**
 * A source that PixelCopy can read from: a window, a surface, or a view's window (API 34).
 */
public interface ActivityTracker {
}
