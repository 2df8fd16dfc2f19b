package app.tracking;

import android.app.Activity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Bookkeeping of the screen tagging coordinator; kind decides what the three fields hold.
 *
 * Kind 1 tracks activities: current is a WeakReference to the current activity (or null), ids
 * the identity hashes of the started or resumed activities, entries their last window focus by
 * identity hash. The coordinator guards it with its own lock.
 *
 * Kind 10 counts tag requests in flight: entries holds their ids, current their number, and ids
 * is the monitor both are changed under.
 */
public final class ActivityRecord {
    public final int kind;
    public Object current;
    public final Object ids;
    public final Object entries;

    public ActivityRecord(int kind) {
        this.kind = kind;
        if (kind == 10) {
            this.current = new AtomicInteger(0);
            this.ids = new Object();
            this.entries = new HashSet();
        } else {
            this.current = null;
            this.ids = new LinkedHashSet();
            this.entries = new LinkedHashMap();
        }
    }

    /** Kind 1: records the activity's window focus. */
    public final void setWindowFocus(Activity activity, boolean hasFocus) {
        ((LinkedHashMap) this.entries).put(Integer.valueOf(System.identityHashCode(activity)), Boolean.valueOf(hasFocus));
    }

    /** Kind 10: counts the request id once, however often it is tracked. */
    public final void track(long id) {
        synchronized (this.ids) {
            if (((HashSet) this.entries).add(Long.valueOf(id))) {
                ((AtomicInteger) this.current).incrementAndGet();
            }
        }
    }

    /** Kind 10: releases the request id if it is tracked. */
    public final void release(long id) {
        synchronized (this.ids) {
            if (((HashSet) this.entries).remove(Long.valueOf(id))) {
                ((AtomicInteger) this.current).decrementAndGet();
            }
        }
    }
}
