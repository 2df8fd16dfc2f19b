// Stand-in: what one draw-time mask walk of the BrimeLio session replay collects (an outside SDK
// bundled under the invented package replay): the rects found, checked in order against the
// baseline rects when there are any (matchedCount, mismatch), whether the walk stopped early, and
// the depth of each rect found.
package replay;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import app.runner.IntBuffer;

public final class MaskCollector {
    public final ArrayList collected = new ArrayList();
    public final IntBuffer counters = new IntBuffer(256);
    public List baselineRects;
    public boolean aborted;
    public boolean changed;
    public int matchedCount;
    public boolean mismatch;

    /** Records a rect found at depth; a rect other than the baseline's at its place is a mismatch. */
    public void add(Rect rect, int depth) {
        collected.add(rect);
        counters.add(depth);
        if (baselineRects != null) {
            int index = collected.size() - 1;
            if (index < baselineRects.size() && rect.equals(baselineRects.get(index))) {
                matchedCount++;
            } else {
                mismatch = true;
                changed = true;
            }
        }
    }
}
