// Stand-in: the BrimeLio session replay's per-view walk state (an outside SDK bundled under the
// invented package walk): the cached layout and its lock, the size the view had when the state was
// last checked, and the flags of the current frame.
package walk;

import cache.RectCache;

public final class WalkState {
    public final Object lock = new Object();
    public RectCache rectCache;
    public boolean started;
    public int frameCount;
    public boolean transitioning;
    public boolean forced;
    public boolean disabled;
    public int baselineWidth = -1;
    public int baselineHeight = -1;
}
