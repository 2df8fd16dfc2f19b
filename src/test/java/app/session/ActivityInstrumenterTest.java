package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.probe.ProbeInstaller;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityInstrumenterTest {

    @Test
    public void theSdkStartInstallsTheLifecycleTrackerOnceAndResumesReachIt() {
        ProbeInstaller.instrument(RuntimeEnvironment.getApplication());
        SessionComponents.instance = null;
        SessionComponents core = Sdk.getCore();
        ActivityInstrumenter instrumenter = core.getEventLogger().instrumenter.getValue();
        assertTrue(instrumenter.registerActivity(null));
        ActivityLifecycleTracker tracker = core.getSessionState().screenObserver;
        assertTrue(instrumenter.registerActivity(null));
        assertSame(tracker, core.getSessionState().screenObserver);

        SignInHubActivity activity = Robolectric.buildActivity(SignInHubActivity.class).setup().get();

        // One resume, counted once: the tracker is registered a single time.
        assertEquals(1L, ((SessionCounters) core.sessionCounters.getValue()).counter.get());
        assertEquals("SignInHubActivity", core.getAnalyticsRegistry().screenName);
        assertSame(activity.getSupportFragmentManager(), core.getAnalyticsRegistry().fragmentRecord);
    }
}
