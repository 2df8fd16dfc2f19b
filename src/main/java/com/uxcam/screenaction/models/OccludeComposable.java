package com.uxcam.screenaction.models;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A composable marked for occlusion: its bounds (left x, top y, right, bottom) within its parent
 * and the parent's offset in the window, the view hosting it, and the identifier it is tracked by.
 */
public final class OccludeComposable {
    private final String identifier;
    private final WeakReference<View> view;
    private final float x;
    private final float y;
    private final float right;
    private final float bottom;
    private final float parentX;
    private final float parentY;

    public OccludeComposable(String identifier, View view, float x, float y, float right, float bottom, float parentX, float parentY) {
        this.identifier = identifier;
        this.view = new WeakReference<>(view);
        this.x = x;
        this.y = y;
        this.right = right;
        this.bottom = bottom;
        this.parentX = parentX;
        this.parentY = parentY;
    }

    public String getIdentifier() {
        return identifier;
    }

    public WeakReference<View> getView() {
        return view;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getParentX() {
        return parentX;
    }

    public float getParentY() {
        return parentY;
    }

    /**
     * The Compose layout coordinates the bounds were measured from. Only the bounds are kept, so
     * there are none: null.
     */
    public Object getLayoutCoordinates() {
        return null;
    }
}
