// Stand-in: the BrimeLio session replay's cached mask layout (an outside SDK bundled under the
// invented package cache): the mask rects found for a view (the baseline that later walks are
// checked against), how many walks are checking it, and whether it is no longer to be trusted.
package cache;

import java.util.ArrayList;

import walk.ViewKey;

public final class RectCache {
    public final ViewKey key;
    public ArrayList baseline;
    public int pending;
    public boolean invalid;

    public RectCache(ViewKey key, ArrayList baseline) {
        this.key = key;
        this.baseline = baseline;
    }
}
