package app.views;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

import app.state.ScreenshotStateHolder;

/**
 * Renders the overlay of the root views that the visible-view tracker collects (kind 29), with the
 * screenshot state the capture reads. It keeps the root and activity rendered last, weakly.
 */
public final class ViewFactory {
    public final int kind;
    public final ScreenshotStateHolder screenshotState;
    public volatile WeakReference<View> lastRoot;
    public volatile WeakReference<Activity> lastActivity;

    public ViewFactory(int kind, ScreenshotStateHolder screenshotState) {
        this.kind = kind;
        this.screenshotState = screenshotState;
    }

    public final void render(View root, Activity activity) {
        this.lastRoot = new WeakReference<>(root);
        this.lastActivity = new WeakReference<>(activity);
    }
}
