package uploader;

import app.runner.TaskRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Uploads the sessions left on disk: uploadPending (TaskRunnable kind 22) loads them from the
 * store, hands skipped ones to the coordinator and the rest, as one batch, to the executor. Only
 * one batch runs at a time: running stays set until the batch's upload task clears it.
 */
public final class SessionUploader {
    public final Object running = new AtomicBoolean(false);
    /** where the pending sessions' manifests are loaded from (app.sessionrecovery.SessionRecovery) */
    public final Object store;
    /**
     * what a skipped session (finished, or its cancel pending) is handed to: the recovery
     * (app.sessionrecovery.SessionRecovery), whose upload worker finishes or cancels it
     */
    public final Object coordinator;
    public final Object executor;

    public SessionUploader(Object store, Object coordinator) {
        this(store, coordinator, Executors.newSingleThreadExecutor());
    }

    public SessionUploader(Object store, Object coordinator, ExecutorService executor) {
        this.store = store;
        this.coordinator = coordinator;
        this.executor = executor;
    }

    /** Uploads the pending sessions now, on the calling thread up to the hand-off. */
    public void uploadPending() {
        new TaskRunnable(22, this).run();
    }
}
