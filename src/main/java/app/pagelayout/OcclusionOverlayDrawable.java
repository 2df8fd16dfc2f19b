/*
 * Draws faint corner markers over a host ViewGroup whose pattern shows the current frame token,
 * and on each draw samples the WebViews under the host to keep occlusion bands current. draw scans
 * for WebViews through the sampler's finder, keeps per-view bounds history and a layout
 * fingerprint, then steps or reuses a token from the shared BandPool under its lock and hands it
 * to the sampler with the surface size. attach registers the pre-draw listener and invalidates the
 * host; detach unregisters both listeners and removes the drawable from the host overlay.
 */
package app.pagelayout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import app.session.PreDrawListener;
import collections.BitmapList;
import collections.CollectionUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import listeners.AttachListener;
import uxcam.playback.BandPool;
import kotlin.jvm.internal.Intrinsics;
import app.agent.AgentState;
import bands.FrameBand;
import app.rect.RectRecord;
import app.touch.Anchor;
import app.touch.WindowInfo;
import views.ViewTree;

public final class OcclusionOverlayDrawable extends Drawable {
    public static final int DEFAULT_FLAGS = 0;
    public final OcclusionSampler occlusionTracker;
    public final BandPool frameClock;
    public final MarkerConfig markerConfig;
    public final AttachListener attachStateListener;
    public final PreDrawListener preDrawListener;
    /**
     * When set, each draw rescans for WebViews and steps the BandPool counter instead of reusing
     * the current token.
     */
    public volatile boolean armed;
    /**
     * Last token obtained from BandPool, in 1..255 once assigned; while it is 0 no markers are
     * drawn.
     */
    public volatile int frameToken;
    /**
     * Written only when markers are drawn; it is false only when some band in the sampler's list
     * is still unresolved.
     */
    public volatile boolean pendingSamples;
    /**
     * True when the last marker-drawing pass saw WebViews with a sample other than NOT_SAMPLED.
     */
    public volatile boolean sampled;
    /**
     * drawCount counts passes that reached the marker step, while drawInvocations counts every
     * draw call.
     */
    public volatile int drawCount;
    public volatile int drawInvocations;
    public volatile boolean preDrawRequested;
    /**
     * Optional callback that receives the new frame token on armed draws.
     */
    public volatile Function1 onFrameListener;
    public final Paint markerPaint;
    /**
     * Host ViewGroup held weakly; once it is collected or detach clears it, host operations do
     * nothing.
     */
    public WeakReference hostView;
    /**
     * Called on every rendering draw to decide whether frame counts are logged.
     */
    public final Function0 diagnosticsEnabled;

    public OcclusionOverlayDrawable(MarkerConfig markerConfig, BandPool bandPool, OcclusionSampler occlusionSampler, Function0 diagnosticsEnabled) {
        Intrinsics.checkNotNullParameter(diagnosticsEnabled, "diagnosticsEnabled");
        this.markerConfig = markerConfig;
        this.frameClock = bandPool;
        this.occlusionTracker = occlusionSampler;
        this.diagnosticsEnabled = diagnosticsEnabled;
        this.attachStateListener = new AttachListener(2, this);
        this.pendingSamples = true;
        Paint paint = new Paint();
        // Magenta at alpha 40 out of 255 for every marker.
        paint.setColor(Color.argb(40, 255, 0, 255));
        this.markerPaint = paint;
        this.preDrawListener = new PreDrawListener(1, this);
    }

    public final void detach() {
        Reference hostRef = this.hostView;
        ViewGroup viewGroup;
        if (hostRef != null) {
            viewGroup = (ViewGroup) hostRef.get();
        } else {
            viewGroup = null;
        }
        if (viewGroup != null) {
            // Listener removal is wrapped in catches so the overlay is still removed and the
            // reference cleared when the view or its tree observer rejects the call.
            try {
                viewGroup.removeOnAttachStateChangeListener(this.attachStateListener);
            } catch (Throwable unused) {
            }
            try {
                viewGroup.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
            } catch (IllegalStateException unused) {
            }
            viewGroup.getOverlay().remove(this);
        }
        // Cleared even when the host was already collected, so later draws fall back to canvas
        // dimensions.
        this.hostView = null;
    }

