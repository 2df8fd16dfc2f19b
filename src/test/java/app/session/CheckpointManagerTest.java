package app.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.logging.SessionUploader;
import app.probe.ProbeInstaller;

@RunWith(RobolectricTestRunner.class)
public class CheckpointManagerTest {

    @Test
    public void aCheckpointWritesTheSessionsDataAfter50FactsOr120Seconds() throws Exception {
        ProbeInstaller.appContext = RuntimeEnvironment.getApplication();
        CheckpointManager.instance.set(null); // as in a new process: no facts counted yet
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "checkpoint");
        folder.mkdirs();
        File data = new File(folder, Sdk.getCore().recordingConfig.zipData ? "data.zip" : "data.txt");
        SessionUploader recording = Sdk.getCore().getTracker();
        recording.sessionContext = new SessionContext("s4", "b4", null, folder, 0L, null, null);
        recording.stopped = false;
        CheckpointManager checkpoints = SessionMappers.getSessionRegistry();
        for (int i = 0; i < 49; i++) {
            checkpoints.recordFact("gesture_threshold");
        }
        checkpoints.executor.submit(() -> { }).get();
        assertFalse(data.exists());
        checkpoints.recordFact("gesture_threshold");
        checkpoints.executor.submit(() -> { }).get();
        assertTrue(data.delete());

        // One fact, then the 120 s pass: the periodic check writes again; with no fact it does not.
        checkpoints.recordFact("screen_transition_threshold");
        checkpoints.checkpoint();
        assertFalse(data.exists());
        checkpoints.lastCheckpointMs.addAndGet(-121000L);
        checkpoints.checkpoint();
        assertTrue(data.delete());
        checkpoints.lastCheckpointMs.addAndGet(-121000L);
        checkpoints.checkpoint();
        assertFalse(data.exists());
        recording.sessionContext = null;
    }
}
