/*
 * Implements many unrelated one-argument callbacks in one Function1. kind picks a branch in
 * invoke, and each branch casts target and the argument to the types it needs. The branches cover
 * callbacks that ignore a Throwable, lookups and predicates, a touch hit test, layout sequence
 * confirmation, a size-limited bitmap cache, resource cleanup, occlusion rule removal and view
 * collection merging. The second constructor fixes kind 14 for an OcclusionManager target, and any
 * kind without its own case falls to default.
 */
package app.session;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import app.calls.CallEnqueue;
import app.capture.ActionCallback;
import app.uxcam.handlers.BitmapCacheHolder;
import platform.FileSystem;
import app.measurement.MeasurementHandle;
import uxcam.playback.OcclusionManager;
import occlusion.OcclusionRules;
import occlusion.OcclusionState;
import occlusion.OcclusionType;
import app.pagelayout.LayoutCache;
import app.pagelayout.PendingLayout;
import app.agent.AgentState;
import webview.inject.RepushLambda;
import app.capture4.BitmapCache;
import app.capture4.CaptureStatus;
import app.store.ChannelHolder;
import state.ClosedFailure;
import app.store.FileSource;
import app.store.ResourceHandle;
import app.views.ViewCollection;

import com.uxcam.screenaction.models.OccludeComposable;

import compose.semantics.TouchPoint;

