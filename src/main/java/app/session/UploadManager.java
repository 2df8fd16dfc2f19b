package app.session;

import android.content.Context;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import app.dispatch.DispatchAdapter;
import app.logging.TaggedLogMessage;
import app.probe.ProbeInstaller;
import app.runner2.TaskRunner;
import app.upload.SessionUploadHelper;

/**
 * The upload side of the SDK, one per process: the in-memory sessions and their manifests
 * (store), the step that schedules a ready session (cache), the storage operations on session
 * folders (uploader), and one background thread (scheduler) that all of it runs on. It hears the
 * upload executor's outcomes through UploadEventDispatcher: a deferred session is looked at again
 * on the scheduler (TaskRunnable kind 7), an uploaded one is closed there, a failed one is tried
 * again (SessionUploadTask), one that failed for good is given up (TaskRunnable kind 9), and a
 * settled cancellation removes its folder (CacheTask kind 0) or is tried again later (kind 2).
 */
public final class UploadManager {
    public static final AtomicReference<UploadManager> instance = new AtomicReference<>();

    /** A pending session older than this without its data file gets its pair timed out. */
    private static final long DEFAULT_SESSION_TTL_MS = 24L * 60L * 60L * 1000L;

    public final Context context;
    public final ExecutorService scheduler;
    /** The in-memory sessions and their manifests (SessionCoordinator kind 4). */
    public final SessionCoordinator store;
    /** The same coordinator, as the tasks that run under a session's lock reach it. */
    public final SessionCoordinator coordinator;
    /** Schedules a session once it is ready: SessionCoordinator.processSession. */
    public final SessionCoordinator cache;
    public final SessionStorage uploader;
    public final SessionUploadHelper executor;
    /** Uploads the sessions left on disk (TaskRunnable kind 22), on the scheduler. */
    public final uploader.SessionUploader pendingUploader;
    public long sessionTtlMs = DEFAULT_SESSION_TTL_MS;

    private final UploadEventDispatcher.Listener listener = new UploadEventDispatcher.Listener() {
        @Override
        public void onUploadSucceeded(String sessionId, boolean dataUploaded, boolean videoUploaded) {
            // The uploaded session is closed (COMPLETED, its files and folder removed); one that
            // closeSession leaves is removed once none of its files is left.
            scheduler.execute(() -> {
                SampleBuilder session = store.findSession(sessionId);
                if (session != null) {
                    uploader.closeSession(session);
                    if (store.findSession(sessionId) != null) {
                        uploader.tryCleanup(session);
                    }
                }
            });
        }

        @Override
        public void onUploadFailed(String sessionId, String message, boolean dataUploaded, boolean videoUploaded, boolean reverifyExhausted) {
            // The failure is recorded on the session, which goes back to READY and is tried again
            // (its attempts are counted against its budget), unless a newer run owns it.
            scheduler.execute(() -> {
                SampleBuilder session = store.findSession(sessionId);
                if (session != null) {
                    session.lastError = message;
                }
                if (SessionRegistry.sessionsById.containsKey(sessionId)) {
                    Verbose.debugW(new TaggedLogMessage(sessionId, 10), Verbose.LogTag.SESSION_UPLOAD);
                    return;
                }
                store.setSessionState(2, sessionId);
                new SessionUploadTask(UploadManager.this, sessionId, message, true, false, false).run();
            });
        }

        @Override
        public void onTerminalFailure(String sessionId, String message) {
            scheduler.execute(new app.capture.TaskRunnable(UploadManager.this, sessionId, message, 9));
        }

        @Override
        public void onUploadSkipped(String sessionId, String message, boolean dataUploaded) {
            // A skipped session waits for the next upload trigger; one that was cancelled meanwhile
            // has its cancellation scheduled.
            scheduler.execute(() -> {
                if (SessionRegistry.sessionsById.containsKey(sessionId)) {
                    Verbose.debugD(new TaggedLogMessage(sessionId, 9), Verbose.LogTag.SESSION_UPLOAD);
                } else if (store.isSessionLocked(sessionId)) {
                    updateStatus(sessionId);
                }
            });
        }

        @Override
        public void onDeferred(String sessionId, DeferReason reason) {
            scheduler.execute(new app.capture.TaskRunnable(UploadManager.this, sessionId, reason, 7));
        }

        @Override
        public void onCancellationSettled(String sessionId) {
            scheduler.execute(new CacheTask(UploadManager.this, sessionId, 0));
        }

        @Override
        public void onCancellationRetryLater(String sessionId) {
            scheduler.execute(new CacheTask(UploadManager.this, sessionId, 2));
        }
    };

