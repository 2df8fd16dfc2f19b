/*
 * Process-wide static counters for frame-lock outcomes. recordFailure increments a per-cause
 * counter. At most once per minute across all threads, it also logs every cause with its total as
 * a warning, sorted by cause name.
 */
package app.capture4;

import android.os.SystemClock;
import android.util.Log;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FrameLockFailureLog {
    /**
     * Maps each cause string to its running AtomicLong total.
     */
    public static final ConcurrentHashMap causeCounts = new ConcurrentHashMap();

    /**
     * Uptime of the last report; it starts at 0, so the first failure logs at once when uptime is
     * already at least 60 s.
     */
    public static final AtomicLong lastReportMillis = new AtomicLong(0L);

    public static final AtomicLong attemptCount = new AtomicLong(0L);

    public static final AtomicLong successCount = new AtomicLong(0L);

    public static final AtomicLong timeoutCount = new AtomicLong(0L);

    public static final AtomicLong retryCount = new AtomicLong(0L);

    public static final AtomicLong fallbackCount = new AtomicLong(0L);
    /** WebViews whose first agent answer did not come within its window. */
    public static final AtomicLong expiredAnswers = new AtomicLong(0L);
    /** Frames, and rects in them, drawn from earlier (ghost) bands. */
    public static final AtomicLong ghostFrames = new AtomicLong(0L);
    public static final AtomicLong ghostRects = new AtomicLong(0L);
    /** Frames resolved with WebView evidence, and those of them that failed; guarded by FrameLockLogger.INSTANCE. */
    public static long evidenceFrames;
    public static long failedFrames;

    public static final void recordFailure(String cause) {
        long now = SystemClock.uptimeMillis();
        Intrinsics.checkNotNullParameter(cause, "cause");
        ConcurrentHashMap buckets = causeCounts;

        // A lookup first avoids allocating for known causes. For a new cause, putIfAbsent decides
        // the winner when two threads race, and both then increment the same counter.
        AtomicLong counter = (AtomicLong) buckets.get(cause);
        if (counter == null) {
            AtomicLong fresh = new AtomicLong();
            AtomicLong raced = (AtomicLong) buckets.putIfAbsent(cause, fresh);
            counter = raced == null ? fresh : raced;
        }

        counter.incrementAndGet();

        // Report the per-cause totals at most once a minute
        AtomicLong gate = lastReportMillis;
        long last = gate.get();
        // compareAndSet lets only one of several concurrent callers claim a window. With last 0
        // and now 75000 the claim stores 75000, and a call at 120000 comes 45000 ms later and does
        // not report.
        if (now - last >= 60000L && gate.compareAndSet(last, now)) {
            Set entries = buckets.entrySet();
            Intrinsics.checkNotNullExpressionValue(entries, "<get-entries>(...)");

            List sorted = CollectionsKt.sortedWith(entries, new BoundsComparator(1));
            // Entries are joined with single spaces, no prefix or suffix and no limit (-1), each
            // formatted by LambdaSelector.ENTRY_TO_STRING.
            String summary = CollectionsKt.joinToString(
                    sorted, " ", "", "", -1, "...", LambdaSelector.ENTRY_TO_STRING
            );
            Log.w("UXCam-FrameLock", "WebView frame-lock failures requiring privacy fallback since start: " + summary);
        }
    }
}
