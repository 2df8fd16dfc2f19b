// Stand-in: AppCompat's ResourceManagerInternal (androidx.appcompat, an AAR no registry here puts
// on a class path) under the invented package widget: loads drawables by resource id.
package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableManager {

    private static final DrawableManager INSTANCE = new DrawableManager();

    private DrawableManager() {
    }

    public static DrawableManager get() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
