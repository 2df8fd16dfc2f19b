package app.gesture;

import java.util.ArrayList;

import screen.ScreenAction;

/**
 * One recorded gesture. kind: 0 single tap, 1 double tap, 2 to 5 swipe up, down, left and right,
 * 6 long press, 10 orientation change, 11 a batch of scroll points (batchedEvents), 12 one scroll
 * point. time is the session time in seconds; x and y are where the gesture is placed on the
 * recording, rawX and rawY where it happened on screen; rotation is the screen rotation it
 * happened in. screenAction is what it hit, once resolved; responsive whether that reacted.
 */
public final class GestureEvent {
    public int kind;
    public float time;
    public int x;
    public int y;
    public int rawX;
    public int rawY;
    public long timestampMs;
    public int rotation = -1;
    public boolean responsive;
    public ScreenAction screenAction;
    public ArrayList<GestureEvent> batchedEvents = new ArrayList<>();
    public String activityName;
    public int groupId;
    public int itemId;
    /** Set when the gesture was flagged in a rage-tap run without a recorded gesture to flag. */
    public boolean handled;

    public GestureEvent(int kind, float time, int x, int y, int rawX, int rawY, long timestampMs) {
        this.kind = kind;
        this.time = time;
        this.x = x;
        this.y = y;
        this.rawX = rawX;
        this.rawY = rawY;
        this.timestampMs = timestampMs;
    }

    /** A copy with the same fields; the batched events list is shared until replaced. */
    public final GestureEvent copy() {
        GestureEvent copy = new GestureEvent(this.kind, this.time, this.x, this.y, this.rawX, this.rawY, this.timestampMs);
        copy.rotation = this.rotation;
        copy.responsive = this.responsive;
        copy.screenAction = this.screenAction;
        copy.batchedEvents = this.batchedEvents;
        copy.activityName = this.activityName;
        copy.groupId = this.groupId;
        copy.itemId = this.itemId;
        copy.handled = this.handled;
        return copy;
    }

    /** Closes a batch: no more points are added, so the list keeps only the room it needs. */
    public final void finish() {
        this.batchedEvents.trimToSize();
    }

    @Override
    public final String toString() {
        return "GestureEvent(kind=" + this.kind + ", time=" + this.time + ", x=" + this.x + ", y=" + this.y
                + ", rawX=" + this.rawX + ", rawY=" + this.rawY + ", rotation=" + this.rotation
                + ", responsive=" + this.responsive + ", batched=" + this.batchedEvents.size() + ')';
    }
}
