package occlusion;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The views to be masked on the current screen, held weakly. Each screen tag replaces them with
 * the views found for the new screen.
 */
public final class ViewMaskRegistry {
    public final ArrayList views = new ArrayList();

    /** Replaces the masked views with the given ones. */
    public final synchronized void updateViews(Collection newViews) {
        this.views.clear();
        if (newViews != null) {
            for (Object view : newViews) {
                if (view instanceof View) {
                    this.views.add(new WeakReference((View) view));
                }
            }
        }
    }

    /** The masked views still alive. */
    public final synchronized List getMaskedViews() {
        ArrayList masked = new ArrayList();
        for (Object ref : this.views) {
            View view = (View) ((WeakReference) ref).get();
            if (view != null) {
                masked.add(view);
            }
        }
        return masked;
    }

    /**
     * Drops the views that belong to the activity's window, and those already collected. Views of
     * other windows stay.
     */
    public final synchronized void reset(Activity activity) {
        View decorView = activity != null && activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            View view = (View) ((WeakReference) it.next()).get();
            if (view == null || decorView == null || view.getRootView() == decorView) {
                it.remove();
            }
        }
    }
}
