package uploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.media.session.SessionPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.probe.ProbeInstaller;
import app.session.SampleBuilder;
import app.session.SessionRecord;
import app.session.SessionStore;
import app.sessionrecovery.SessionRecovery;
import app.upload.UploadTask;

@RunWith(RobolectricTestRunner.class)
public class SessionUploaderTest {

    /** Keeps what it is handed instead of running it. */
    static final class Holding extends AbstractExecutorService {
        final List<Runnable> handed = new ArrayList<>();

        @Override public void execute(Runnable task) { handed.add(task); }
        @Override public void shutdown() { }
        @Override public List<Runnable> shutdownNow() { return handed; }
        @Override public boolean isShutdown() { return false; }
        @Override public boolean isTerminated() { return false; }
        @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
    }

    private static File store(String id) throws Exception {
        SessionRecord record = SessionRecord.fromSession(new SampleBuilder(id, 1000L));
        record.setStatusCode(2);
        File folder = new File(SessionPaths.rootDirectory(true), id);
        folder.mkdirs();
        SessionStore.writeManifest(new File(folder, SessionStore.MANIFEST_NAME), record);
        return folder;
    }

    @After
    public void reset() {
        ProbeInstaller.appContext = null;
    }

    @Test
    public void theSessionsLeftOnDiskGoUpAsOneBatchAndOneBatchAtATime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProbeInstaller.appContext = context;
        File first = store("session-b");
        File second = store("session-a");
        Holding executor = new Holding();
        SessionUploader uploader = new SessionUploader(new SessionRecovery(context), new SessionRecovery(context), executor);
        AtomicBoolean running = (AtomicBoolean) uploader.running;

        uploader.uploadPending();
        assertEquals(1, executor.handed.size());
        Set<String> batch = new HashSet<>();
        for (Object session : (List<?>) ((UploadTask) executor.handed.get(0)).argument) {
            batch.add(((SessionRecord) session).localId);
        }
        assertEquals(Set.of("session-a", "session-b"), batch);
        assertTrue(running.get());
        uploader.uploadPending();
        assertEquals(1, executor.handed.size());

        // The batch clears the flag when it is done, failing sessions and all.
        executor.handed.get(0).run();
        assertFalse(running.get());
        // With nothing left on disk, nothing is handed on and the flag stays clear.
        new File(first, SessionStore.MANIFEST_NAME).delete();
        new File(second, SessionStore.MANIFEST_NAME).delete();
        uploader.uploadPending();
        assertEquals(1, executor.handed.size());
        assertFalse(running.get());
    }

    @Test
    public void aBatchTheExecutorRefusesLeavesTheFlagClear() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProbeInstaller.appContext = context;
        store("session-c");
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.shutdown();
        SessionUploader uploader = new SessionUploader(new SessionRecovery(context), new SessionRecovery(context), executor);

        uploader.uploadPending();
        assertFalse(((AtomicBoolean) uploader.running).get());
    }
}
