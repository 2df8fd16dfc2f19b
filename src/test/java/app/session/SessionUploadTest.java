package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import com.uxcam.datamodel.UXConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.uxcam.UXCam;
import com.uxcam.datamodel.UXConfig;

import app.probe.ProbeInstaller;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SessionUploadTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ProbeInstaller.appContext = context;
        SessionStartTest.newProcess();
    }

    private void network(int type) {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static JSONObject s3Form(String url, String key) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String policy = Base64.getEncoder().encodeToString(
                "{\"conditions\":[[\"content-length-range\",0,1048576]]}".getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("url", url).put("body", new JSONObject().put("key", key)
                .put("success_action_status", "201").put("Policy", policy)
                .put("X-Amz-Date", format.format(new Date())).put("X-Amz-Expires", "3600"));
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void anEndedSessionsDataAndVideoGoToStorageFromBehindVerificationAndABlankIdFails() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        try (BackendServer server = BackendServer.start()) {
            File folder = new File(android.support.v4.media.session.SessionPaths.sessionDirectory("s1"));
            folder.mkdirs();
            File data = new File(folder, "data.txt");
            File video = new File(folder, "video.mp4");
            Files.write(data.toPath(), "{\"session\":{}}".getBytes(StandardCharsets.UTF_8));
            Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
            byte[] dataBytes = Files.readAllBytes(data.toPath());
            byte[] videoBytes = Files.readAllBytes(video.toPath());
            SampleBuilder session = new SampleBuilder("s1", System.currentTimeMillis());
            session.backendId = "b1";
            session.dataFile = data;
            session.videoFile = video;
            session.dataReady = true;
            session.videoReady = true;
            session.statusCode = 3;
            SessionStore.save(session);
            // The answer a verification of b1 carried, as the SDK keeps it: behind the licence check.
            JSONObject verified = new JSONObject().put("status", true).put("data", new JSONObject().put("s3",
                    new JSONObject().put("data", s3Form(server.uploadUrl(), "s1/data"))
                            .put("video", s3Form(server.uploadUrl(), "s1/video"))));
            new PayloadParser(context).saveSessionVerification("b1", verified, System.currentTimeMillis());

            UploadManager manager = UploadManager.getInstance();
            new SessionUploadScheduler(context).enqueueUpload("s1");
            ListenableWorker.Result result = WorkManager.getInstance(context).awaitUniqueWork("session_upload_s1", 30, TimeUnit.SECONDS);

            assertTrue(result instanceof ListenableWorker.Result.Success);
            BackendServer.StoredUpload sentData = server.uploads().get("s1/data.txt");
            BackendServer.StoredUpload sentVideo = server.uploads().get("s1/video.mp4");
            assertEquals(new String(dataBytes, StandardCharsets.UTF_8), new String(sentData.content, StandardCharsets.UTF_8));
            assertEquals("201", sentData.fields.get("success_action_status"));
            assertTrue(sentData.etag.contains(md5(dataBytes)));
            assertEquals(md5(videoBytes), md5(sentVideo.content));
            assertFalse(data.exists());
            assertFalse(video.exists());
            // The manager hears the success and closes the session: its folder and manifest go.
            CountDownLatch heard = new CountDownLatch(1);
            UploadEventDispatcher.getInstance().getExecutor().execute(heard::countDown);
            heard.await(10, TimeUnit.SECONDS);
            manager.scheduler.submit(() -> { }).get();
            assertFalse(folder.exists());
            assertNull(SessionStore.loadRecord("s1"));

            // A blank session id fails the work for good.
            new SessionUploadScheduler(context).enqueueUpload(" ");
            result = WorkManager.getInstance(context).awaitUniqueWork("session_upload_ ", 10, TimeUnit.SECONDS);
            assertTrue(result instanceof ListenableWorker.Result.Failure);
        }
    }

    /** What a verification of backendId answered, as the SDK keeps it: a data upload form at url. */
    private JSONObject cacheVerification(String backendId, String url, String key) throws Exception {
        JSONObject response = new JSONObject().put("status", true).put("data", new JSONObject().put("sessionId", backendId)
                .put("s3", new JSONObject().put("data", s3Form(url, key))));
        new PayloadParser(context).saveSessionVerification(backendId, response, System.currentTimeMillis());
        return response;
    }

    /** A session an earlier process ended, READY with its data file; its tokens cached when url is given. */
    private File leftover(String id, String url) throws Exception {
        File folder = new File(android.support.v4.media.session.SessionPaths.sessionDirectory(id));
        folder.mkdirs();
        File data = new File(folder, "data.txt");
        Files.write(data.toPath(), ("{\"session\":{\"localSessionId\":\"" + id + "\"}}").getBytes(StandardCharsets.UTF_8));
        SampleBuilder session = new SampleBuilder(id, System.currentTimeMillis());
        session.backendId = "b-" + id;
        session.dataFile = data;
        session.dataReady = true;
        session.videoReady = true;
        session.hasVideo = false;
        session.statusCode = 2;
        SessionStore.save(session);
        if (url != null) {
            cacheVerification(session.backendId, url, id + "/data");
        }
        return folder;
    }

    /** Idles the main looper until done holds or 30 s pass. */
    private static void await(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void sessionsLeftOnDiskAreUploadedOrGivenUpWhenTheAppComesToTheForeground() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        AtomicInteger attempts = new AtomicInteger();
        try (BackendServer server = BackendServer.start(); ServerSocket closing = new ServerSocket(0)) {
            Thread closer = new Thread(() -> {
                try {
                    while (true) {
                        closing.accept().close();
                        attempts.incrementAndGet();
                    }
                } catch (Exception closed) {
                }
            });
            closer.setDaemon(true);
            closer.start();
            File uploaded = leftover("up", server.uploadUrl());
            File failing = leftover("failing", "http://127.0.0.1:" + closing.getLocalPort() + "/upload");
            File refused = leftover("refused", server.baseUrl() + "/missing");
            // Nine attempts are spent already: the next failure spends the budget's last one.
            SessionStore.updateManifest("failing", record -> {
                record.failureCount = 9;
                return record;
            });

            // The foreground is the upload trigger: sessions left on disk go to the pending upload.
            SessionStartTest.controller();
            Robolectric.buildActivity(Activity.class).setup();
            await(() -> !uploaded.exists() && !refused.exists() && attempts.get() > 0);
            Thread.sleep(2_000);

            assertEquals("{\"session\":{\"localSessionId\":\"up\"}}",
                    new String(server.uploads().get("up/data.txt").content, StandardCharsets.UTF_8));
            // A refused upload (HTTP 404) is given up at once; a failed one is counted and waits
            // the retry delay (a minute) before it is tried again.
            assertEquals(1, attempts.get());
            assertTrue(failing.exists());
            assertEquals(10, SessionStore.loadRecord("failing").failureCount);
            // The wait over, the retry finds the budget spent: the session is given up untried.
            new SessionUploadScheduler(context).enqueueUpload("failing");
            await(() -> !failing.exists());
            assertEquals(1, attempts.get());
            assertFalse(failing.exists() || refused.exists());
        }
    }

    /**
     * local-1 is tapped three times and crashes a moment later, in a session whose verified answer
     * carries a session filter rule on crashes (isCrashed is crashed); the process ends and the next
     * one comes to the foreground. Returns the session's folder.
     */
    private File crashUnderFilter(BackendServer server, boolean crashed) throws Exception {
        JSONObject response = cacheVerification("b-1", server.uploadUrl(), "local-1/data");
        response.getJSONObject("data").put("recordingEnabled", false).put("cancelledSessionUrl", server.cancelUrl("b-1"))
                .put("settings", new JSONObject().put("sessionFilterRules", new JSONArray().put(new JSONObject()
                        .put("attribute", "isCrashed").put("operator", "is").put("value", new JSONArray().put(crashed)))));
        SessionController controller = SessionStartTest.controller();
        UXConfig config = new UXConfig.Builder("key-1").build();
        controller.applyConfiguration(config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        SessionStartTest.runVerifiedSession(controller, config, activity, response);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            long now = SystemClock.uptimeMillis();
            activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
            activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 20f, 0));
        }
        // A moment later, past the periodic data writer's next tick, the process crashes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Thread.sleep(1500);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        File folder = new File(android.support.v4.media.session.SessionPaths.sessionDirectory("local-1"));
        assertEquals("boom", Sdk.loadRecoveryData(folder).crashData.getJSONArray("crashExceptions")
                .getJSONObject(0).getString("UnhandledExceptionReason"));

        // The process ends with the crash; the next one comes to the foreground.
        Sdk.getCore().getTracker().finishScreenRecording(new StopAnchor(System.nanoTime(), 0L, "local-1", 0L, 0L), true);
        SessionStartTest.controller();
        Robolectric.buildActivity(Activity.class).setup();
        return folder;
    }

    @Test
    public void aCrashInASessionIsJournaledAndTheNextProcessUploadsItsDataWithTheCrash() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        try (BackendServer server = BackendServer.start()) {
            File folder = crashUnderFilter(server, true);
            await(() -> server.uploads().containsKey("local-1/data.txt"));
            JSONObject sent = new JSONObject(new String(server.uploads().get("local-1/data.txt").content, StandardCharsets.UTF_8));
            assertTrue(sent.getJSONObject("session").getBoolean("isc"));
            assertEquals("java.lang.IllegalStateException", sent.getJSONObject("crashData").getJSONArray("crashExceptions")
                    .getJSONObject(0).getString("UnhandledExceptionName"));
            JSONArray screens = sent.getJSONArray("screenTimeline");
            assertEquals(3, screens.getJSONObject(screens.length() - 1).getJSONArray("cor").length());
            await(() -> !folder.exists());
            assertTrue(server.cancellations().isEmpty());
        }
    }

    @Test
    public void aCrashedSessionThatTheSessionFilterDropsIsCancelledByTheNextProcess() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        try (BackendServer server = BackendServer.start()) {
            File folder = crashUnderFilter(server, false);
            await(() -> !folder.exists());
            assertEquals(CancelReason.DATA_FILTER.kind, server.cancellations().get(0).body.getInt("reasonForCancellation"));
            assertTrue(server.uploads().isEmpty());
        }
    }

    /**
     * The verified session id with debug logs on, in front of a new activity, stopped in the
     * background once it has logged; its answer carries a data and, with debugLogs, an sdklogs
     * upload form. The activity's foreground has pruned the storage first. Returns its debug log.
     */
    private File stoppedSessionsDebugLog(BackendServer server, SessionController controller, String id, boolean debugLogs) throws Exception {
        JSONObject forms = new JSONObject().put("data", s3Form(server.uploadUrl(), id + "/data"));
        if (debugLogs) {
            forms.put("sdklogs", s3Form(server.uploadUrl(), id + "/sdklogs"));
        }
        int asked = server.verifications().size();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        await(() -> server.verifications().size() > asked && controller.sessionManager.getState().getValue() instanceof FailedResult);
        UploadManager.getInstance().scheduler.submit(() -> { }).get();
        JSONObject answer = new JSONObject().put("status", true).put("data", new JSONObject().put("sessionId", "b-" + id).put("s3", forms));
        File log = new File(SessionStartTest.startVerified(controller, id, controller.configHolder.getConfig(), activity.get(), answer),
                "UXCamDebugLog.log");
        await(() -> controller.sessionManager.getState().getValue() instanceof ActivityScreen && log.length() > 0);
        activity.pause().stop();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        await(() -> controller.sessionManager.getState().getValue() instanceof StoppedState);
        return log;
    }

    @Test
    public void aDebugLogIsKeptAfterItsStopAndUploadedByTheNextSessionWhileTheBackendAsksForDebugLogs() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        try (BackendServer server = BackendServer.start()) {
            SessionController controller = SessionStartTest.controller();
            UXCam.startWithConfiguration(new UXConfig.Builder("key-1").enableVerboseLog(true).enableVerboseDebugMode(true).build());
            File deleted = stoppedSessionsDebugLog(server, controller, "local-0", false);
            File kept = stoppedSessionsDebugLog(server, controller, "local-1", true);
            // Without an sdklogs form the storage cleanup deletes the log, at the next foreground's at
            // the latest; with one it stays after the stop.
            assertFalse(deleted.exists());
            assertTrue(kept.exists());
            String logged = new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8);
            // The next verified session hands it to the upload through the sdklogs form.
            stoppedSessionsDebugLog(server, controller, "local-2", true);
            await(() -> !kept.exists());
            assertEquals(logged, new String(server.uploads().get("local-1/sdklogs.log").content, StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theMonthlyMobileQuotaRefusesAFolderLargerThanWhatIsLeft() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        UploadSettings before = Sdk.getCore().uploadSettings;
        Sdk.getCore().uploadSettings = new UploadSettings(new JSONObject(), 1, true, true, 0, false);
        try {
            File folder = new File(context.getFilesDir(), "quota");
            folder.mkdirs();
            File file = new File(folder, "video.mp4");
            Files.write(file.toPath(), new byte[200]);
            SharedPreferences prefs = context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE);
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            prefs.edit().putInt("current_month", month).putLong("mobile_data_used_size", 1024L * 1024L - 100L).commit();
            assertFalse(new SessionUtils(0).canUploadSession(context, file));
            prefs.edit().putLong("mobile_data_used_size", 1024L * 1024L - 300L).commit();
            assertTrue(new SessionUtils(0).canUploadSession(context, file));
            // A new month starts the count again.
            prefs.edit().putInt("current_month", month % 12 + 1).putLong("mobile_data_used_size", 1024L * 1024L).commit();
            assertTrue(new SessionUtils(0).canUploadSession(context, file));
            assertEquals(0L, prefs.getLong("mobile_data_used_size", -1L));
        } finally {
            Sdk.getCore().uploadSettings = before;
        }
    }

    @Test
    public void theDataArtifactReadsBackPlainAndFromItsEncryptedZip() throws Exception {
        File folder = new File(context.getFilesDir(), "artifact");
        String content = "{\"session\":{\"localSessionId\":\"s2\"}}";
        File plain = new File(folder, "data.txt");
        SessionUtils.writeDataArtifact(content, plain, false);
        assertEquals(content, SessionUtils.readFileToString(plain));

        File zipped = new File(folder, "data.zip");
        SessionUtils.writeDataArtifact(content, zipped, true);
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(zipped.toPath()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.put(entry.getName(), zip.readAllBytes());
            }
        }
        JSONObject metadata = new JSONObject(new String(entries.get("metadata.json"), StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(metadata.getString("decryptKey")), "AES"),
                new IvParameterSpec(Base64.getDecoder().decode(metadata.getString("decryptiv"))));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GZIPInputStream(new CipherInputStream(new ByteArrayInputStream(entries.get("data.json.gz.aes")), cipher)).transferTo(out);
        assertEquals(content, out.toString(StandardCharsets.UTF_8));
        assertEquals(2, folder.list().length);
    }
}
