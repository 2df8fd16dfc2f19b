package com.uxcam.screenaction.models;

import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A view as the SDK records it for a touch: the view (held weakly), its bounds on screen, its
 * depth in the view tree, its name and event type, whether it reacts to touches, which ways it can
 * scroll, and whether touches on it are left unrecorded.
 */
public class UXCamView {
    private WeakReference<View> view;
    private Rect rect;
    private int position;
    private String viewName;
    private int eventType;
    private boolean responsive;
    private boolean scrollableUp;
    private boolean scrollableDown;
    private boolean scrollableLeft;
    private boolean scrollableRight;
    private boolean stopTrackingGestures;
    private String activityName;

    public WeakReference<View> getView() {
        return view;
    }

    public void setView(WeakReference<View> view) {
        this.view = view;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public boolean isResponsive() {
        return responsive;
    }

    public void setResponsive(boolean responsive) {
        this.responsive = responsive;
    }

    public boolean isScrollableUp() {
        return scrollableUp;
    }

    public boolean isScrollableDown() {
        return scrollableDown;
    }

    public boolean isScrollableLeft() {
        return scrollableLeft;
    }

    public boolean isScrollableRight() {
        return scrollableRight;
    }

    /** Which ways the view can scroll: up, down, left, right. */
    public void setScrollable(boolean up, boolean down, boolean left, boolean right) {
        this.scrollableUp = up;
        this.scrollableDown = down;
        this.scrollableLeft = left;
        this.scrollableRight = right;
    }

    public boolean isStopTrackingGestures() {
        return stopTrackingGestures;
    }

    public void setStopTrackingGestures(boolean stopTrackingGestures) {
        this.stopTrackingGestures = stopTrackingGestures;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
