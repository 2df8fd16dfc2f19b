package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.talralin.flutterlocalnotifications.a_2;
import com.uxcam.UXCam;
import com.uxcam.datamodel.UXConfig;
import com.uxcam.performance.AppLaunchContentProvider;
import com.uxcam.screenaction.log.Verbose;
import com.uxcam.screenaction.models.OccludeComposable;
import com.uxcam.screenshot.model.UXCamBlur;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.capture4.ViewCaptureContinuationTest;
import app.occlusion.OcclusionEngine;
import app.webview2.OcclusionPipeline;
import backend.BackendServer;
import builders.BlurBuilder;
import fragments.FragmentNode;

/** Screens, touches and frames of a session that the SDK starts with an activity in front. */
@RunWith(RobolectricTestRunner.class)
public class ScreenWiringTest {

    public static class LoginActivity extends Activity {
    }

    public static class PayActivity extends Activity {
    }

    public static class CartFragment extends FragmentNode {
    }

    public static class PaymentFragment extends FragmentNode {
    }

    /** Holds CartFragment, which fills its screen, from its creation. */
    public static class CartActivity extends SignInHubActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            i().add(filling(this, new CartFragment()));
        }
    }

    /** fragment, with the whole content of activity as its view. */
    private static FragmentNode filling(Activity activity, FragmentNode fragment) {
        FrameLayout view = new FrameLayout(activity);
        activity.setContentView(view);
        fragment.setView(view);
        return fragment;
    }

    private static Activity shown;

    /** Turns the main looper until condition holds, drawing the activity in front as a device does. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(4, TimeUnit.MILLISECONDS);
            ViewCaptureContinuationTest.firstFrame(shown);
            Thread.sleep(4);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A new process's SDK started with config once an activity of type is in front: its key
     * refused, the verified session (with a screen video) is handed on behind the check and runs.
     */
    private static void start(Class<? extends Activity> type, UXConfig config) throws Exception {
        SessionComponents.instance = null;
        ProcessVisibilityTracker.instance = null;
        VideoControllerProvider.sharedInstance.set(null);
        Field verifier = VerificationManager.class.getDeclaredField("instance");
        verifier.setAccessible(true);
        verifier.set(null, null);
        Robolectric.setupContentProvider(AppLaunchContentProvider.class);
        SessionController controller = Sdk.getCore().getEventLogger();
        Activity activity = Robolectric.buildActivity(type).setup().get();
        shown = activity;
        UXCam.startWithConfiguration(config, activity);
        await(() -> controller.sessionManager.getState().getValue() instanceof FailedResult);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> controller.sessionManager.startSession("local-1", cont));
        JSONObject response = new JSONObject("{\"status\":true,\"data\":{\"sessionId\":\"b-1\"}}");
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "local-1");
        folder.mkdirs();
        VideoSessionConfig video = new VideoSessionConfig(3, 1.0, 66, 320, 470, 100_000, 1, 3, new EncoderOptions());
        SessionContext context = new SessionContext("local-1", "b-1",
                VerificationManager.Companion.parseSettings("b-1", response), folder, System.currentTimeMillis(), video, null);
        controller.handleStartResult(new SessionStartRequested(context, new ActivityStartRequest(config, activity)));
        await(() -> controller.sessionManager.getState().getValue() instanceof ActivityScreen);
    }

    /** The recording ends as a stop ends it, so its capture loop doesn't run on into other tests. */
    private static void stop() {
        Sdk.getCore().getTracker().finishScreenRecording(new StopAnchor(System.nanoTime(), 0L, "local-1", 0L, 0L), true);
    }

    @After
    public void reset() {
        System.clearProperty("robolectric.createActivityContexts");
        OcclusionPipeline.instance = null;
        OcclusionEngine.instance = null;
    }

    private static List<String> screens() {
        List<String> names = new ArrayList<>();
        for (Object screen : Sdk.getCore().getBlockingQueue().snapshot.sessions) {
            names.add(((ScreenTransition) screen).screenName);
        }
        return names;
    }

    @Test
    public void theActivityInFrontAsTheSessionStartsIsTaggedItsTapsRecordedAndItsFramesCaptured() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            start(LoginActivity.class, new UXConfig.Builder("key-1").build());
            await(() -> screens().contains("LoginActivity"));

            Window.Callback callback = shown.getWindow().getCallback();
            long now = SystemClock.uptimeMillis();
            callback.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20f, 30f, 0));
            callback.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20f, 30f, 0));
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            await(() -> !Sdk.getCore().getBlockingQueue().viewEvents.isEmpty());
            assertEquals(20, ((GestureRecorded) Sdk.getCore().getBlockingQueue().viewEvents.get(0)).snapshot.touchX);

            VideoControllerProvider videos = SessionMappers.getEventRegistry();
            await(() -> videos.cachedResult.get() != null && ((ScreenVideoController) videos.cachedResult.get()).frameTicker != null);
            FrameCapturer frames = (FrameCapturer) ((SessionCoordinator) ((ScreenVideoController) videos.cachedResult.get())
                    .frameTicker.getFrameSource()).data;
            await(() -> frames.frameIndex.get() > 0);
            stop();
        }
    }

    @Test
    public void aFragmentIsTaggedOnceUnderItsResolvedNameAndOneThatReplacesItWithItsFragmentTree() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            start(LoginActivity.class, new UXConfig.Builder("key-1").enableReadableFragmentNames(true).build());
            CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().windowFocusChanged(true).get();
            shown = cart;
            await(() -> screens().contains("CartActivity/CartFragment"));

            cart.i().remove(cart.i().c.j().get(0));
            FragmentNode payment = filling(cart, new PaymentFragment());
            // Its view is laid out before it resumes: the resolver names a fragment by its visible area.
            ShadowLooper.idleMainLooper();
            cart.i().add(payment);
            await(() -> screens().contains("CartActivity/PaymentFragment"));
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // The activity is tagged as it resumes, then under its fragment's name; no bare class names.
            assertEquals(List.of("unknown", "LoginActivity", "CartActivity", "CartActivity/CartFragment",
                    "CartActivity/PaymentFragment"), screens());
            FragmentDataAssociate tree = null;
            for (Object entry : ((EventRegistry) Sdk.getCore().getAnalyticsRegistry().sessionState.eventRegistry).pendingEvents) {
                tree = (FragmentDataAssociate) entry;
            }
            assertEquals("CartActivity/PaymentFragment", tree.tagScreenName);
            assertEquals("SessionPayload(name=CartActivity, children=[SessionPayload(name=PaymentFragment, children=[])])",
                    tree.fragmentData.toString());
            stop();
        }
    }

    @Test
    public void aFrameOfTheScreenARuleNamesIsBlurredWithTheRulesRadius() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            BlurBuilder rule = new BlurBuilder();
            rule.radius = 2;
            rule.screens.add("PayActivity");
            start(PayActivity.class, new UXConfig.Builder("key-1").occlusions(List.of(new UXCamBlur(rule, null))).build());
            await(() -> screens().contains("PayActivity"));
            // The blur's own diagnostic line names the radius it ran with: Robolectric's canvas
            // copies no pixels for a PixelCopy, so a frame's pixels can't show it.
            Verbose.configure(true, true);
            try {
                await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("radius=2, method=CPU")));
            } finally {
                Verbose.configure(false, false);
            }
            stop();
        }
    }

    /**
     * A composable tracked for occlusion (nothing in the program tracks one yet, so the test puts it
     * in the tracker's list): a tap inside its window rect, its bounds plus its parent's offset, is
     * recorded without its target.
     */
    @Test
    public void aTapOnATrackedComposableIsRecordedWithoutItsTarget() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            start(LoginActivity.class, new UXConfig.Builder("key-1").build());
            await(() -> screens().contains("LoginActivity"));
            ((ArrayList<OccludeComposable>) ((a_2) OcclusionEngine.getInstance().composableTracker()).primary).add(
                    new OccludeComposable("card", shown.findViewById(android.R.id.content), 0f, 0f, 100f, 100f, 200f, 300f));

            Window.Callback callback = shown.getWindow().getCallback();
            long now = SystemClock.uptimeMillis();
            callback.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250f, 350f, 0));
            callback.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 250f, 350f, 0));
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            await(() -> !Sdk.getCore().getBlockingQueue().viewEvents.isEmpty());
            GestureRecorded tap = (GestureRecorded) Sdk.getCore().getBlockingQueue().viewEvents.get(0);
            assertEquals(250, tap.snapshot.touchX);
            assertNull(tap.snapshot.screenActionJson);
            stop();
        }
    }

    /** A press that TouchForwarder (set on no view by the program yet) passes on reaches the touch tracker. */
    @Test
    public void aPressPassedOnAsATouchTaskReachesTheTouchTracker() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            start(LoginActivity.class, new UXConfig.Builder("key-1").build());
            TouchOcclusionTracker tracker = (TouchOcclusionTracker) Sdk.getCore().touchTrackerLazy.getValue();
            long now = SystemClock.uptimeMillis();
            new TouchForwarder().onTouch(shown.findViewById(android.R.id.content),
                    MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200f, 300f, 0));
            TouchContext pressed = tracker.currentTouch;
            // The tracker looks again at what lies under the finger once a tap's time has passed.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertNotSame(pressed, tracker.currentTouch);
            assertEquals(pressed.rawSessionTimeUs, tracker.currentTouch.rawSessionTimeUs);
            stop();
        }
    }

    /**
     * The capture pipeline, which nothing in the program starts yet (the recording's frames come
     * through FrameCapturer), installed as the coordinator test installs it: its frame shows the
     * screen the session tagged.
     */
    @Test
    public void aPipelineFrameCarriesTheScreenTheSessionTagged() throws Exception {
        // Activities with their own context, as a device makes them: the pipeline reads their display.
        System.setProperty("robolectric.createActivityContexts", "true");
        try (BackendServer server = BackendServer.start()) {
            start(LoginActivity.class, new UXConfig.Builder("key-1").build());
            await(() -> screens().contains("LoginActivity"));
            RecordingController recording = Sdk.getCore().getUploadManager();
            recording.startPipeline(new EncodingTelemetry(), new FramePipelineConfig(320, 470, 1, 2000L), true);
            PipelineContext pipeline = (PipelineContext) recording.pipelineHolder.reference.get();
            FramePacket frame = (FramePacket) ViewCaptureContinuationTest.pumping(shown, (scope, c) -> pipeline.captureTask.run(c));
            assertEquals(Sdk.getCore().getBlockingQueue().snapshot.latest.contextId, frame.screenContext.contextId);
            assertEquals("LoginActivity", frame.screenContext.primaryScreen.screenName);
            stop();
        }
    }
}
