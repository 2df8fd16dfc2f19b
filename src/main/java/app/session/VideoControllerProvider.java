/*
 * Gates access to a lazily initialised result. whenReady either hands a callback the cached result
 * at once or queues it. The first call that queues also starts initialisation by submitting a
 * TaskRunnable to a single-thread executor. whenReady reads the ready flag, cachedResult,
 * pendingCallbacks and initStarted while holding lock.
 */
package app.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import app.runner.TaskRunnable;
import kotlin.jvm.functions.Function1;
import uxcam.playback.NamedThreadFactory;

public final class VideoControllerProvider {
    public static final AtomicReference sharedInstance = new AtomicReference();
    public final ServiceProvider controller;
    public final ExecutorService executor;
    /**
     * Guarded by lock; whenReady only appends to it.
     */
    public final ArrayList pendingCallbacks;
    public final AtomicReference cachedResult = new AtomicReference(null);
    public final AtomicBoolean initStarted = new AtomicBoolean(false);
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public final ReentrantLock lock = new ReentrantLock();

    public VideoControllerProvider() {
        ServiceProvider controller = ServiceProvider.SCREEN_VIDEO_CONTROLLER;
        ExecutorService executorService = Executors.newSingleThreadExecutor(new NamedThreadFactory(3));
        this.controller = controller;
        this.executor = executorService;
        this.pendingCallbacks = new ArrayList();
    }

    public static void logException(String context, Exception e) {
        HashMap map = new HashMap();
        // The message reads "[ Exception ]"; the reason joins the context and the exception
        // message, e.g. "init: timeout", or "init: null" when the message is null.
        String event = "[ #event# ]".replace("#event#", "Exception");
        map.put("site_of_error", "ScreenVideoControllerProvider");
        map.put("reason", context + ": " + e.getMessage());
        AnalyticsLogger.logError(event, map);
    }

    public final void whenReady(Function1 callback) {
        AtomicBoolean ready = this.ready;
        ReentrantLock lock = this.lock;
        lock.lock();
        boolean deliverNow;
        boolean startInit;
        Object result;
        try {
            deliverNow = true;
            startInit = false;
            if (ready.get()) {
                result = this.cachedResult.get();
            } else {
                // Queue the callback; only the first caller starts initialisation
                this.pendingCallbacks.add(callback);
                result = null;
                deliverNow = false;
                // compareAndSet lets only one caller ever see false, so initialisation is
                // submitted once per provider.
                if (this.initStarted.compareAndSet(false, true)) {
                    startInit = true;
                }
            }
        } finally {
            lock.unlock();
        }
        // Callbacks run after unlocking, so caller code never runs while the lock is held.
        if (deliverNow) {
            if (ready.get()) {
                // result is whatever cachedResult held, which may be null.
                callback.invoke(result);
            }
        } else if (startInit) {
            this.executor.submit(new TaskRunnable(28, this));
        }
    }
}
