package app.pagelayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SamplingTaskTest {

    private static int[] polls = new int[1];

    private static SamplerState start(kotlin.jvm.functions.Function0 bands, boolean[] occluded, List<Set> hits) {
        polls[0] = 0;
        SamplerState state = new SamplerState(new DrawnCache(), () -> {
            polls[0]++;
            return bands.invoke();
        }, owners -> {
            hits.add((Set) owners);
            return Unit.INSTANCE;
        }, () -> occluded[0]);
        state.active = true;
        state.scheduler.offer(new SamplingTask(state, ++state.generation));
        return state;
    }

    private static void runFrames(int frames) {
        for (int i = 0; i < frames; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void afterAScrollMismatchItStopsOnTheThirtiethQuietPollInARow() {
        List<Set> hits = new ArrayList<>();
        boolean[] occluded = {false};
        List<CapturePolicy> bands = List.of(new CapturePolicy(1, 0, 50, 7));
        SamplerState state = start(() -> bands, occluded, hits);
        runFrames(1);
        assertEquals(List.of(Set.of(7)), hits);
        state.index.record(1, 0, 50);
        runFrames(10);
        assertEquals(11, polls[0]);
        occluded[0] = true;
        runFrames(1);
        occluded[0] = false;
        assertEquals(0, state.failures);
        runFrames(29);
        assertTrue(state.active);
        runFrames(10);
        assertEquals(42, polls[0]);
        assertFalse(state.active);
        assertEquals(2, hits.size());
        assertTrue(state.scheduler.waiting.isEmpty());
    }

    @Test
    public void beforeAnyMismatchAQuietOrFailedPollStopsAtOnce() {
        SamplerState state = start(() -> List.of(), new boolean[1], new ArrayList<>());
        runFrames(5);
        assertEquals(1, polls[0]);
        assertFalse(state.active);

        state = start(() -> { throw new IllegalStateException(); }, new boolean[1], new ArrayList<>());
        runFrames(5);
        assertEquals(1, polls[0]);
        assertFalse(state.active);
    }
}
