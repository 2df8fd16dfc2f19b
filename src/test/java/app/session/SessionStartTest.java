package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.media.session.SessionPaths;

import androidx.work.WorkManager;

import com.uxcam.UXCam;
import com.uxcam.datamodel.UXConfig;
import com.uxcam.performance.AppLaunchContentProvider;
import com.uxcam.screenshot.model.UXCamAITextOcclusion;
import com.uxcam.screenshot.model.UXCamOcclusion;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.capture4.FeatureFlags;
import app.occlusion.OcclusionEngine;

import listeners.VerificationListenerWrapper;
import occlusion.OcclusionRule;
import occlusion.ProbeRequest;
import occlusion.TextFieldsEffect;
import ocr.OcrLanguage;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SessionStartTest {

    /** The backend's answer that verifies the session as b-1. */
    static final String VERIFIED = "{\"status\":true,\"data\":{\"sessionId\":\"b-1\"}}";

    /**
     * Forgets the process singletons, which keep the application of the test that made them, as a
     * new process starts without them.
     */
    static void newProcess() throws Exception {
        // The periodic data writer of the process before ends with it.
        K7.r0_2 writer = SessionComponents.instance == null ? null : ((PendingSlot) SessionComponents.instance.periodicDataWriter.getValue()).sink;
        if (writer != null) {
            writer.c(null);
        }
        SessionComponents.instance = null;
        ProcessVisibilityTracker.instance = null;
        for (Class<?> type : new Class<?>[] {WorkManager.class, VerificationManager.class, UploadScheduler.class}) {
            Field instance = type.getDeclaredField(type == UploadScheduler.class ? "wrapper" : "instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        UploadManager stale = UploadManager.instance.getAndSet(null);
        if (stale != null) {
            Field listener = UploadManager.class.getDeclaredField("listener");
            listener.setAccessible(true);
            UploadEventDispatcher.getInstance().removeListener((UploadEventDispatcher.Listener) listener.get(stale));
        }
    }

    /** The container's controller, built as at process start: the launch provider first. */
    static SessionController controller() throws Exception {
        newProcess();
        Robolectric.setupContentProvider(AppLaunchContentProvider.class);
        return Sdk.getCore().getEventLogger();
    }

    /** The SDK's start with an activity in front; returns the state the session lifecycle fails into. */
    private static SessionLifecycleState startSdk(SessionController controller, UXConfig config) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UXCam.startWithConfiguration(config, activity);
        await(() -> controller.sessionManager.getState().getValue() instanceof FailedResult);
        return controller.sessionManager.getState().getValue();
    }

    private static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    static File startVerified(SessionController controller, UXConfig config, Activity activity, JSONObject response) throws Exception {
        return startVerified(controller, "local-1", config, activity, response);
    }

    /**
     * Behind the refused verification: the verified session id (local-1 above) is handed on with
     * the activity in front, the context that response verifies (its data.sessionId the backend
     * id) and the manifest that SessionManager.createSessionContext registers; returns its folder.
     */
    static File startVerified(SessionController controller, String id, UXConfig config, Activity activity, JSONObject response) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> controller.sessionManager.startSession(id, cont));
        String backendId = response.getJSONObject("data").getString("sessionId");
        File folder = new File(SessionPaths.sessionDirectory(id));
        folder.mkdirs();
        UploadManager.getInstance().store.registerPendingRecord(id, folder,
                () -> new SessionBirth(id, folder, backendId, SessionUtils.getCancelledSessionUrl(response), System.currentTimeMillis()));
        SessionContext context = new SessionContext(id, backendId,
                VerificationManager.Companion.parseSettings(backendId, response), folder, System.currentTimeMillis(), null, null);
        controller.handleStartResult(new SessionStartRequested(context, new ActivityStartRequest(config, activity)));
        return folder;
    }

    /** startVerified, then the session run to running; returns its folder. */
    static File runVerifiedSession(SessionController controller, UXConfig config, Activity activity, JSONObject response) throws Exception {
        File folder = startVerified(controller, config, activity, response);
        await(() -> controller.sessionManager.getState().getValue() instanceof ActivityScreen);
        assertEquals("local-1", ((ActivityScreen) controller.sessionManager.getState().getValue()).session.localSessionId);
        return folder;
    }

    /** runVerifiedSession with the key key-1 and a new activity. */
    static File runVerifiedSession(SessionController controller, JSONObject response) throws Exception {
        UXConfig config = new UXConfig.Builder("key-1").build();
        controller.applyConfiguration(config);
        return runVerifiedSession(controller, config, Robolectric.buildActivity(Activity.class).setup().get(), response);
    }

    private static StartOutcome start(SessionController controller, SessionTrigger trigger) throws Exception {
        SessionManager manager = (SessionManager) controller.sessionHolder.getValue();
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> manager.start(trigger, cont));
    }

    @Test
    public void aKeyTheBackendRefusesFailsTheStartAfterSendingTheDeviceAndApp() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            RuntimeEnvironment.getApplication().getSharedPreferences("UXCamPreferences", 0).edit()
                    .putInt("recorded_session_count", 3).commit();
            SessionController controller = controller();
            assertEquals(ErrorCode.INVALID_APP_KEY, ((FailedResult) startSdk(controller, new UXConfig.Builder("key-1").build())).reason);
            List<Map<String, String>> sent = server.verifications();
            assertEquals(1, sent.size());
            Map<String, String> body = sent.get(0);
            assertEquals("key-1", body.get("appKey"));
            assertEquals(Build.MODEL, body.get("deviceModelName"));
            assertEquals(Build.VERSION.RELEASE, body.get("osVersion"));
            assertEquals("android", body.get("platform"));
            assertEquals("3.10.10", body.get("sdkVersion"));
            assertEquals("3", body.get("sessionsRecordedOnDevice"));
            assertEquals("0", body.get("sessionsPendingOnDevice"));
            assertEquals("BETA", body.get("environment"));
            assertTrue(body.keySet().containsAll(List.of("deviceId", "deviceType", "appVersion", "buildIdentifier",
                    "videosRecordedOnDevice", "videosPendingOnDevice")));
            // The refused key is killed: the next start is skipped without asking again.
            SkippedRecording again = (SkippedRecording) start(controller,
                    new ActivityStartRequest(new UXConfig.Builder("key-1").build(), null));
            assertEquals(SkipReason.APP_KEY_KILLED, again.reason);
            assertEquals(1, server.verifications().size());
            // Another key is not blocked by the refused one: it is verified (and refused) in turn.
            startSdk(controller, new UXConfig.Builder("key-2").build());
            await(() -> server.verifications().size() == 2);
            assertEquals("key-2", server.verifications().get(1).get("appKey"));
        }
    }

    @Test
    public void aConfigurationWithANullOcclusionStillAsksTheBackend() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            startSdk(controller(), new UXConfig.Builder("key-1").occlusions(Arrays.asList((UXCamOcclusion) null)).build());
            assertEquals(1, server.verifications().size());
        }
    }

    @Test
    public void anAITextOcclusionTheAppConfiguresReachesTheEngineInItsLanguage() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            OcclusionEngine.instance = null;
            UXCamAITextOcclusion aiText = new UXCamAITextOcclusion(false, List.of("Pay"), false, OcrLanguage.JAPANESE);
            startSdk(controller(), new UXConfig.Builder("key-1").occlusions(List.of(aiText)).build());
            OcclusionEngine engine = OcclusionEngine.getInstance();
            FutureTask<Object> applied = new FutureTask<>(() -> { }, null);
            engine.submit(applied);
            applied.get();
            OcclusionRule rule = engine.store.rules.lookup(new ProbeRequest("Pay")).blurMatch;
            assertEquals(aiText, rule.occlusion);
            assertEquals(OcrLanguage.JAPANESE, ((TextFieldsEffect) rule.config).language);
            assertEquals(true, FeatureFlags.overrides.remove("ai_text_occlusion"));
        }
    }

    @Test
    public void aVerifiedSessionThatRunsTellsTheVerificationListenersTrue() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            SessionController controller = controller();
            List<Boolean> told = new CopyOnWriteArrayList<>();
            controller.sessionState.listeners.add(new VerificationListenerWrapper(told::add));
            runVerifiedSession(controller, new JSONObject(VERIFIED));
            await(() -> !told.isEmpty());
            assertEquals(List.of(true), told);
        }
    }

    @Test
    public void aBlankKeyFailsThePreconditionWithoutAskingTheBackend() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            assertEquals(ErrorCode.PRECONDITION_FAILED, ((FailedResult) startSdk(controller(), new UXConfig.Builder(" ").build())).reason);
            assertTrue(server.verifications().isEmpty());
        }
    }

    @Test
    public void aBlankKeyAfterAnOptedOutStartFailsThePreconditionWithoutAskingTheBackend() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            SessionController controller = controller();
            UXConfig config = new UXConfig.Builder("key-1").build();
            controller.applyConfiguration(config);
            SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UXCamPreferences", 0);
            prefs.edit().putBoolean("opt_out", true).commit();
            assertEquals(Callback.USER_OPTED_OUT, ((FailureInfo) start(controller, new ActivityStartRequest(config, null))).reason);
            prefs.edit().putBoolean("opt_out", false).commit();
            assertEquals(ErrorCode.PRECONDITION_FAILED, ((FailedResult) startSdk(controller, new UXConfig.Builder(" ").build())).reason);
            assertTrue(server.verifications().isEmpty());
        }
    }

    @Test
    public void anOptOutAManualStopOrSingleSessionRecordingEndTheStartUnverified() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            SessionController controller = controller();
            UXConfig config = new UXConfig.Builder("key-1").enableMultiSessionRecord(false).build();
            controller.applyConfiguration(config);
            SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UXCamPreferences", 0);
            prefs.edit().putBoolean("opt_out", true).commit();
            FailureInfo optedOut = (FailureInfo) start(controller, new ActivityStartRequest(config, null));
            assertEquals(Callback.USER_OPTED_OUT, optedOut.reason);
            prefs.edit().putBoolean("opt_out", false).commit();
            assertEquals(SkipReason.MULTI_SESSION_DISABLED, ((SkippedRecording) start(controller, DisabledState.instance)).reason);
            controller.sessionState.enabled = true;
            assertEquals(SkipReason.MANUALLY_STOPPED, ((SkippedRecording) start(controller, DisabledState.instance)).reason);
            assertTrue(server.verifications().isEmpty());
        }
    }

    @Test
    public void aVerboseConfigLogsSetsMarkerOcclusionAndItsVerifiedSessionWritesADebugLog() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            SessionController controller = controller();
            UXConfig config = new UXConfig.Builder("key-1").enableVerboseLog(true).enableVerboseDebugMode(true)
                    .enableFrameSyncOcclusion(true).build();
            startSdk(controller, config);
            assertTrue(ShadowLog.getLogsForTag("UXCam: Session").stream().anyMatch(l -> l.msg.startsWith("Session verification failed")));
            assertTrue(FeatureFlags.isFeatureEnabled("marker_based_occlusion"));
            File folder = runVerifiedSession(controller, config, Robolectric.buildActivity(Activity.class).setup().get(), new JSONObject(VERIFIED));
            File log = new File(folder, "UXCamDebugLog.log");
            await(() -> log.length() > 0);
            assertTrue(log.length() > 0);
            // The start's pruning of empty session folders spares the running session's.
            UploadManager.getInstance().scheduler.submit(() -> { }).get();
            assertNotNull(SessionStore.loadRecord("local-1"));
            // The recording ends as a stop ends it, so its capture loop doesn't run on into other tests.
            Sdk.getCore().getTracker().finishScreenRecording(new StopAnchor(System.nanoTime(), 0L, "local-1", 0L, 0L), true);
        }
    }

    @Test
    public void backFromABackgroundStopANewSessionIsAskedFor() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            SessionController controller = controller();
            UXConfig config = new UXConfig.Builder("key-1").build();
            controller.applyConfiguration(config);
            ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
            runVerifiedSession(controller, config, activity.get(), new JSONObject(VERIFIED));
            activity.pause().stop();
            // Background is declared after the tracker's grace; with no short break the session stops.
            ShadowLooper.idleMainLooper(800, java.util.concurrent.TimeUnit.MILLISECONDS);
            await(() -> controller.sessionManager.getState().getValue() instanceof StoppedState);
            activity.restart();
            await(() -> server.verifications().size() == 1);
            assertEquals("key-1", server.verifications().get(0).get("appKey"));
        }
    }

    @Test
    public void everyScreenTheDashboardLeavesUnoccludedStaysUnoccluded() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            SessionController controller = controller();
            runVerifiedSession(controller, new JSONObject("{\"status\":true,\"data\":{\"sessionId\":\"b-1\",\"settings\":"
                    + "{\"occlusion\":{\"screensNotToOcclude\":[\"Login\",\"Cart\"]}}}}"));
            OcclusionEngine engine = Sdk.getCore().screenshotModule;
            // The dashboard's rules reach the engine on its own queue.
            FutureTask<Object> applied = new FutureTask<>(() -> { }, null);
            engine.submit(applied);
            applied.get();
            assertNull(engine.store.find("Login"));
            assertNull(engine.store.find("Cart"));
            assertNotNull(engine.store.find("Pay"));
            Sdk.getCore().getTracker().finishScreenRecording(new StopAnchor(System.nanoTime(), 0L, "local-1", 0L, 0L), true);
        }
    }
}
