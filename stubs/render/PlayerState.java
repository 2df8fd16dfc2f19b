// Stand-in: the bundled video player's renderer (third-party code under the invented package
// render): its frame registry, whether it must redraw, and how often it refreshed.
package render;

public final class PlayerState {
    public final FrameRegistry host = new FrameRegistry();
    public boolean dirty;
    public int refreshCount;

    /** Redraws when dirty and clears the mark. */
    public void refresh() {
        refreshCount++;
        dirty = false;
    }
}
