package app.support;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.capture4.BandEvidence;
import app.capture4.EvidenceProvider;
import app.capture4.FailClosedState;
import app.capture4.LockedState;
import app.capture4.UnlockedState;
import bands.FailureCause;
import bands.FrameBand;

@RunWith(RobolectricTestRunner.class)
public class CompatUtilsTest {

    private static FrameBand band(int id, boolean advanced, boolean geometryKnown, int protocol) {
        return new FrameBand(id, new Rect(0, 0, 100, 100), 100, 0, 0, 1f, 1f, false, null, List.of(new RectF(0, 0, 10, 10)),
                List.of(), false, null, List.of(), false, true, geometryKnown, 1, protocol, 0, null, 0L, 0L, true, advanced,
                false, false, 0, 0, 100);
    }

    private static EvidenceProvider evidence(boolean compatible, boolean pushed, boolean pixelsPending) {
        return id -> new BandEvidence(compatible, pixelsPending, false, false, false, true, pushed, true, false, false, 2,
                null, null, List.of());
    }

    private static Object answer(List<FrameBand> bands, Long latchedAtMs, boolean markerActive, EvidenceProvider evidence) {
        return CompatUtils.resolveBandAnswers(bands, null, latchedAtMs, 2000L, markerActive, false, false, true, evidence, 2);
    }

    private static FailureCause cause(Object answer) {
        return ((FailClosedState) answer).cause;
    }

    @Test
    public void aWebViewLocksOnlyOnAFreshAgentAnswerWithTheMarkerOn() {
        List<FrameBand> bands = List.of(band(1, true, true, 2));
        EvidenceProvider answered = evidence(true, true, false);
        assertEquals(new LockedState(new ArrayList<>(bands)), answer(bands, 100L, true, answered));
        assertEquals(FailureCause.MARKER_MISS, cause(answer(bands, 100L, false, answered)));
        assertEquals(FailureCause.STALE_ID, cause(answer(bands, 3000L, true, answered)));
        assertEquals(FailureCause.STALE_ID, cause(answer(bands, null, true, answered)));
        assertEquals(FailureCause.PIXEL_HANDOVER, cause(answer(bands, 100L, true, evidence(true, true, true))));
        assertEquals(FailureCause.AGENT_ABSENT, cause(answer(List.of(band(1, false, true, 2)), 100L, true, evidence(true, false, false))));
        assertEquals(FailureCause.AGENT_ABSENT, cause(answer(bands, 100L, true, evidence(false, true, false))));
        assertEquals(FailureCause.AGENT_ABSENT, cause(answer(List.of(band(1, true, true, 1)), 100L, true, answered)));
        assertEquals(FailureCause.GEOMETRY_UNCERTAIN, cause(answer(List.of(band(1, true, false, 2)), 100L, true, answered)));

        // One failing WebView fails the whole frame, keeping the other's band as lockable.
        FailClosedState mixed = (FailClosedState) answer(List.of(band(1, true, true, 2), band(2, true, false, 2)), 100L, true, answered);
        assertEquals(Map.of(2, FailureCause.GEOMETRY_UNCERTAIN), mixed.causesByWebView);
        assertEquals(1, mixed.lockable.size());
    }

    @Test
    public void withoutWebViewsTheFrameFailsClosedOnlyWhileFrozenOrWhileTheAgentIsOnAndNotStrict() {
        EvidenceProvider none = evidence(true, true, false);
        assertEquals(UnlockedState.UNLOCKED, CompatUtils.resolveBandAnswers(null, null, null, 0L, true, false, false, true, none, 2));
        assertEquals(FailureCause.NO_BANDS, cause(CompatUtils.resolveBandAnswers(null, null, null, 0L, true, false, true, true, none, 2)));
        assertEquals(FailureCause.NO_BANDS, cause(CompatUtils.resolveBandAnswers(List.of(), null, null, 0L, true, true, false, false, none, 2)));
        assertEquals(UnlockedState.UNLOCKED, CompatUtils.resolveBandAnswers(null, null, null, 0L, true, true, false, true, none, 2));
    }
}
