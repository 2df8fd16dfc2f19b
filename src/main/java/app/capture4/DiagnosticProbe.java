/*
 * Supplies diagnostic values on demand through eight shared Function0 instances, each choosing its
 * branch by kind. Kinds 0 and 1 go through OcclusionEngine.instance, which is created on first
 * need. Kind 2 reads uptime, 3 and 5 fetch a tracker and a feature flag, and 4 yields null. Kinds
 * 6 and 7 inspect the frame lock manager of the OcclusionPipeline instance to report whether a
 * capture happened recently and, if so, return copies of its rectangles.
 */
package app.capture4;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.ViewGroup;

import app.pagelayout.LayoutCache;

import java.lang.ref.Reference;
import java.util.ArrayList;

import app.occlusion.OcclusionEngine;
import app.pagelayout.OcclusionOverlayDrawable;
import app.pagelayout.OcclusionSampler;
import app.rect.RectRecord;
import app.webview2.OcclusionPipeline;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DiagnosticProbe extends Lambda<Object> implements Function0<Object> {

    /**
     * These are the shared instances, one per kind from 0 to 7; the first constructor argument
     * goes to Lambda as its arity, which is 0 here.
     */
    public static final DiagnosticProbe delegateProbe = new DiagnosticProbe(0, 0);
    public static final DiagnosticProbe webViewIdProbe = new DiagnosticProbe(0, 1);
    public static final DiagnosticProbe uptimeProbe = new DiagnosticProbe(0, 2);
    public static final DiagnosticProbe diagnosticsProbe = new DiagnosticProbe(0, 3);
    public static final DiagnosticProbe nullProbe = new DiagnosticProbe(0, 4);
    public static final DiagnosticProbe diagnosticsFlagProbe = new DiagnosticProbe(0, 5);
    public static final DiagnosticProbe markerLockedProbe = new DiagnosticProbe(0, 6);
    public static final DiagnosticProbe summaryProbe = new DiagnosticProbe(0, 7);
    /**
     * Selects the branch in invoke; any value outside 0 to 6, including negatives, falls to the
     * default branch, so kind 7 returns the rectangle list.
     */
    public final int kind;

    public DiagnosticProbe(int i, int kind) {
        super(i);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The engine and its layout cache are created on first use and reused on later
                // calls.
                if (OcclusionEngine.instance == null) {
                    OcclusionEngine.instance = new OcclusionEngine();
                }
                OcclusionEngine engine = OcclusionEngine.instance;
                Intrinsics.checkNotNull(engine);
                if (engine.flutterDelegate == null) {
                    engine.flutterDelegate = new LayoutCache();
                }
                LayoutCache flutterDelegate = engine.flutterDelegate;
                Intrinsics.checkNotNull(flutterDelegate);
                return flutterDelegate;
            case 1:
                // Any exception while creating the engine or reading the web view id yields null
                // instead of propagating.
                try {
                    if (OcclusionEngine.instance == null) {
                        OcclusionEngine.instance = new OcclusionEngine();
                    }
                    OcclusionEngine engine2 = OcclusionEngine.instance;
                    Intrinsics.checkNotNull(engine2);
                    return engine2.host.getWebViewId();
                } catch (Throwable th) {
                    return null;
                }
            case 2:
                // Milliseconds since boot, not counting deep sleep.
                return Long.valueOf(SystemClock.uptimeMillis());
            case 3:
                return OcclusionPipeline.getInstance().getTracker();
            case 4:
                return null;
            case 5:
                // Returns whatever FeatureFlags reports for the named flag; nothing is cached
                // here.
                return FeatureFlags.isFeatureEnabled("webview_occlusion_diagnostics");
            case 6:
                FrameLockManager manager = OcclusionPipeline.getInstance().occlusionProcessor;
                // z stays false unless every step finds a manager, a live decor view, an observer
                // and a positive capture time.
                boolean z = false;
                if (manager != null) {
                    // Uptime is sampled before taking the lock, so time spent waiting for the lock
                    // is not counted in the age.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Reference decorRef = manager.decorRef;
                    if (decorRef != null) {
                        ViewGroup viewGroup = (ViewGroup) decorRef.get();
                        if (viewGroup != null) {
                            // The observer map is read only under the manager's lock, and finally
                            // releases the lock even if the lookup throws.
                            manager.lock.lock();
                            Long l = null;
                            try {
                                OcclusionOverlayDrawable occlusionOverlayDrawable = (OcclusionOverlayDrawable) manager.observers.get(viewGroup);
                                if (!(occlusionOverlayDrawable == null)) {
                                    OcclusionSampler occlusionSampler = occlusionOverlayDrawable.occlusionTracker;
                                    // A missing sampler gives 0, which the check below treats as
                                    // no capture.
                                    l = Long.valueOf(occlusionSampler != null ? occlusionSampler.lastCaptureMs : 0);
                                }
                            } finally {
                                manager.lock.unlock();
                            }
                            // A capture within the last two seconds counts as recent.
                            if (l != null) {
                                long longValue = l.longValue();
                                // Example: a capture at 10000 ms checked at 11500 ms has an age of
                                // 1500, which is at most 2000, so the result is true; checked at
                                // 12500 ms, the age of 2500 is too old.
                                if (longValue > 0 && uptimeMillis - longValue <= 2000) {
                                    z = true;
                                }
                            }
                        }
                    }
                }
                return Boolean.valueOf(z);
            default:
                // The result stays the empty list when there is no manager, no live decor view, no
                // observer, no sampler, or no recent capture.
                Object emptyBounds = CollectionsKt.emptyList();
                FrameLockManager manager2 = OcclusionPipeline.getInstance().occlusionProcessor;
                if (manager2 != null) {
                    // Same freshness test as kind 6, but here the lock covers only the map lookup,
                    // and the sampler is read after release.
                    long uptimeMillis2 = SystemClock.uptimeMillis();
                    Reference decorRef2 = manager2.decorRef;
                    ViewGroup viewGroup2 = decorRef2 != null ? (ViewGroup) decorRef2.get() : null;
                    if (viewGroup2 != null) {
                        manager2.lock.lock();
                        OcclusionOverlayDrawable occlusionOverlayDrawable2;
                        try {
                            occlusionOverlayDrawable2 = (OcclusionOverlayDrawable) manager2.observers.get(viewGroup2);
                        } finally {
                            manager2.lock.unlock();
                        }
                        if (occlusionOverlayDrawable2 != null) {
                            OcclusionSampler occlusionSampler2 = occlusionOverlayDrawable2.occlusionTracker;
                            long lastCaptureMs = occlusionSampler2 != null ? occlusionSampler2.lastCaptureMs : 0;
                            // Example: a lastCaptureMs of 0 or an age of 2001 ms returns the empty
                            // list, while an age of exactly 2000 ms still passes.
                            if (lastCaptureMs <= 0 || uptimeMillis2 - lastCaptureMs > 2000) {
                                emptyBounds = CollectionsKt.emptyList();
                            } else {
                                // The sampler field is read a second time, so a null here also
                                // leaves the empty list.
                                OcclusionSampler occlusionSampler3 = occlusionOverlayDrawable2.occlusionTracker;
                                if (occlusionSampler3 != null) {
                                    // The copy list is presized to the frame's size when it is a
                                    // collection, else to 10.
                                    Iterable pendingFrame = (Iterable) occlusionSampler3.pendingFrame;
                                    // Hand out copies so callers cannot change the sampler's rectangles.
                                    ArrayList copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(pendingFrame, 10));
                                    for (Object item : pendingFrame) {
                                        RectRecord record = (RectRecord) item;
                                        // Each record gets a new Rect built from its bounds; the
                                        // id, scroll offsets and window info are passed along as
                                        // they are.
                                        copies.add(new RectRecord(record.webViewId, new Rect(record.bounds), record.scrollX, record.scrollY, record.windowInfo));
                                    }
                                    emptyBounds = copies;
                                }
                            }
                        }
                    }
                }
                return emptyBounds;
        }
    }
}