import java.io.File;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TaskFunction extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * The caller must pair kind with a target of the type that kind's branch casts to. A mismatch
     * surfaces as a ClassCastException on invoke, not here.
     */
    public TaskFunction(int i, Object obj) {
        super(1);
        this.kind = i;
        this.target = obj;
    }

    public TaskFunction(OcclusionManager occlusionManager) {
        super(1);
        this.kind = 14;
        this.target = occlusionManager;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kinds 0, 2 and 7 ignore the Throwable argument, null included, and act on the target
            // regardless.
            case 0:
                Throwable safeRun = (Throwable) obj;
                ((CallEnqueue) this.target).enqueue();
                return Unit.INSTANCE;
            // Looks screenName up in the analytics registry's sessionNames; a null name fails the
            // check before the lookup.
            case 1:
                String screenName = (String) obj;
                Intrinsics.checkNotNullParameter(screenName, "screenName");
                return (String) ((SessionComponents) this.target).getAnalyticsRegistry().sessionNames.get(screenName);
            case 2:
                Throwable finalizeTask = (Throwable) obj;
                ((AtomicBoolean) this.target).set(true);
                return Unit.INSTANCE;
            // Predicate that tells whether the key matches the event held as target.
            case 3:
                OcclusionKey key = (OcclusionKey) obj;
                Intrinsics.checkNotNullParameter(key, "it");
                return key.matches((OcclusionEvent) this.target);
            case 4:
                ScreenVideoController controller = (ScreenVideoController) obj;
                ((ResultListener) this.target).onResult(controller);
                return Unit.INSTANCE;
            case 5:
                // The argument context is only null-checked; the MeasurementManager comes from the
                // target context.
                Intrinsics.checkNotNullParameter((Context) obj, "it");
                Context context = (Context) this.target;
                Intrinsics.checkNotNullParameter(context, "context");
                MeasurementManager measurementManager = MeasurementManager.get(context);
                Intrinsics.checkNotNullExpressionValue(measurementManager, "get(context)");
                return new MeasurementHandle(measurementManager);
            case 6:
                View candidate = (View) obj;
                Intrinsics.checkNotNullParameter(candidate, "it");
                TouchPoint touchPoint = (TouchPoint) this.target;
                // Visibility 0 is View.VISIBLE. Hidden, not shown or zero-sized views never count
                // as hit.
                if (candidate.getVisibility() != 0 || !candidate.isShown() || candidate.getWidth() <= 0 || candidate.getHeight() <= 0) {
                    return false;
                }
                Rect bounds = new Rect();
                // Rect.contains includes the left and top edges but excludes the right and bottom
                // ones. With visible bounds (0,0,100,50), a touch at (40,20) hits and one at
                // (100,20) misses.
                return Boolean.valueOf(candidate.getGlobalVisibleRect(bounds) && bounds.contains(touchPoint.windowX, touchPoint.windowY));
            case 7:
                Throwable capture = (Throwable) obj;
                ((ActionCallback) this.target).invoke();
                return Unit.INSTANCE;
            case 8:
                CaptureStatus result = (CaptureStatus) obj;
                Intrinsics.checkNotNullParameter(result, "outcome");
                // The outcome is passed to resumeWith only when w() returns true; otherwise it is
                // dropped.
                K7.l_2 cancellableContinuation = (K7.l_2) this.target;
                if (cancellableContinuation.w()) {
                    cancellableContinuation.resumeWith(result);
                }
                return Unit.INSTANCE;
            case 9:
                int viewId = ((Number) obj).intValue();
                long timestampMs = SystemClock.uptimeMillis();
                // The supplier is invoked again at each use below, so each step reads the
                // LayoutCache it returns at that moment.
                Function0 layoutCache = (Function0) this.target;
                LayoutCache currentCache = (LayoutCache) layoutCache.invoke();
                ConcurrentHashMap pendingSeqs = currentCache.pendingIds;
                ConcurrentHashMap confirmedSeqs = currentCache.lastSeqs;
                PendingLayout pending = (PendingLayout) pendingSeqs.get(viewId);
                if (pending != null) {
                    int seq = pending.seq;
                    // A pending sequence whose due time has passed is promoted only if it is
                    // newer. Pending seq 7 due at 1,000, with now at 1,200 and confirmed 5, stores
                    // 7; with confirmed 9 the stored value stays 9. In both cases the pending
                    // entry is removed.
                    if (pending.dueAtMs <= timestampMs) {
                        Integer confirmed = (Integer) confirmedSeqs.get(viewId);
                        if (confirmed == null || seq > confirmed.intValue()) {
                            confirmedSeqs.put(viewId, seq);
                        }
                        currentCache.pendingIds.remove(Integer.valueOf(viewId));
                    }
                }
                // Stabilization runs even when nothing was pending. A stable result records now in
                // stableSinceMs, and the result is returned as is, possibly null.
                AgentState stabilizeResult = ((LayoutCache) layoutCache.invoke()).stabilizeLayout(timestampMs, viewId);
                if (stabilizeResult != null && stabilizeResult.stable) {
                    ((LayoutCache) layoutCache.invoke()).stableSinceMs.put(Integer.valueOf(viewId), Long.valueOf(timestampMs));
                }
                return stabilizeResult;
            case 10:
                Bitmap bitmap = (Bitmap) obj;
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                BitmapCache bitmapCache = ((BitmapCacheHolder) this.target).cache;
                ReentrantLock lock = bitmapCache.lock;
                // The whole insert runs under the cache lock, and a recycled bitmap is ignored.
                lock.lock();
                try {
                    if (!bitmap.isRecycled()) {
                        // The key is width:height:config, so bitmaps of the same shape and config
                        // replace each other.
                        String str = bitmap.getWidth() + ":" + bitmap.getHeight() + ":" + bitmap.getConfig();
                        long byteCount = bitmap.getAllocationByteCount();
                        long maxBytes = bitmapCache.maxBytes;
                        kotlin.Pair lastSize = bitmapCache.lastSize;
                        if (lastSize != null) {
                            int width = ((Number) lastSize.getFirst()).intValue();
                            // When a last size is known, the byte budget shrinks to three full
                            // frames at four bytes per pixel. For example, 1080×1920 gives
                            // 8,294,400 × 3 = 24,883,200 bytes, unless maxBytes is lower.
                            maxBytes = Math.min((long) (((Number) lastSize.getSecond()).intValue() * width * 4) * 3, maxBytes);
                        }
                        // Evicts from the front of the map's iteration order until fewer than
                        // three entries remain, which leaves a slot for the new bitmap.
                        while (bitmapCache.cache.size() >= 3 && !bitmapCache.cache.isEmpty()) {
                            Set<Map.Entry> entries = bitmapCache.cache.entrySet();
                            Intrinsics.checkNotNullExpressionValue(entries, "<get-entries>(...)");
                            Object first = CollectionsKt.first(entries);
                            Intrinsics.checkNotNullExpressionValue(first, "first(...)");
                            LinkedHashMap linkedHashMap = bitmapCache.cache;
                            Bitmap bitmap2 = (Bitmap) linkedHashMap.remove(((Map.Entry) first).getKey());
                            if (bitmap2 != null && !bitmap2.isRecycled()) {
                                bitmapCache.cacheBytes -= bitmap2.getAllocationByteCount();
                                bitmap2.recycle();
                            }
                        }
                        // Then evicts further until the new bitmap fits the budget; a bitmap
                        // larger than the whole budget empties the cache.
                        while (bitmapCache.cacheBytes + byteCount > maxBytes && !bitmapCache.cache.isEmpty()) {
                            Set<Map.Entry> entries2 = bitmapCache.cache.entrySet();
                            Intrinsics.checkNotNullExpressionValue(entries2, "<get-entries>(...)");
                            Object first2 = CollectionsKt.first(entries2);
                            Intrinsics.checkNotNullExpressionValue(first2, "first(...)");
                            LinkedHashMap linkedHashMap2 = bitmapCache.cache;
                            Bitmap bitmap3 = (Bitmap) linkedHashMap2.remove(((Map.Entry) first2).getKey());
                            if (bitmap3 != null && !bitmap3.isRecycled()) {
                                bitmapCache.cacheBytes -= bitmap3.getAllocationByteCount();
                                bitmap3.recycle();
                            }
                        }
                        // Inserts only if both limits hold; otherwise the incoming bitmap is
                        // recycled instead of cached.
                        if (bitmapCache.cacheBytes + byteCount <= maxBytes && bitmapCache.cache.size() < 3) {
                            Bitmap previous = (Bitmap) bitmapCache.cache.put(str, bitmap);
                            bitmapCache.cacheBytes += byteCount;
                            // Replacing an entry under the same key subtracts the old size. The
                            // old bitmap is recycled unless it is the same object that was just
                            // stored.
                            if (previous != null && !previous.isRecycled()) {
                                bitmapCache.cacheBytes -= previous.getAllocationByteCount();
                                if (previous != bitmap) {
                                    previous.recycle();
                                }
                            }
                        } else {
                            bitmap.recycle();
                        }
                        bitmapCache.cache.size();
                    }
                } finally {
                    lock.unlock();
                }
                return Unit.INSTANCE;
            case 11:
                Throwable th = (Throwable) obj;
                ChannelHolder channelHolder = (ChannelHolder) this.target;
                Lazy lazy = channelHolder.resource;
                // A non-null cause is sent to the channel as a ClosedFailure. A null cause means
                // normal completion, and nothing is sent.
                if (th != null) {
                    channelHolder.channel.send(new ClosedFailure(th));
                }
                // The lazy resource is closed only if it was already created, so cleanup never
                // creates it just to close it.
                if (lazy.isInitialized()) {
                    ((ResourceHandle) lazy.getValue()).close();
                }
                return Unit.INSTANCE;
            case 12:
                File file = (File) obj;
                Intrinsics.checkNotNullParameter(file, "it");
                // Wraps the file in a FileSource over the FileSystem held by the target.
                FileSystem fileSystem = (FileSystem) ((FileHolder) this.target).file;
                return new FileSource(fileSystem, file);
            case 13:
                // Repush runs only when the argument is false.
                if (!((Boolean) obj).booleanValue()) {
                    ((RepushLambda) this.target).invoke();
                }
                return Unit.INSTANCE;
            case 14:
                OcclusionState state = (OcclusionState) obj;
                Intrinsics.checkNotNullParameter(state, "it");
                // The rules object of the incoming state is edited in place, then reused in the
                // copy.
                OcclusionRules source = state.ruleSource;
                OcclusionType textFields = OcclusionType.OCCLUDE_ALL_TEXT_FIELDS;
                // OCCLUDE_ALL_TEXT_FIELDS is dropped from the primary rules if it is a screen-wide
                // type and from the secondary rules if it is field-wide. Per-key EnumMaps left
                // empty by this are deleted through the iterator, so iteration stays valid.
                if (OcclusionManager.SCREEN_WIDE_TYPES.contains(textFields)) {
                    source.typeSetPrimary.remove(textFields);
                    Iterator screenIterator = source.probeRulesPrimary.entrySet().iterator();
                    while (screenIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) screenIterator.next();
                        ((EnumMap) entry.getValue()).remove(textFields);
                        if (((EnumMap) entry.getValue()).isEmpty()) {
                            screenIterator.remove();
                        }
                    }
                }
                if (OcclusionManager.FIELD_WIDE_TYPES.contains(textFields)) {
                    source.typeSetSecondary.remove(textFields);
                    Iterator fieldIterator = source.probeRulesSecondary.entrySet().iterator();
                    while (fieldIterator.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) fieldIterator.next();
                        ((EnumMap) entry2.getValue()).remove(textFields);
                        if (((EnumMap) entry2.getValue()).isEmpty()) {
                            fieldIterator.remove();
                        }
                    }
                }
                // Default mask 5 marks the 1st and 3rd parameters as defaults, so only the rules
                // are replaced and the other two fields are kept from state.
                return OcclusionState.copyWith(state, null, source, null, 5);
            case 15:
                com.talralin.flutterlocalnotifications.a_2 dispatcher = (com.talralin.flutterlocalnotifications.a_2) this.target;
                OccludeComposable occ = (OccludeComposable) obj;
                Intrinsics.checkNotNullParameter(occ, "occ");
                // A cleared view reference drops its entry and returns true. A detached view
                // leaves the answer to passesThrottle(). An attached view drops its entry and returns false.
                View view = occ.getView().get();
                if (view == null) {
                    ((HashMap) dispatcher.secondary).remove(occ.getIdentifier());
                    return true;
                } else if (!view.isAttachedToWindow()) {
                    return Boolean.valueOf(com.talralin.flutterlocalnotifications.a_2.passesThrottle(dispatcher, occ));
                } else {
                    ((HashMap) dispatcher.secondary).remove(occ.getIdentifier());
                    return false;
                }
            default:
                // Appends all given views to the target's collection and returns that same
                // collection, not a copy.
                ArrayList mViews = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(mViews, "mViews");
                AbstractCollection abstractCollection = ((ViewCollection) this.target).views;
                abstractCollection.addAll(mViews);
                return abstractCollection;
        }
    }
}
