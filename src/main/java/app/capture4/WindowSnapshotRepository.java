/*
 * Snapshot provider that forwards every build, await and capture call to a
 * ScreenshotOcclusionHandler. It also keeps a list of resolved window frames, which
 * mergeWindowSnapshots folds into one ResolvedFrame. The merge takes the frame id and snapshot
 * from the first window, combines the band lists, and picks the earliest or smallest of each
 * timing field across the windows.
 */
package app.capture4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import collections.CollectionUtils;

import collections.MapUtils;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import bands.FrameBand;
import app.window.RootData;

public final class WindowSnapshotRepository implements SnapshotProvider, RootSnapshotProvider {
    public final ScreenshotOcclusionHandler snapshotSource;
    public final FrameLockManager manager;
    /**
     * Created empty in the constructor, and no method of this class adds to it, so
     * mergeWindowSnapshots returns null until other code fills this public list.
     */
    public final ArrayList windows;

    public WindowSnapshotRepository(ScreenshotOcclusionHandler snapshotSource, FrameLockManager manager) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        this.snapshotSource = snapshotSource;
        this.manager = manager;
        this.windows = new ArrayList();
    }

    @Override
    public OcclusionSnapshot buildSnapshot(FrameCaptureRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Each provider call is forwarded unchanged to snapshotSource, and the null checks, where
        // present, are the only work done here.
        return this.snapshotSource.buildSnapshot(request);
    }
    @Override
    public Object awaitSnapshot(FrameCaptureRequest request, Continuation continuation) {
        return this.snapshotSource.awaitSnapshot(request, continuation);
    }

    @Override
    public Object captureSnapshot(FrameCaptureRequest frameCaptureRequest, Continuation task) {
        return this.snapshotSource.captureSnapshot(frameCaptureRequest, task);
    }

    @Override
    public OcclusionRootSnapshot buildRootSnapshot(FrameCaptureRequest request, RootData rootData) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(rootData, "rootData");
        return this.snapshotSource.buildRootSnapshot(request, rootData);
    }
    /*
     * Merges the collected windows into one frame. Bands are unioned, but the
     * result has none and is marked as aborted when any window lacks bands.
     * Band ids are mapped to their stored time (or pixel-ready time), and the
     * smallest band age is kept, 2000 ms when there is none.
     */

    public ResolvedFrame mergeWindowSnapshots() {
        ArrayList windows = this.windows;
        Intrinsics.checkNotNullParameter(windows, "windows");
        boolean empty = windows.isEmpty();
        Long minAge = null;

        // An empty window list gives null rather than an empty frame.
        if (empty) {
            return null;
        }
        ArrayList frames = CollectionUtils.copyOf(this.windows);
        ArrayList unionBands;
        boolean empty1 = this.windows.isEmpty();
        l1:
        {
            if (!empty1) {
                for (Object frame : this.windows) {
                    ResolvedFrame window = (ResolvedFrame) frame;
                    // A null window entry also counts as lacking bands here.
                    if (((window != null ? window.webViewBands : null) == null)) {
                        unionBands = null;
                        break l1;
                    }
                }
            }
            unionBands = new ArrayList();
            for (ResolvedFrame frame : (Iterable<ResolvedFrame>) frames) {
                Iterable bands = frame.webViewBands;
                if (bands == null) {
                    bands = EmptyList.INSTANCE;
                }
                CollectionUtils.addAll(unionBands, bands);
            }
        }
        // framesWithBands keeps the windows whose band list is non-empty, and falls back to all
        // windows when none has bands. The captured and stored times below therefore come from
        // windows that have bands whenever there are any.
        ArrayList framesWithBands = new ArrayList();
        for (Object frame : frames) {
            Collection collection = ((ResolvedFrame) frame).webViewBands;
            boolean hasBands;
            if (collection != null && !collection.isEmpty()) {
                hasBands = true;
            } else {
                hasBands = false;
            }
            if (hasBands) {
                framesWithBands.add(frame);
            }
        }
        if (framesWithBands.isEmpty()) {
            framesWithBands = frames;
        }
        // Each band becomes a (webViewId, time) pair. The time is the window's
        // webViewBandsStoredAtMs, or its pixelsReadyAtMs when that is null, and a window with
        // neither contributes no pairs.
        ArrayList bandTimes = new ArrayList();
        for (ResolvedFrame frame : (Iterable<ResolvedFrame>) frames) {
            Long bandTime = frame.webViewBandsStoredAtMs;
            if (bandTime == null) {
                bandTime = frame.pixelsReadyAtMs;
            }
            Iterable bands = frame.webViewBands;
            if (bands == null) {
                bands = EmptyList.INSTANCE;
            }
            ArrayList arrayList = new ArrayList();
            for (FrameBand band : (Iterable<FrameBand>) bands) {
                Pair entry = null;
                if (bandTime != null) {
                    long longValue = bandTime.longValue();
                    Integer integer = band.webViewId;
                    Long long_ = Long.valueOf(longValue);
                    entry = new Pair(integer, long_);
                }
                if (entry != null) {
                    arrayList.add(entry);
                }
            }

            CollectionUtils.addAll(bandTimes, arrayList);
        }
        Map timesByKey = MapUtils.toMap(bandTimes);
        // Frame id and occlusion snapshot are taken from the first window only.
        ResolvedFrame firstFrame = (ResolvedFrame) CollectionUtils.firstOrNull(frames);

        int lastFrameId;
        if (firstFrame != null) {
            lastFrameId = firstFrame.frameId;
        } else {
            lastFrameId = 0;
        }

        ResolvedFrame snapshotFrame;
        snapshotFrame = (ResolvedFrame) CollectionUtils.firstOrNull(frames);
        OcclusionSnapshot snapshot = snapshotFrame != null ? snapshotFrame.snapshot : null;

        ArrayList capturedTimes = new ArrayList();
        // The earliest captured time and the earliest stored time are both taken over
        // framesWithBands, skipping nulls, and each is null when there is no value.
        for (Object frame : framesWithBands) {
            Long capturedAt = ((ResolvedFrame) frame).webViewBandsCapturedAtMs;
            if (capturedAt != null) {
                capturedTimes.add(capturedAt);
            }
        }
        Long webViewCapturedAt = (Long) CollectionUtils.minOrNull(capturedTimes);
        ArrayList storedTimes = new ArrayList();
        for (Object frame : framesWithBands) {
            Long storedAt = ((ResolvedFrame) frame).webViewBandsStoredAtMs;
            if (storedAt != null) {
                storedTimes.add(storedAt);
            }
        }
        Long webViewStoredAt = (Long) CollectionUtils.minOrNull(storedTimes);
        // For example, ages of 500, 120 and 900 ms keep 120. Each comparison dereferences both the
        // current minimum and the next value, so with more than one window every maxBandAgeMs must
        // be non-null; a single window may have a null age.
        Iterator it = frames.iterator();
        if (it.hasNext()) {
            minAge = ((ResolvedFrame) it.next()).maxBandAgeMs;
            while (it.hasNext()) {
                Long next = ((ResolvedFrame) it.next()).maxBandAgeMs;
                if (((Comparable) minAge).compareTo((Object) next) > 0) {
                    minAge = next;
                }
            }
        }
        long freshAgeMs;

        if (minAge != null) {
            freshAgeMs = minAge.longValue();
        } else {
            freshAgeMs = 2000L;
        }

        // pixelsReadyAt is the earliest non-null pixelsReadyAtMs over all windows, not only those
        // with bands.
        ArrayList readyTimes = new ArrayList();
        for (ResolvedFrame frame : (Iterable<ResolvedFrame>) frames) {
            Long readyAt = frame.pixelsReadyAtMs;
            if (readyAt != null) {
                readyTimes.add(readyAt);
            }
        }
        Long pixelsReadyAt = (Long) CollectionUtils.minOrNull(readyTimes);
        boolean webViewBandReadAborted;
        if (unionBands != null) {
            webViewBandReadAborted = false;
        } else {
            webViewBandReadAborted = true;
        }
        // Arguments in order: frame id, snapshot, merged bands, earliest captured and stored
        // times, band age, then pixel-ready time, the id-to-time map and the aborted flag, around
        // the fixed 0L and 64.
        return new ResolvedFrame(lastFrameId, snapshot, unionBands, webViewCapturedAt, webViewStoredAt, freshAgeMs, 0L, pixelsReadyAt, timesByKey, webViewBandReadAborted, 64);
    }


}
