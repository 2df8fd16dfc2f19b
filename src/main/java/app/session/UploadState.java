package app.session;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The process's upload activity as the SDK reports it: idle or running, since when, and the
 * progress of the file being sent. Fields change only under lock.
 */
public final class UploadState {
    public static final UploadState shared = new UploadState();

    public final ReentrantLock lock = new ReentrantLock();
    public boolean idle = true;
    public boolean running;
    public long startedAt;
    public UploadProgress progress = new UploadProgress("", 0L, 0L, 0L);
}
