// Stand-in for Sentry's Android integration's FirstDrawDoneListener: it runs a callback once a
// window has first been drawn, as the mark of the screen's first frame. b is the step taken when
// the window's content changes before its decor view existed.
package io.sentry.android.core.internal.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import io.sentry.android.core.BuildInfoProvider;

public final class FirstDrawDoneListener implements ViewTreeObserver.OnDrawListener {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final View view;
    private Runnable callback;

    private FirstDrawDoneListener(View view, Runnable callback) {
        this.view = view;
        this.callback = callback;
    }

    /**
     * The window's content changed: once its decor view exists, the window gets back the callback
     * it had before (previous), and drawDone runs after the decor view's next draw. While there is
     * still no decor view nothing changes, and the next content change tries again.
     */
    public static void b(Window window, Window.Callback previous, Runnable drawDone, BuildInfoProvider buildInfo) {
        View decorView = window.peekDecorView();
        if (decorView == null) {
            return;
        }
        window.setCallback(previous);
        registerForNextDraw(decorView, drawDone);
    }

    /** Runs drawDone after view's next draw; a view not yet attached is watched from its attach. */
    private static void registerForNextDraw(View view, Runnable drawDone) {
        FirstDrawDoneListener listener = new FirstDrawDoneListener(view, drawDone);
        if (view.isAttachedToWindow()) {
            view.getViewTreeObserver().addOnDrawListener(listener);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                attached.getViewTreeObserver().addOnDrawListener(listener);
                attached.removeOnAttachStateChangeListener(this);
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
                detached.removeOnAttachStateChangeListener(this);
            }
        });
    }

    /**
     * The first draw: the callback is posted to run first on the main thread, once only. A draw
     * listener can't remove itself while the draw is under way, so its removal is posted too.
     */
    @Override
    public void onDraw() {
        Runnable drawDone = callback;
        if (drawDone == null) {
            return;
        }
        callback = null;
        mainHandler.postAtFrontOfQueue(drawDone);
        mainHandler.post(() -> {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnDrawListener(this);
            }
        });
    }
}
