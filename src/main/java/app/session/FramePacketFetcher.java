package app.session;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import app.capture.ActionCallback;
import app.runner.ResultFactory;

import com.uxcam.screenaction.log.Verbose;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import messages.FixedMessage;
import app.probe.ProbeInstaller;
import app.webview2.OcclusionPipeline;
import app.capture4.BitmapHandle;
import app.capture4.CaptureWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Two coroutine bodies chosen by variant. Variant 0 returns true when its value is not an
 * ActivityScreen. Variant 1 captures one frame for its FrameCapturer and returns the frame, or null
 * when it is skipped.
 */
public final class FramePacketFetcher extends q7.SuspendLambda implements Function2 {
    // 0: checks whether a session state is not active; 1: captures the next frame for a FrameCapturer
    public final int variant;
    public Object L$0;

    public FramePacketFetcher(int arity, Continuation completion) {
        super(arity, completion);
        this.variant = 0;
    }

    public FramePacketFetcher(FrameCapturer capturer, Continuation completion) {
        super(2, completion);
        this.variant = 1;
        this.L$0 = capturer;
    }

    /**
     * Each call builds a fresh instance, so concurrent runs never share an L$0.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (variant) {
            case 0: {
                FramePacketFetcher fetcher = new FramePacketFetcher(2, completion);
                fetcher.L$0 = value;
                return fetcher;
            }
            default:
                return new FramePacketFetcher((FrameCapturer) L$0, completion);
        }
    }

    @Override
	public final Object invokeSuspend(Object result) {
        switch (variant) {
            case 0:
                ResultFactory.throwOnFailure(result);
                return !(L$0 instanceof ActivityScreen);
            default: {
                ResultFactory.throwOnFailure(result);
                FrameCapturer capturer = (FrameCapturer) L$0;
                // frameId is the wall-clock time before capture. It is also the base for the
                // elapsed time passed to createFrame.
                long frameId = System.currentTimeMillis();
                long wallClockAnchor = SystemClock.elapsedRealtimeNanos();
                long frameTimestampMs;
                try {
                    SessionTimer deviceInfoProvider = Sdk.getCore().getDeviceInfoProvider();
                    // A frame needs a running session clock. An inactive clock, or any exception
                    // while reading it, gives -1, and the frame is then dropped with a logged
                    // issue.
                    if (deviceInfoProvider.active) {
                        frameTimestampMs = deviceInfoProvider.elapsedMillis();
                    } else {
                        frameTimestampMs = -1L;
                    }
                } catch (Exception e) {
                    frameTimestampMs = -1L;
                }
                if (frameTimestampMs < 0L) {
                    HashMap map = new HashMap();
                    String event = "[ #event# ]".replace("#event#", "Frame Dropped");
                    map.put("site_of_error", "BitmapFrameSource::nextFramePacketBlocking");
                    map.put("reason", "Session clock not started");
                    Sdk.logWarning(event, map);
                    return null;
                }
                // A fresh ticket ensures the slot is released only by the capture that claimed it.
                Object ticket = new Object();
                AtomicReference slot = capturer.lastFrame;
                // claim the capture slot; skip this frame while another capture holds it
                while (!slot.compareAndSet(null, ticket)) {
                    // A failed claim retries only if the slot was cleared in the meantime; a
                    // non-null holder means this frame is skipped.
                    if (slot.get() != null) {
                        return null;
                    }
                }
                // once the capture has started, the completion callback releases the slot
                boolean captureStarted = false;
                BitmapHandle handle = null;
                try {
                    try {
                        SessionState3 gate = Sdk.getCore().getSessionState();
                        SessionLifecycle lifecycle = Sdk.getCore().getConfigResolver();
                        // While finishing or paused, every call returns null and counts a paused
                        // frame. Only the first such call after capturing logs the pause and
                        // stamps pausedAt.
                        if (gate.finishing || lifecycle.usageWindow.pausedForAnotherApp) {
                            if (!capturer.stopped) {
                                capturer.pausedAt = System.currentTimeMillis();
                                Verbose.debugI(new FixedMessage(20), Verbose.LogTag.DEFAULT);
                                HashMap map = new HashMap();
                                String event = "[ #event# ]".replace("#event#", "screen_recording_paused");
                                map.put("site_of_error", "BitmapFrameSource::nextFramePacketBlocking");
                                Sdk.logInfo(event, map);
                            }
                            capturer.stopped = true;
                            capturer.pausedFrames++;
                            // Releases only this ticket. The loop ends as soon as the slot no
                            // longer holds it, so a slot claimed by another capture is never
                            // cleared. The same release is used on every early return below.
                            while (!slot.compareAndSet(ticket, null) && slot.get() == ticket) {}
                            return null;
                        }
                        // The first frame after a pause reports its length and the skipped count,
                        // then resets the count. Paused at 10000 ms and resumed at 12500 ms gives
                        // pause_duration_ms "2500.0".
                        if (capturer.stopped) {
                            long pauseDuration = System.currentTimeMillis() - capturer.pausedAt;
                            Verbose.debugI(new LogEntryWriter(capturer, pauseDuration, 0), Verbose.LogTag.DEFAULT);
                            EventReport builder = new EventReport(0);
                            builder.name = builder.name.replace("#event#", "screen_recording_resumed");
                            builder.put("pause_duration_ms", "" + (float) pauseDuration);
                            builder.put("paused_frames_skipped", String.valueOf(capturer.pausedFrames));
                            builder.put("site_of_error", "BitmapFrameSource::nextFramePacketBlocking");
                            builder.send(1);
                            capturer.pausedFrames = 0;
                        }
                        capturer.stopped = false;
                        Context context = ProbeInstaller.currentContext();
                        Activity activity;
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                        } else {
                            activity = null;
                        }
                        if (activity == null) {
                            Verbose.debugI(new FixedMessage(21), Verbose.LogTag.DEFAULT);
                            HashMap map = new HashMap();
                            String event = "[ #event# ]".replace("#event#", "frame_skipped");
                            map.put("reason", "no_activity");
                            map.put("site_of_error", "BitmapFrameSource::nextFramePacketBlocking");
                            Sdk.logInfo(event, map);
                            while (!slot.compareAndSet(ticket, null) && slot.get() == ticket) {}
                            return null;
                        }
                        CountDownLatch latch = new CountDownLatch(1);
                        AtomicReference bitmapRef = new AtomicReference(null);
                        VisibleViewTracker tracker = Sdk.getCore().getSessionTracker();
                        if (gate.activityData == null) {
                            while (!slot.compareAndSet(ticket, null) && slot.get() == ticket) {}
                            return null;
                        }
                        int width = capturer.x;
                        RootsResult viewData = tracker.viewFinder.getRootViews(activity);
                        // A capture goes ahead only when the root lookup reports no failure. In
                        // that case the window roots are rendered first at capturer.x.
                        if (viewData.source == null) {
                            List entries = viewData.items;
                            ArrayList rootViews = new ArrayList(entries.size());
                            for (CaptureWindow entry : (List<CaptureWindow>) entries) {
                                rootViews.add(entry.rootData);
                            }
                            tracker.renderViews(activity, rootViews, width);
                        }
                        if (viewData.source != null) {
                            while (!slot.compareAndSet(ticket, null) && slot.get() == ticket) {}
                            return null;
                        }
                        List roots = viewData.items;
                        String path = FrameCapturer.resolveAppName();
                        long startTime = System.currentTimeMillis();
                        // Counted before the capture starts, so it includes captures that later
                        // time out.
                        capturer.captureAttempts++;
                        AtomicReference callbackRef = new AtomicReference(null);
                        handle = OcclusionPipeline.getInstance().getCaptureManager(activity.getApplicationContext())
                                .capture(activity, roots, capturer.x, capturer.y, path,
                                new FrameCaptureCallback(bitmapRef, callbackRef, latch));
                        // From here on, onDone releases the slot when the capture completes, and
                        // the catch blocks leave it alone.
                        captureStarted = true;
                        ActionCallback onDone = new ActionCallback(1, capturer, ticket);
                        handle.session.A(new TaskFunction(7, onDone));
                        // Waits at most 2224 ms. On a timeout the handle state moves from 0 to 1
                        // only if it is still 0, the slot is released here, and the frame counts
                        // as skipped.
                        boolean completed = latch.await(2224L, TimeUnit.MILLISECONDS);
                        long actualDurationMs = System.currentTimeMillis() - startTime;
                        if (!completed) {
                            handle.state.compareAndSet(0, 1);
                            while (!slot.compareAndSet(ticket, null) && slot.get() == ticket) {}
                            capturer.captureTimeouts++;
                            Verbose.debugW(new LogEntryWriter(capturer, actualDurationMs, 1), Verbose.LogTag.DEFAULT);
                        }
                        // A bitmap delivered before this read is still turned into a frame, even
                        // after a timeout.
                        Bitmap bitmap = (Bitmap) bitmapRef.get();
                        if (bitmap != null) {
                            // The elapsed argument is the time since frameId: frameId 1000 and now
                            // 1120 give 120.
                            return capturer.createFrame(bitmap, System.currentTimeMillis() - frameId, wallClockAnchor,
                                    frameId, frameTimestampMs, (Function1) callbackRef.get());
                        }
                        return null;
                    } catch (InterruptedException e) {
                        if (handle != null) {
                            handle.state.compareAndSet(0, 1);
                        }
                        Thread.currentThread().interrupt();
                        if (!captureStarted) {
                            while (!slot.compareAndSet(ticket, null) && slot.get() == ticket) {}
                        }
                        return null;
                    }
                } catch (Throwable t) {
                    // Any other failure releases the slot under the same rule and is rethrown.
                    if (!captureStarted) {
                        while (!slot.compareAndSet(ticket, null) && slot.get() == ticket) {}
                    }
                    throw t;
                }
            }
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        switch (variant) {
            case 0: {
                FramePacketFetcher fetcher = new FramePacketFetcher(2, (Continuation) completion);
                fetcher.L$0 = value;
                return fetcher.invokeSuspend(Unit.INSTANCE);
            }
            default:
                return new FramePacketFetcher((FrameCapturer) L$0, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
        }
    }
}
