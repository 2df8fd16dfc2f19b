package app.capture5;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * A pre-draw listener and, held weakly, the view whose observer it was added to, so that a later
 * attempt can remove it.
 */
public final class ViewListenerRef {
    public final WeakReference viewRef;
    public final ViewTreeObserver.OnPreDrawListener listener;

    public ViewListenerRef(View view, ViewTreeObserver.OnPreDrawListener listener) {
        this.viewRef = new WeakReference(view);
        this.listener = listener;
    }
}
