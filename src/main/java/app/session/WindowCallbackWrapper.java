package app.session;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * Sits in front of an activity window's own callback: every touch goes to the gesture tracking
 * first and every focus change to the screen tagging, and everything is then handed to the
 * window's callback unchanged. nativeCallback is kept so that a later setup re-wraps it instead of
 * stacking wrappers.
 */
public final class WindowCallbackWrapper implements Window.Callback {
    public final Window.Callback nativeCallback;
    public final TouchEventDispatcher activityData;
    public final Activity activity;
    public final ScreenTaggingCoordinator coordinator;

    public WindowCallbackWrapper(Window.Callback nativeCallback, TouchEventDispatcher activityData, Activity activity, ScreenTaggingCoordinator coordinator) {
        this.nativeCallback = nativeCallback;
        this.activityData = activityData;
        this.activity = activity;
        this.coordinator = coordinator;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Tracking must never keep the touch from the app.
        try {
            TouchEventDispatcher.trackTouchEvent(event);
        } catch (Exception ignored) {
        }
        return this.nativeCallback != null && this.nativeCallback.dispatchTouchEvent(event);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (this.nativeCallback != null) {
            this.nativeCallback.onWindowFocusChanged(hasFocus);
        }
        if (this.coordinator != null) {
            try {
                this.coordinator.onWindowFocusChanged(this.activity, hasFocus);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return this.nativeCallback != null && this.nativeCallback.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return this.nativeCallback != null && this.nativeCallback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent event) {
        return this.nativeCallback != null && this.nativeCallback.dispatchTrackballEvent(event);
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        return this.nativeCallback != null && this.nativeCallback.dispatchGenericMotionEvent(event);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return this.nativeCallback != null && this.nativeCallback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public final View onCreatePanelView(int featureId) {
        return this.nativeCallback != null ? this.nativeCallback.onCreatePanelView(featureId) : null;
    }

    @Override
    public final boolean onCreatePanelMenu(int featureId, Menu menu) {
        return this.nativeCallback != null && this.nativeCallback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        return this.nativeCallback != null && this.nativeCallback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        return this.nativeCallback != null && this.nativeCallback.onMenuOpened(featureId, menu);
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        return this.nativeCallback != null && this.nativeCallback.onMenuItemSelected(featureId, item);
    }

    @Override
    public final void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (this.nativeCallback != null) {
            this.nativeCallback.onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public final void onContentChanged() {
        if (this.nativeCallback != null) {
            this.nativeCallback.onContentChanged();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        if (this.nativeCallback != null) {
            this.nativeCallback.onAttachedToWindow();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (this.nativeCallback != null) {
            this.nativeCallback.onDetachedFromWindow();
        }
    }

    @Override
    public final void onPanelClosed(int featureId, Menu menu) {
        if (this.nativeCallback != null) {
            this.nativeCallback.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public final boolean onSearchRequested() {
        return this.nativeCallback != null && this.nativeCallback.onSearchRequested();
    }

    @Override
    public final boolean onSearchRequested(SearchEvent searchEvent) {
        return this.nativeCallback != null && this.nativeCallback.onSearchRequested(searchEvent);
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.nativeCallback != null ? this.nativeCallback.onWindowStartingActionMode(callback) : null;
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return this.nativeCallback != null ? this.nativeCallback.onWindowStartingActionMode(callback, type) : null;
    }

    @Override
    public final void onActionModeStarted(ActionMode mode) {
        if (this.nativeCallback != null) {
            this.nativeCallback.onActionModeStarted(mode);
        }
    }

    @Override
    public final void onActionModeFinished(ActionMode mode) {
        if (this.nativeCallback != null) {
            this.nativeCallback.onActionModeFinished(mode);
        }
    }
}
