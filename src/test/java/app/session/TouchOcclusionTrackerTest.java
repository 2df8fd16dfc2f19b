package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;

import java.util.Collections;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.occlusion.OcclusionEngine;
import app.probe.ProbeInstaller;
import app.target.OcclusionResult;
import builders.BlurBuilder;
import com.uxcam.screenshot.model.UXCamBlur;
import occlusion.BlurEffect;
import occlusion.OcclusionSource;
import occlusion.ProbeRequest;
import occlusion.ScreenOcclusion;
import screen.ScreenAction;

@RunWith(RobolectricTestRunner.class)
public class TouchOcclusionTrackerTest {

    @Test
    public void aTapOnAnOccludedScreenIsRecordedWithoutItsTarget() {
        ProbeInstaller.instrument(RuntimeEnvironment.getApplication());
        SessionComponents.instance = null;
        OcclusionEngine.instance = null;
        SessionComponents core = Sdk.getCore();
        core.getConfigResolver().stateStore.setValue(new ActivityScreen(new SessionContext("s1", null, null, null, 0L, null, null)));
        core.getSessionState().initialized.set(true);
        SessionTracker timeline = core.getBlockingQueue();
        timeline.addSession(new ScreenTransition(1L, "Cart", 0L, true, null, null, false, Collections.emptyList()));
        timeline.addSession(new ScreenTransition(2L, "Payment", 1_000_000L, true, null, null, false, Collections.emptyList()));
        OcclusionEngine.getInstance().addRules(Collections.singletonList(new ScreenOcclusion(OcclusionSource.MANUAL,
                new BlurEffect(10, false), new ProbeRequest("Payment"), new UXCamBlur(new BlurBuilder(), null))));
        // The button under the finger, on either screen.
        ScreenAction button = new ScreenAction(7, "pay_button", new Rect(0, 0, 10000, 10000), 0, "android.widget.Button",
                null, new JSONArray());
        OcclusionResult underFinger = new OcclusionResult(Collections.emptyList(), Collections.singletonList(button));
        TouchOcclusionTracker tracker = (TouchOcclusionTracker) core.touchTrackerLazy.getValue();

        tracker.dispatchTap(0, 50f, 60f, new TouchContext(500_000L, underFinger));
        tracker.dispatchTap(0, 50f, 60f, new TouchContext(1_500_000L, underFinger));

        assertEquals(2, timeline.viewEvents.size());
        assertNotNull(((GestureRecorded) timeline.viewEvents.get(0)).snapshot.screenActionJson);
        GestureRecorded occluded = (GestureRecorded) timeline.viewEvents.get(1);
        assertEquals(1_500_000L, occluded.rawSessionTimeUs);
        assertNull(occluded.snapshot.screenActionJson);
    }
}
