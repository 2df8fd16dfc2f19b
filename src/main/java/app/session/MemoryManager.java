package app.session;

import com.uxcam.screenaction.log.Verbose;

import java.util.concurrent.locks.ReentrantLock;

/**
 * State of the one-time memory management setup: the lock it runs under and whether it is done.
 */
public final class MemoryManager {
    public static final ReentrantLock lock = new ReentrantLock();
    public static volatile boolean initialized;

    private MemoryManager() {
    }

    /**
     * Level 1 logs as info, any other level as a warning.
     */
    public static void log(int level, String message) {
        if (level == 1) {
            Verbose.debugI(() -> "[MEMORY] " + message, Verbose.LogTag.DEFAULT);
        } else {
            Verbose.debugW(() -> "[MEMORY] " + message, Verbose.LogTag.DEFAULT);
        }
    }
}
