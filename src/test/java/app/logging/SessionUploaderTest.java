package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.probe.ProbeInstaller;
import app.session.Sdk;
import app.session.SessionContext;
import app.session.SessionRecord;
import app.session.SessionStore;
import app.session.StopAnchor;
import app.session.UploadManager;
import app.session.VideoData;

@RunWith(RobolectricTestRunner.class)
public class SessionUploaderTest {

    @Test
    public void anEndedSessionsDataFileJoinsItsVideoAndTheUploadIsQueued() throws Exception {
        ProbeInstaller.appContext = RuntimeEnvironment.getApplication();
        File folder = new File(android.support.v4.media.session.SessionPaths.sessionDirectory("s5"));
        folder.mkdirs();
        new SessionUploader().createDataFileAndTriggerUpload("stop", false,
                new SessionContext("s5", "b5", null, folder, 0L, null, null), new StopAnchor(0L, 10L, "s5", 1L, 11L));
        UploadManager manager = UploadManager.getInstance();
        manager.scheduler.submit(() -> { }).get();
        SessionRecord manifest = SessionStore.loadRecord("s5");
        assertTrue(manifest.dataReady);
        assertTrue(new File(manifest.dataFile).getName().startsWith("data."));

        File video = new File(folder, "video.mp4");
        Files.write(video.toPath(), new byte[] {1});
        manager.onVideoProcessingComplete(new VideoData("s5", "b5", video, 1L, false, folder));
        manager.scheduler.submit(() -> { }).get();
        manager.scheduler.submit(() -> { }).get();
        assertNotNull(WorkManager.getInstance(ProbeInstaller.appContext).awaitUniqueWork("session_upload_s5", 10, TimeUnit.SECONDS));
        assertEquals(video.getAbsolutePath(), SessionStore.loadRecord("s5").videoFile);

        // Without screen recording no video comes: the data file alone queues the upload.
        File folder6 = new File(android.support.v4.media.session.SessionPaths.sessionDirectory("s6"));
        folder6.mkdirs();
        Sdk.getCore().sdkState.screenRecording = false;
        try {
            new SessionUploader().createDataFileAndTriggerUpload("stop", false,
                    new SessionContext("s6", "b6", null, folder6, 0L, null, null), new StopAnchor(0L, 10L, "s6", 1L, 11L));
            manager.scheduler.submit(() -> { }).get();
            assertNotNull(WorkManager.getInstance(ProbeInstaller.appContext).awaitUniqueWork("session_upload_s6", 10, TimeUnit.SECONDS));
            assertFalse(SessionStore.loadRecord("s6").hasVideo);
        } finally {
            Sdk.getCore().sdkState.screenRecording = true;
        }
    }
}
