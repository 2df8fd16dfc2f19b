package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.probe.ProbeInstaller;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    @Test
    public void theRecoveryJournalSurvivesACrashAndATornWriteFallsBackToItsBackup() throws Exception {
        ProbeInstaller.appContext = RuntimeEnvironment.getApplication();
        File folder = new File(android.support.v4.media.session.SessionPaths.sessionDirectory("s3"));
        folder.mkdirs();
        Sdk.saveSessionRecovery("s3", "b3", new File(folder, "video.h264"), false, 1, true);
        SessionLifecycle lifecycle = new SessionLifecycle(new SessionTimer());
        lifecycle.stateStore.setValue(new Stopping("s3", "b3", StopReason.CRASH));
        SessionLifecycle.instance = lifecycle;
        try {
            Sdk.saveCrashData(new JSONObject().put("reason", "boom"), Boolean.TRUE);
        } finally {
            SessionLifecycle.instance = null;
        }

        // After the crash only the files are left.
        RemuxSession read = Sdk.loadRecoveryData(folder);
        assertEquals("s3", read.sessionId);
        assertEquals("b3", read.backendSessionId);
        assertEquals("boom", read.crashData.getString("reason"));
        assertEquals(Boolean.TRUE, read.crashFilterCancelled);
        assertEquals("video.h264", read.videoPath);
        assertEquals(1, read.videoType);
        assertFalse(read.videoCompleted);
        assertTrue(read.videoTargetEncrypted);

        // A write torn after the journal went to .bak, and one that left the journal empty.
        File journal = new File(folder, "session_recovery.json");
        File backup = new File(folder, "session_recovery.json.bak");
        assertTrue(journal.renameTo(backup));
        new FileOutputStream(new File(folder, "session_recovery.json123.tmp")).close();
        assertEquals("boom", Sdk.loadRecoveryData(folder).crashData.getString("reason"));
        Files.copy(journal.toPath(), backup.toPath());
        new FileOutputStream(journal).close();
        assertEquals("video.h264", Sdk.loadRecoveryData(folder).videoPath);
        assertTrue(journal.length() > 0);
    }

    @Test
    public void retryPolicyByStatusAndRetryAfter() throws Exception {
        RetryResult unauthorized = (RetryResult) Sdk.resolveRetryPolicy(401, "120");
        assertEquals(0L, unauthorized.delayMillis);
        assertTrue(unauthorized.refreshEndpoint);
        RetryResult limited = (RetryResult) Sdk.resolveRetryPolicy(429, "120");
        assertEquals(120000L, limited.delayMillis);
        assertFalse(limited.refreshEndpoint);
        assertEquals(604800000L, ((RetryResult) Sdk.resolveRetryPolicy(503, "99999999")).delayMillis);
        assertEquals(0L, ((RetryResult) Sdk.resolveRetryPolicy(500, null)).delayMillis);
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        long untilDate = ((RetryResult) Sdk.resolveRetryPolicy(502, http.format(new Date(System.currentTimeMillis() + 60000)))).delayMillis;
        assertTrue(String.valueOf(untilDate), untilDate > 55000 && untilDate <= 60000);
        assertSame(EmptyRecord.INSTANCE, Sdk.resolveRetryPolicy(404, null));
        assertEquals("HTTP 400", ((CancelRejected) Sdk.resolveRetryPolicy(400, "5")).message);
    }
}
