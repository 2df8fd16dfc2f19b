package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class FrameSchedulerTest {

    private final ArrayDeque<FramePacket> captures = new ArrayDeque<>();
    private final List<FramePacket> encoded = new ArrayList<>();
    private final List<Bitmap> returned = new ArrayList<>();

    /** Starts at 1 s on the monotonic clock at 10 fps (100 ms frame interval). */
    private FrameScheduler scheduler() {
        FrameSource source = new FrameSource() {
            public void reset() { }
            public void recycleBitmap(FramePacket frame) { }
            public Object nextFrame(kotlin.coroutines.Continuation continuation) {
                return captures.poll();
            }
        };
        SessionListener encoder = new SessionListener() {
            public void onEvent(OcclusionController listener) { }
            public void onTimeout(long duration) { }
            public void configure2(FramePacket packet) { encoded.add(packet); }
            public void upload() { }
            public void release() { }
            public void flush() { }
        };
        return new FrameScheduler(source, encoder, 10, 1_000_000_000L, new FreezeState(false, 0L, 1));
    }

    private Bitmap capture(long monotonicNs, long relativeMs) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        captures.add(new FrameCapturer(4, 4).createFrame(bitmap, 5L, monotonicNs, 0L, relativeMs, b -> {
            returned.add((Bitmap) b);
            return null;
        }));
        return bitmap;
    }

    private static void cycle(FrameScheduler scheduler) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> scheduler.captureAndEncodeFrame(c));
    }

    private static void stopAt(FrameScheduler scheduler, long anchorUs) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> scheduler.runTick(anchorUs, c));
    }

    @Test
    public void aLateFirstFrameGetsALeadingFillAndTheStopATrailingOne() throws InterruptedException {
        FrameScheduler scheduler = scheduler();
        Bitmap first = capture(1_250_000_000L, 250L);
        Bitmap second = capture(1_350_000_000L, 350L);
        cycle(scheduler);
        cycle(scheduler);
        // The fill holds the first frame's place from the recording start, without a bitmap.
        FramePacket lead = encoded.get(0);
        assertEquals("FreezeFrame", lead.captureMethod);
        assertEquals(1_000_000_000L, lead.monotonicCaptureNs);
        assertEquals(0L, lead.captureTimeRelativeMs);
        assertNull(lead.bitmap);
        assertSame(first, encoded.get(1).bitmap);
        assertEquals(FrameOrigin.SCHEDULED, encoded.get(1).state);
        assertSame(second, encoded.get(2).bitmap);
        assertEquals(3, encoded.size());
        // The first bitmap went back when the second displaced it.
        assertEquals(List.of(first), returned);

        stopAt(scheduler, 900_000L);
        FramePacket trail = encoded.get(3);
        assertEquals("FreezeFrame", trail.captureMethod);
        assertEquals(900L, trail.captureTimeRelativeMs);
        assertEquals(1_900_000_000L, trail.monotonicCaptureNs);
        assertEquals(900_000L, scheduler.getLastPtsUs().get());
        assertEquals(List.of(first, second), returned);
        stopAt(scheduler, 1_500_000L);
        assertEquals(4, encoded.size());
    }

    @Test
    public void noFillForAnOnTimeFirstFrameOrAStopBeforeTheLastFrame() throws InterruptedException {
        FrameScheduler scheduler = scheduler();
        capture(1_100_000_000L, 100L);
        cycle(scheduler);
        assertEquals(1, encoded.size());
        stopAt(scheduler, 100_000L);
        assertEquals(1, encoded.size());
        assertEquals(1, returned.size());
        // A stopped scheduler sends a black frame, which drops the retained one: nothing to extend.
        FrameScheduler stopped = scheduler();
        capture(1_100_000_000L, 100L);
        cycle(stopped);
        stopped.getStopped().set(true);
        cycle(stopped);
        assertEquals("BlackFrame", encoded.get(2).captureMethod);
        stopAt(stopped, 2_000_000L);
        assertEquals(3, encoded.size());
    }
}
