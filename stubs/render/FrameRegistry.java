// Stand-in: the bundled video player's frame registry (third-party code under the invented package
// render): the frames cached by index.
package render;

import android.util.SparseArray;

public final class FrameRegistry {

    public static final class Cache {
        public final SparseArray entries = new SparseArray();
    }

    public final Cache cache = new Cache();
}
