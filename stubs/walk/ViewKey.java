// Stand-in: the key of the BrimeLio session replay's rect cache (an outside SDK bundled under the
// invented package walk): the view a cached mask layout was taken from, at its size then. Equal
// view and size give equal keys.
package walk;

import android.view.View;

public final class ViewKey {
    public final View view;
    public final int width;
    public final int height;

    public ViewKey(View view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ViewKey)) {
            return false;
        }
        ViewKey key = (ViewKey) other;
        return key.view == view && key.width == width && key.height == height;
    }

    @Override
    public int hashCode() {
        return (System.identityHashCode(view) * 31 + width) * 31 + height;
    }
}
