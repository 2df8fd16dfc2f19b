package app.capture4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bands.FailureCause;
import logging.DebugLogger;

@RunWith(RobolectricTestRunner.class)
public class FrameResolverTest {

    private static FailClosedState failing(Map<Integer, FailureCause> causes) {
        return new FailClosedState(causes.values().iterator().next(), causes, List.of());
    }

    @Test
    public void theWarningNeedsEveryFailingWebViewOnTheSameCauseFourFramesInARow() {
        FrameResolver resolver = new FrameResolver(new DebugLogger(), outcome -> false);
        LinkedHashSet<Integer> ids = new LinkedHashSet<>(List.of(1, 2));
        FailClosedState absent = failing(Map.of(1, FailureCause.AGENT_ABSENT));
        for (int frame = 1; frame <= 3; frame++) {
            assertFalse(resolver.updateFailureStreaks(absent, ids));
        }
        assertTrue(resolver.updateFailureStreaks(absent, ids));
        assertTrue(resolver.updateFailureStreaks(absent, ids));
        // A frame where the WebView does not fail, or fails for another cause, starts it over.
        assertFalse(resolver.updateFailureStreaks(null, ids));
        for (int frame = 1; frame <= 3; frame++) {
            assertFalse(resolver.updateFailureStreaks(absent, ids));
        }
        assertFalse(resolver.updateFailureStreaks(failing(Map.of(1, FailureCause.STALE_ID)), ids));
        for (int frame = 1; frame <= 3; frame++) {
            resolver.updateFailureStreaks(absent, ids);
        }
        assertTrue(resolver.updateFailureStreaks(absent, ids));
        assertFalse(resolver.updateFailureStreaks(failing(Map.of(1, FailureCause.AGENT_ABSENT, 2, FailureCause.AGENT_ABSENT)), ids));
    }

    @Test
    public void aFrameWithoutItsWindowProofOrAFailingStepProtectsTheWholeFrame() {
        ResolvedFrame proofMissing = new ResolvedFrame(1, null, null, null, null, 2000L, 0L, null, null, true, 0x140);
        WebViewFrameLockOutcome outcome = new FrameResolver(new DebugLogger(), o -> false).resolve(proofMissing, null, true, true);
        assertEquals(List.of(new ProtectedWebView(-1, null, FailureCause.MARKER_MISS)), outcome.dispositions);
        assertTrue(outcome.hasInvalidRect);

        FrameResolver throwing = new FrameResolver(new DebugLogger(), o -> { throw new IllegalStateException(); });
        assertEquals(List.of(new ProtectedWebView(-1, null, FailureCause.INTERNAL_ERROR)),
                throwing.resolve(null, null, true, true).dispositions);
    }
}
