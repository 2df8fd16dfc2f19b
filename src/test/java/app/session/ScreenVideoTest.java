package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.uxcam.UXCam;
import com.uxcam.datamodel.UXConfig;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.JobKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.capture4.FeatureFlags;
import app.capture4.ViewCaptureContinuationTest;
import backend.BackendServer;
import bridge.VideoConfigBridge;

/**
 * A session's screen video from the SDK's start (behind verification) with the video config the
 * program builds: an activity shown for a few seconds, then the app sent to the background.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenVideoTest {

    @After
    public void clearOverrides() {
        FeatureFlags.overrides.clear();
    }

    /** Turns the main looper, drawing the shown activity as a device's frames do, until the time. */
    private static void turn(Activity shown, long until) throws InterruptedException {
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            ViewCaptureContinuationTest.firstFrame(shown);
            Thread.sleep(10);
        }
    }

    /**
     * Starts local-1 behind the refused key as the response verifies it, with the program's own
     * video config (the files encrypted or not), offline so that an upload (refused at the key's
     * verification) waits, and shows an activity for 4 s; returns the launcher and the shown one.
     */
    private static ActivityController<?>[] recording(SessionController controller, boolean encrypted, JSONObject response) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        if (encrypted) {
            Sdk.getCore().recordingConfig = new RecordingConfig(false, true, false, false, 0, 0, 0, 1023);
        }
        UXConfig config = new UXConfig.Builder("key-1").build();
        ActivityController<Activity> launcher = Robolectric.buildActivity(Activity.class).setup();
        UXCam.startWithConfiguration(config, launcher.get());
        long end = System.currentTimeMillis() + 20_000;
        while (!(controller.sessionManager.getState().getValue() instanceof FailedResult) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Behind the refused key: a verified session, with the program's own video config.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> controller.sessionManager.startSession("local-1", cont));
        File folder = new File(android.support.v4.media.session.SessionPaths.sessionDirectory("local-1"));
        folder.mkdirs();
        UploadManager.getInstance().store.registerPendingRecord("local-1", folder,
                () -> new SessionBirth("local-1", folder, "b-1", null, System.currentTimeMillis()));
        VideoSessionConfig video = new VideoConfigBridge(RuntimeEnvironment.getApplication(), new VideoConfigBridge())
                .createVideoConfig(3);
        SessionContext context = new SessionContext("local-1", "b-1",
                VerificationManager.Companion.parseSettings("b-1", response), folder, System.currentTimeMillis(), video, null);
        controller.handleStartResult(new SessionStartRequested(context, new ActivityStartRequest(config, launcher.get())));
        end = System.currentTimeMillis() + 20_000;
        while (!(controller.sessionManager.getState().getValue() instanceof ActivityScreen) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ActivityController<Activity> shown = Robolectric.buildActivity(Activity.class).setup();
        turn(shown.get(), System.currentTimeMillis() + 4_000);
        return new ActivityController<?>[] {launcher, shown};
    }

    /** Records local-1 until the app goes to the background; returns the session as the upload side holds it. */
    private static SampleBuilder record(boolean encrypted) throws Exception {
        SessionController controller = SessionStartTest.controller();
        ActivityController<?>[] activities = recording(controller, encrypted, new JSONObject(SessionStartTest.VERIFIED));
        // Under load pictures come slower: the stop waits for a second one.
        EncodingTelemetry telemetry = ((ScreenVideoController) SessionMappers.getEventRegistry().cachedResult.get()).telemetry;
        long end = System.currentTimeMillis() + 20_000;
        while (telemetry.frameCount.get() < 2 && System.currentTimeMillis() < end) {
            turn((Activity) activities[1].get(), System.currentTimeMillis() + 100);
        }
        activities[0].pause().stop();
        activities[1].pause().stop();
        SessionCoordinator uploads = UploadManager.getInstance().store;
        end = System.currentTimeMillis() + 30_000;
        while (!(controller.sessionManager.getState().getValue() instanceof StoppedState
                && uploads.findSession("local-1") != null && uploads.findSession("local-1").videoFile != null)
                && System.currentTimeMillis() < end) {
            turn((Activity) activities[1].get(), System.currentTimeMillis() + 100);
        }
        assertTrue(controller.sessionManager.getState().getValue() instanceof StoppedState);
        return uploads.findSession("local-1");
    }

    @Test
    public void theStopFinishesAVideoThatTheSoftwareEncoderCompressedAndHandsItToTheUpload() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            File file = record(false).videoFile;
            assertEquals("video.mp4", file.getName());
            ByteBuffer mp4 = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
            int mdat = VideoEncoderTest.box(mp4, 0, mp4.limit(), "mdat");
            int moov = VideoEncoderTest.box(mp4, 0, mp4.limit(), "moov");
            assertEquals(mp4.limit(), moov + mp4.getInt(moov));
            int stbl = VideoEncoderTest.path(mp4, "moov", "trak", "mdia", "minf", "stbl");
            int end = stbl + mp4.getInt(stbl);
            int samples = mp4.getInt(VideoEncoderTest.box(mp4, stbl + 8, end, "stsz") + 16);
            assertTrue(String.valueOf(samples), samples >= 2);
            // The samples' durations add up to the movie's, from the first frame to the stop.
            int stts = VideoEncoderTest.box(mp4, stbl + 8, end, "stts");
            int counted = 0;
            long total = 0;
            for (int i = 0; i < mp4.getInt(stts + 12); i++) {
                counted += mp4.getInt(stts + 16 + 8 * i);
                total += (long) mp4.getInt(stts + 16 + 8 * i) * mp4.getInt(stts + 20 + 8 * i);
            }
            assertEquals(samples, counted);
            assertEquals(total, mp4.getInt(VideoEncoderTest.path(mp4, "moov", "mvhd") + 24));
            assertTrue(total > 1_000);
            // Compressed: the first picture is the only key picture, and the samples take far
            // less than the pictures' samples would.
            int stss = VideoEncoderTest.box(mp4, stbl + 8, end, "stss");
            assertEquals(1, mp4.getInt(stss + 12));
            assertTrue(moov - mdat < 192 * 282 * samples / 4);
            // The surface encoder had no input surface here: the software encoder (3) recorded.
            EncodingTelemetry telemetry = ((ScreenVideoController) SessionMappers.getEventRegistry().cachedResult.get()).telemetry;
            assertEquals(3, telemetry.fallbackBackend);
            assertEquals(1, telemetry.fallbackCount.get());
        }
    }

    @Test
    public void aCrashSafeRecordingIsRemuxedAndEncryptedAsTheSettingSays() throws Exception {
        FeatureFlags.overrides.put("crash_safe_video", true);
        try (BackendServer server = BackendServer.start()) {
            SampleBuilder session = record(true);
            // The raw recording.h264 became video.mp4, which is handed on encrypted as video.zip.
            File folder = session.videoFile.getParentFile();
            assertFalse(new File(folder, "recording.h264").exists());
            assertTrue(new File(folder, "video.mp4").length() > 0);
            assertEquals("video.zip", session.videoFile.getName());
            assertTrue(session.videoEncrypted);
        }
    }

    @Test
    public void aCrashSafeRecordingThatACrashCutOffIsRemuxedAndUploadedByTheNextProcess() throws Exception {
        FeatureFlags.overrides.put("crash_safe_video", true);
        try (BackendServer server = BackendServer.start()) {
            // The answer that verified b-1, as the SDK keeps it: forms for the data and the video.
            JSONObject response = new JSONObject().put("status", true).put("data", new JSONObject().put("sessionId", "b-1")
                    .put("s3", new JSONObject().put("data", SessionUploadTest.s3Form(server.uploadUrl(), "local-1/data"))
                            .put("video", SessionUploadTest.s3Form(server.uploadUrl(), "local-1/video"))));
            new PayloadParser(RuntimeEnvironment.getApplication()).saveSessionVerification("b-1", response, System.currentTimeMillis());
            recording(SessionStartTest.controller(), false, response);
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            crashing.join();
            // The process ends with the crash: the capture stops where it is, the recording unfinished.
            ScreenVideoController video = (ScreenVideoController) SessionMappers.getEventRegistry().cachedResult.get();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> JobKt.cancelAndJoin(video.frameTicker.getPendingSource(), cont));
            video.frameTicker = null;
            video.encoder = null;
            Sdk.getCore().getTracker().finishScreenRecording(new StopAnchor(System.nanoTime(), 0L, "local-1", 0L, 0L), true);
            File folder = new File(android.support.v4.media.session.SessionPaths.sessionDirectory("local-1"));
            assertTrue(new File(folder, "recording.h264").length() > 0);
            assertFalse(new File(folder, "video.mp4").exists());

            // The next process comes to the foreground, online: the folder, which holds no data or
            // video yet, is not pruned before the recording becomes video.mp4 and goes up.
            SessionStartTest.controller();
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            Robolectric.buildActivity(Activity.class).setup();
            long end = System.currentTimeMillis() + 30_000;
            while (!server.uploads().containsKey("local-1/video.mp4") && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // Robolectric's MediaMuxer writes the recording's samples without the MP4 boxes.
            assertTrue(server.uploads().get("local-1/video.mp4").content.length > 0);
            assertFalse(new File(folder, "recording.h264").exists());
        }
    }
}
