package app.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.time.Duration;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import app.probe.ProbeInstaller;
import app.session.SessionComponents;
import app.session.SessionContext;
import app.session.SessionLifecycle;
import app.session.SessionTimer;
import app.session.Sdk;

@RunWith(RobolectricTestRunner.class)
public class ActivityRecordTest {

    @Test
    public void theSessionClockStartsWithTheGrantedServiceStart() throws Exception {
        ProbeInstaller.appContext = RuntimeEnvironment.getApplication();
        SessionComponents core = Sdk.getCore();
        SessionLifecycle lifecycle = new SessionLifecycle(new SessionTimer());
        ActivityRecord record = new ActivityRecord(core.getCachedGestureDetector(), core.getScreenDataProvider(), lifecycle, 14);
        SessionContext context = new SessionContext("a", "backend-a", null, null, 0L, null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> lifecycle.startSession("a", (Continuation) c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> record.processInputs(context, (Continuation) c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> record.runActivityPhase(context, activity, (Continuation) c));

        ShadowSystemClock.advanceBy(Duration.ofMillis(2_000));
        assertEquals(2_000L, lifecycle.sessionTimer.elapsedMillis());
    }
}