    public final void attach(ViewGroup viewGroup) {
        this.preDrawRequested = true;
        // Bounds start at the view's current size; draw resizes them when the host's size later
        // differs.
        setBounds(0, 0, viewGroup.getWidth(), viewGroup.getHeight());
        try {
            // Removing before adding leaves exactly one registration of the pre-draw listener when
            // attach runs repeatedly; a dead tree observer throws IllegalStateException, which is
            // ignored.
            viewGroup.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
            viewGroup.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        } catch (IllegalStateException unused) {
        }
        // Invalidation schedules a draw, which is where sampling happens.
        viewGroup.invalidate();
    }

    public final boolean hasSamples() {
        OcclusionSampler occlusionSampler = this.occlusionTracker;
        if (occlusionSampler != null) {
            WebViewFinder webViewFinder = occlusionSampler.source;
            // refresh sets dirty, so the scan runs only the first time and later calls reuse the
            // cached references.
            if (!webViewFinder.dirty) {
                webViewFinder.refresh();
            }
            // True when at least one WebView reference is cached, even if that reference has since
            // been cleared.
            return true ^ ((List) webViewFinder.webViews).isEmpty();
        }
        return false;
    }

    public final void invalidateHost() {
        ViewGroup viewGroup;
        WeakReference weakReference = this.hostView;
        if (weakReference != null) {
            viewGroup = (ViewGroup) weakReference.get();
        } else {
            viewGroup = null;
        }
        if (viewGroup != null) {
            viewGroup.invalidate();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Counted before any early exit, unlike drawCount.
        this.drawInvocations++;
        boolean armed = this.armed;
        OcclusionSampler sampler = this.occlusionTracker;
        // An armed draw always rescans so newly added WebViews are found; unarmed draws scan only
        // through the dirty check below.
        if (armed && sampler != null) {
            sampler.source.refresh();
        }
        boolean hasWebViews;
        if (sampler != null) {
            WebViewFinder finder = sampler.source;
            if (!finder.dirty) {
                finder.refresh();
            }
            hasWebViews = !((Collection) finder.webViews).isEmpty();
        } else {
            hasWebViews = false;
        }
        // With no arming and no WebViews nothing is sampled or drawn.
        if (armed || hasWebViews) {
            BandPool bandPool = this.frameClock;
            Reference hostRef = this.hostView;
            View host;
            if (hostRef != null) {
                host = (ViewGroup) hostRef.get();
            } else {
                host = null;
            }
            // Host dimensions are used when positive; a host with width 0 (not laid out) or a
            // collected host falls back to the canvas, e.g. host width 0 with canvas width 1080
            // gives 1080.
            int width;
            if (host != null) {
                int hostWidth = host.getWidth();
                Integer positiveWidth = hostWidth;
                if (hostWidth <= 0) {
                    positiveWidth = null;
                }
                if (positiveWidth != null) {
                    width = positiveWidth;
                } else {
                    width = canvas.getWidth();
                }
            } else {
                width = canvas.getWidth();
            }
            int height;
            if (host != null) {
                int hostHeight = host.getHeight();
                Integer positiveHeight = hostHeight;
                if (hostHeight <= 0) {
                    positiveHeight = null;
                }
                if (positiveHeight != null) {
                    height = positiveHeight;
                } else {
                    height = canvas.getHeight();
                }
            } else {
                height = canvas.getHeight();
            }
            boolean nextPending;
            boolean nextSampled;
            // Without a BandPool no token is produced: pending stays true, sampled false, and
            // markers still show the previous token.
            if (bandPool != null) {
                WebViewSampleState state;
                sample: {
                    if (hasWebViews) {
                        Intrinsics.checkNotNull(sampler);
                        List records;
                        try {
                            // A failure while reading WebViews marks the sample NOT_SAMPLED and
                            // skips the history and fingerprint steps.
                            records = sampler.source.findWebViews();
                        } catch (Throwable unused) {
                            state = WebViewSampleState.NOT_SAMPLED;
                            sampler.sampleState = state;
                            break sample;
                        }
                        // No reachable WebViews also counts as NOT_SAMPLED.
                        if (records.isEmpty()) {
                            state = WebViewSampleState.NOT_SAMPLED;
                            sampler.sampleState = state;
                        } else {
                            long now = SystemClock.uptimeMillis();
                            // Bounds last seen before this cutoff expire; at now 5000 anything
                            // last seen before 3000 goes.
                            long cutoff = now - 2000L;
                            Iterator recordIterator = records.iterator();
                            boolean changed = false;
                            while (recordIterator.hasNext()) {
                                RectRecord record = (RectRecord) recordIterator.next();
                                LinkedHashMap history = sampler.pendingBands;
                                Integer viewId = record.webViewId;
                                Object existing = history.get(viewId);
                                // The first sighting of a view id creates its history and marks
                                // the merged frame for rebuilding.
                                if (existing == null) {
                                    ArrayDeque created = new ArrayDeque();
                                    history.put(viewId, created);
                                    existing = created;
                                    changed = true;
                                }
                                ArrayDeque deque = (ArrayDeque) existing;
                                TimedBounds last = (TimedBounds) deque.peekLast();
                                // Unchanged bounds only move the newest entry's time forward, so a
                                // view that stays still keeps one entry that never expires while
                                // it is seen; new bounds are appended as a copy, keeping the deque
                                // in time order.
                                if (Intrinsics.areEqual(last != null ? last.rect : null, record.bounds)) {
                                    last.atMs = now;
                                    continue;
                                }
                                deque.addLast(new TimedBounds(now, new Rect(record.bounds)));
                                changed = true;
                            }
                            // Expire bounds older than two seconds.
                            Iterator entries = sampler.pendingBands.entrySet().iterator();
                            while (entries.hasNext()) {
                                Map.Entry entry = (Map.Entry) entries.next();
                                Intrinsics.checkNotNull(entry);
                                ArrayDeque boundsHistory = (ArrayDeque) entry.getValue();
                                // Entries are in time order, so trimming from the front stops at
                                // the first recent one.
                                while (true) {
                                    TimedBounds oldest = (TimedBounds) boundsHistory.peekFirst();
                                    if (oldest == null || oldest.atMs >= cutoff) {
                                        break;
                                    }
                                    boundsHistory.removeFirst();
                                    changed = true;
                                }
                                // Removing empty histories guarantees every remaining history has
                                // at least one entry for the union step.
                                if (boundsHistory.isEmpty()) {
                                    entries.remove();
                                    changed = true;
                                }
                            }
                            // Each view's merged bounds are the union of its recent bounds;
                            // (0,0,100,100) at 1000 and (0,50,100,150) at 1500 give (0,0,100,150)
                            // until now passes 3000 and the first entry expires.
                            if (changed) {
                                LinkedHashMap history = sampler.pendingBands;
                                ArrayList merged = new ArrayList(history.size());
                                for (Map.Entry entry : (Set<Map.Entry>) history.entrySet()) {
                                    int viewId = ((Number) entry.getKey()).intValue();
                                    Iterator boundsIterator = ((ArrayDeque) entry.getValue()).iterator();
                                    Intrinsics.checkNotNullExpressionValue(boundsIterator, "iterator(...)");
                                    // Calling next() without hasNext() holds because empty
                                    // histories were just removed.
                                    Rect union = new Rect(((TimedBounds) boundsIterator.next()).rect);
                                    while (boundsIterator.hasNext()) {
                                        union.union(((TimedBounds) boundsIterator.next()).rect);
                                    }
                                    merged.add(new RectRecord(viewId, union, 0, 0, null));
                                }
                                sampler.pendingFrame = merged;
                            }
                            sampler.lastCaptureMs = now;
                            // Fingerprint of the sampled layout, used to detect unchanged frames.
                            long hash = 1125899906842597L;
                            for (RectRecord record : (List<RectRecord>) records) {
                                long prime = 31;
                                int viewId = record.webViewId;
                                Rect bounds = record.bounds;
                                // Each record folds id, bounds, scroll, anchor flags, viewport
                                // value and agent state into the running hash in list order, so
                                // reordering records also changes it.
                                long partial = (((((((hash * prime + viewId) * prime + bounds.left) * prime + bounds.top) * prime + bounds.right) * prime
                                        + bounds.bottom) * prime + record.scrollX) * prime + record.scrollY) * prime;
                                WindowInfo windowInfo = record.windowInfo;
                                int flags;
                                // Flags are 0 without window info; otherwise bit 0 is set plus bit
                                // ordinal+1 per anchor, e.g. ordinals 0 and 2 give 1|2|8 = 11.
                                if (windowInfo == null) {
                                    flags = 0;
                                } else {
                                    Iterator flagIterator = windowInfo.flags.iterator();
                                    flags = 1;
                                    while (flagIterator.hasNext()) {
                                        flags |= 2 << ((Anchor) flagIterator.next()).ordinal();
                                    }
                                }
                                long withFlags = (partial + flags) * prime;
                                long withViewport = ((Number) sampler.viewport.invoke(record.webViewId, now)).longValue() + withFlags;
                                AgentState agentState = (AgentState) sampler.scheduler.invoke(record.webViewId);
                                int maskCount = -1;
                                // Missing agent state contributes -1 for version, DOM epoch, rect
                                // count and mask count, unlike an agent with empty lists; the
                                // stability term is 0 only for a stable agent.
                                long withState = ((((withViewport * prime + (agentState != null ? agentState.version : -1)) * prime
                                        + (agentState != null && agentState.domEpoch != null ? agentState.domEpoch : -1)) * prime
                                        + ((agentState != null && agentState.isStable() ? 1 : 0) ^ 1)) * prime
                                        + (agentState != null ? agentState.rects.size() : -1)) * prime;
                                if (agentState != null) {
                                    maskCount = agentState.extraRects.size();
                                }
                                hash = (withState + maskCount) * prime + (agentState != null && agentState.flagged ? 1 : 0);
                            }
                            // A matching fingerprint only refreshes bandSeq and reports
                            // UNCHANGED_VERIFIED; otherwise bands are rebuilt, the hash goes into
                            // lastSentMs, each view's scroll is recorded in the DrawnCache and the
                            // state is CHANGED.
                            if (hash == sampler.lastSampledMs) {
                                sampler.bandSeq = now;
                                state = WebViewSampleState.UNCHANGED_VERIFIED;
                                sampler.sampleState = state;
                            } else {
                                sampler.bandList = ViewTree.buildBands(records, sampler.scheduler, now);
                                sampler.bandSeq = now;
                                sampler.lastSentMs = hash;
                                for (RectRecord record : (List<RectRecord>) records) {
                                    ((DrawnCache) sampler.tracker.invoke()).record(record.webViewId, record.scrollX, record.scrollY);
                                }
                                state = WebViewSampleState.CHANGED;
                                sampler.sampleState = state;
                            }
                        }
                    } else {
                        // Without WebViews the state is CHANGED so an unarmed draw may step the
                        // token; the sampler's own state is left as it was.
                        state = WebViewSampleState.CHANGED;
                    }
                }
                // pending is false only when sampling succeeded and at least one band is
                // unresolved; all-resolved or empty band lists, NOT_SAMPLED and no WebViews all
                // give true.
                pending: {
                    check: {
                        if (hasWebViews) {
                            Intrinsics.checkNotNull(sampler);
                            if (sampler.sampleState != WebViewSampleState.NOT_SAMPLED) {
                                Object bands = sampler.bandList;
                                if (!((Collection) bands).isEmpty()) {
                                    Iterator bandIterator = ((Iterable) bands).iterator();
                                    do {
                                        if (!bandIterator.hasNext()) {
                                            break check;
                                        }
                                    } while (((FrameBand) bandIterator.next()).resolved);
                                    nextPending = false;
                                    break pending;
                                }
                            }
                        }
                    }
                    nextPending = true;
                }
                // sampled is true only for WebViews whose sample is not NOT_SAMPLED.
                if (hasWebViews) {
                    Intrinsics.checkNotNull(sampler);
                    if (sampler.sampleState != WebViewSampleState.NOT_SAMPLED) {
                        nextSampled = true;
                    } else {
                        nextSampled = false;
                    }
                } else {
                    nextSampled = false;
                }
                // Armed draws always step the counter: counter % 255 + 1 cycles through 1..255
                // with 255 wrapping to 1, and forced makes the next unarmed draw step as well.
                if (armed) {
                    ReentrantLock lock = bandPool.lock;
                    lock.lock();
                    int token;
                    try {
                        bandPool.counter = bandPool.counter % 255 + 1;
                        bandPool.forced = true;
                        BitmapList timestamps = bandPool.history;
                        // The time history is capped at 255 entries by dropping the oldest first.
                        if (timestamps.count >= 255) {
                            timestamps.removeFirst();
                        }
                        bandPool.history.addLast(SystemClock.uptimeMillis());
                        token = bandPool.counter;
                    } finally {
                        lock.unlock();
                    }
                    this.frameToken = token;
                    Function1 listener = this.onFrameListener;
                    if (listener != null) {
                        // The listener sees the token before bands are flushed for it.
                        listener.invoke(this.frameToken);
                    }
                    if (hasWebViews) {
                        Intrinsics.checkNotNull(sampler);
                        sampler.flushBands(this.frameToken, width, height);
                    } else if (sampler != null) {
                        int currentToken = this.frameToken;
                        sampler.bandBuffer.storeRequest(currentToken, CollectionsKt.emptyList(), SystemClock.uptimeMillis(), sampler.viewportId, width, height);
                    }
                } else {
                    boolean changed = state == WebViewSampleState.CHANGED;
                    ReentrantLock lock = bandPool.lock;
                    lock.lock();
                    int token;
                    advance: {
                        try {
                            BitmapList timestamps = bandPool.history;
                            Object lastEntry;
                            // The latest history time comes from the ring buffer's last slot, or
                            // null when no token was ever issued.
                            if (timestamps.isEmpty()) {
                                lastEntry = null;
                            } else {
                                Object[] buffer = timestamps.buffer;
                                int head = timestamps.head;
                                lastEntry = buffer[timestamps.wrapIndex(CollectionUtils.lastIndex(timestamps) + head)];
                            }
                            Long lastAt = (Long) lastEntry;
                            // An unchanged sample with no forced step pending and an existing
                            // token and history keeps that token; the advance path below runs
                            // otherwise.
                            if (!bandPool.forced) {
                                token = bandPool.counter;
                                if (token != 0 && lastAt != null) {
                                    if (!changed) {
                                        break advance;
                                    }
                                    if (SystemClock.uptimeMillis() - lastAt < 0L) {
                                        token = bandPool.counter;
                                        break advance;
                                    }
                                }
                            }
                            // Advancing clears the slot the new token uses: counter 7 clears index
                            // 7 and yields token 8, so the slot is token - 1, and counter 255
                            // clears index 0 and yields 1.
                            int slot = bandPool.counter % 255;
                            bandPool.counter = slot + 1;
                            bandPool.forced = false;
                            bandPool.slots[slot] = null;
                            BitmapList updated = bandPool.history;
                            if (updated.count >= 255) {
                                updated.removeFirst();
                            }
                            bandPool.history.addLast(SystemClock.uptimeMillis());
                            token = bandPool.counter;
                        } finally {
                            lock.unlock();
                        }
                    }
                    // A new token is remembered and the sampler's bands are flushed for it.
                    if (token != this.frameToken) {
                        this.frameToken = token;
                        Intrinsics.checkNotNull(sampler);
                        sampler.flushBands(token, width, height);
                    } else if (state == WebViewSampleState.UNCHANGED_VERIFIED) {
                        Intrinsics.checkNotNull(sampler);
                        com.talralin.flutterlocalnotifications.a_2 bandBuffer = sampler.bandBuffer;
                        long now = SystemClock.uptimeMillis();
                        ReentrantLock bufferLock = (ReentrantLock) bandBuffer.primary;
                        bufferLock.lock();
                        // Tokens outside 1..255 would index past the snapshot array, so the lock
                        // is released without touching it.
                        if (token >= 1 && token <= 255) {
                            try {
                                BandSnapshot[] quirks = (BandSnapshot[]) bandBuffer.secondary;
                                int index = token - 1;
                                BandSnapshot quirk = quirks[index];
                                if (quirk != null) {
                                    quirks[index] = BandSnapshot.copy(quirk, null, now, 61);
                                }
                            } finally {
                                bufferLock.unlock();
                            }
                        } else {
                            bufferLock.unlock();
                        }
                    }
                }
            } else {
                nextPending = true;
                nextSampled = false;
            }
            // Diagnostics count each rendering draw under the logger's lock; a set occlusionActive
            // flag is consumed and counted as forced, and every 60th draw (60, 120, …) logs the
            // totals.
            if ((Boolean) this.diagnosticsEnabled.invoke()) {
                synchronized (FrameLockLogger.INSTANCE) {
                    int total = ++FrameLockLogger.pushCount;
                    if (FrameLockLogger.occlusionActive) {
                        FrameLockLogger.occlusionActive = false;
                        FrameLockLogger.fallbackCount++;
                    }
                    if (total % 60 == 0) {
                        Log.d("Acme-FrameLock",
                                "DRAWS total=" + FrameLockLogger.pushCount + " forced=" + FrameLockLogger.fallbackCount + " natural="
                                + (FrameLockLogger.pushCount - FrameLockLogger.fallbackCount)
                                + " invalidatesRequested=" + FrameLockLogger.occlusionHits + " lastArmed=" + armed);
                    }
                }
            }
            if (this.frameToken != 0) {
                int mask = this.frameToken;
                // Markers need at least 48 by 48 pixels; smaller surfaces draw nothing and leave
                // pendingSamples, sampled and drawCount unchanged.
                if (width >= 48 && height >= 48) {
                    int corner;
                    // Bounds follow the host's current size when it differs from the drawable's.
                    if (host != null
                            && (host.getWidth() != getBounds().width() || host.getHeight() != getBounds().height())) {
                        int hostWidth = host.getWidth();
                        int hostHeight = host.getHeight();
                        corner = 0;
                        setBounds(0, 0, hostWidth, hostHeight);
                    } else {
                        corner = 0;
                    }
                    this.pendingSamples = nextPending;
                    this.sampled = nextSampled;
                    this.drawCount++;
                    // Each set bit of the frame token draws one marker; bit 2 of the index picks the inset, bits 0-1 the corner.
                    for (; corner < 8; corner++) {
                        if ((mask >> corner & 1) == 1) {
                            Intrinsics.checkNotNullParameter(this.markerConfig, "config");
                            // Markers sit 12 px from the top, or at height - 16 leaving 12 px
                            // under the 4 px marker; horizontally corners 0-3 inset 12 px and 4-7
                            // inset 4 px, mirrored to the right edge for quadrants 1 and 3; token
                            // 5 gives rects (12,12,14,16) and (12,h-16,14,h-12).
                            int top = 12;
                            int left;
                            if (corner >= 4) {
                                left = 4;
                            } else {
                                left = 12;
                            }
                            int quadrant = corner & 3;
                            if (quadrant != 0 && quadrant != 2) {
                                left = width - left - 2;
                            }
                            float x = left;
                            Intrinsics.checkNotNullParameter(this.markerConfig, "config");
                            if (quadrant != 0 && quadrant != 1) {
                                top = height - 16;
                            }
                            float y = top;
                            canvas.drawRect(x, y, 2 + x, y + 4, this.markerPaint);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, so the drawable is composited with blending.
        return -3;
    }

    /**
     * Alpha and color filter requests are ignored; the marker paint's colour stays fixed.
     */
    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
