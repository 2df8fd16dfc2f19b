package app.touch;

/**
 * Counts the occlusion rects of one frame that were grown for an overscroll stretch.
 */
public final class StretchTally {
    public int count;
}