    public UploadManager(Context context) {
        this.context = context;
        this.scheduler = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "UploadManager");
            thread.setDaemon(true);
            return thread;
        });
        this.store = new SessionCoordinator(4);
        this.coordinator = this.store;
        this.cache = new SessionCoordinator(12, this.store, new DispatchAdapter(0, this));
        this.uploader = new SessionStorage(this.store);
        this.executor = new SessionUploadHelper(this.uploader, new app.sessionrecovery.SessionRecovery(context), this.store);
        this.pendingUploader = new uploader.SessionUploader(executor.recovery, executor.recovery, scheduler);
        UploadEventDispatcher.getInstance().addListener(this.listener);
    }

    /**
     * The process's manager, made on first use from the SDK's application context. Null while
     * there is no context yet.
     */
    public static UploadManager getInstance() {
        UploadManager manager = instance.get();
        if (manager == null) {
            Context context = ProbeInstaller.appContext;
            if (context == null) {
                return null;
            }
            UploadManager created = new UploadManager(context);
            manager = instance.compareAndSet(null, created) ? created : instance.get();
            if (manager != created) {
                UploadEventDispatcher.getInstance().removeListener(created.listener);
                created.scheduler.shutdown();
            }
        }
        return manager;
    }

    /** A video file is ready: it is recorded on the scheduler (TaskRunner kind 7). */
    public void onVideoProcessingComplete(VideoData data) {
        scheduler.execute(new TaskRunner(7, this, data));
    }

    /** The session's video, encrypted or not, is its primary file. */
    public void setPrimaryFile(String localId, File file, boolean encrypted) {
        SampleBuilder session = store.getOrCreateSession(localId);
        session.videoEncrypted = encrypted;
        store.markVideoFile(localId, file, session.pending);
    }

    /** The session's data file is its secondary file. */
    public void setSecondaryFile(String localId, File file, boolean encrypted) {
        store.markDataFile(localId, file, encrypted);
    }

    /** The session's video is missing or empty: the session is given up as FAILED. */
    public void terminate(String localId) {
        store.setSessionState(6, localId);
    }

    /** Every in-memory session is looked at again and scheduled when it is ready. */
    public void requestFlush() {
        for (SampleBuilder session : new ArrayList<>((Collection<SampleBuilder>) ((ConcurrentHashMap) store.primary).values())) {
            cache.processSession(session);
        }
    }

    /**
     * Session folders left with nothing to upload are deleted; the folder of the session being
     * recorded stays, as tryCleanup keeps it.
     */
    public void pruneStorage() {
        String root = android.support.v4.media.session.SessionPaths.rootDirectory(true);
        File[] folders = root != null ? new File(root).listFiles(new DirectoryFilter(0)) : null;
        if (folders != null) {
            for (File folder : folders) {
                if (!SessionDirectory.isSessionTracked(folder.getName(), SessionDirectory.currentState())) {
                    uploader.cleanupEmptyFolder(folder, folder.getName());
                }
            }
        }
    }

    /** A cancelled session: its cancellation is scheduled (SessionCoordinator.scheduleUpload). */
    public void updateStatus(String sessionId) {
        cache.scheduleUpload(SessionStore.loadRecord(sessionId));
    }

    /**
     * Hands one session to scheduling; the flags say why it is uploaded and are only logged. A
     * retry after a failed upload waits the shortest retry delay, as a deferral does.
     */
    public void uploadSession(String sessionId, SampleBuilder session, SessionRecord record, String description,
            boolean isRetry, boolean isManual, boolean isPeriodic, boolean locked) {
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal("[UPLOAD-FLOW] Upload requested for " + sessionId + " (" + description
                        + ", retry=" + isRetry + ", manual=" + isManual + ", periodic=" + isPeriodic + ")",
                        Verbose.LogLevel.DEBUG, Verbose.LogTag.SESSION_UPLOAD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isRetry) {
            if (UploadScheduler.scheduleDelayed(context, sessionId, SampleBuilder.minRetryDelayMillis()) instanceof DefaultState) {
                store.setSessionState(3, sessionId);
            }
            return;
        }
        cache.processSession(session);
    }

    /** The session's upload failed for good (TaskRunnable kind 9): it is given up as FAILED. */
    public void resume(String sessionId, SampleBuilder session, String reason) {
        markExhausted(sessionId, session, 6, reason);
    }

    /**
     * The session cannot be uploaded (its budget is spent, or it failed for good): it is left in
     * status (SampleBuilder.budgetMarker) and its files are cleaned up.
     */
    public void markExhausted(String sessionId, SampleBuilder session, int status, String reason) {
        session.lastError = reason;
        store.setSessionState(status, sessionId);
        Verbose.debugW(new UploadFlowLogMessage(sessionId, 3, reason), Verbose.LogTag.SESSION_UPLOAD);
        uploader.cleanupSession(session);
        store.deleteSession(sessionId);
    }

    /**
     * The executor left the session for later for a passing reason: it goes back to READY and is
     * tried again after the shortest retry delay. A deferral costs no attempt.
     */
    public void defer(String sessionId, SampleBuilder session, SessionRecord record, String reason,
            boolean isRetry, boolean isManual, boolean isPeriodic, boolean locked) {
        session.lastError = reason;
        store.setSessionState(2, sessionId);
        Verbose.debugW(new UploadFlowLogMessage(sessionId, 2, reason), Verbose.LogTag.SESSION_UPLOAD);
        if (UploadScheduler.scheduleDelayed(context, sessionId, SampleBuilder.minRetryDelayMillis()) instanceof DefaultState) {
            store.setSessionState(3, sessionId);
        }
    }
}
