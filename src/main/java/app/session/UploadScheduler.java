package app.session;

import android.content.Context;

import holders.ContextHolder;

/**
 * Queues a session's upload work through the WorkManager wrapper (SessionUploadScheduler), which
 * is made once for the application context. Without WorkManager in the app every call answers
 * with a FailureResult and nothing is queued.
 */
public final class UploadScheduler {
    private static volatile SessionUploadScheduler wrapper;

    private UploadScheduler() {
    }

    /** The wrapper, made on first use by DelegateSupplier kind 2; null when WorkManager is missing. */
    private static SessionUploadScheduler wrapperFor(Context context) {
        SessionUploadScheduler current = wrapper;
        if (current == null) {
            synchronized (UploadScheduler.class) {
                current = wrapper;
                if (current == null) {
                    Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    current = (SessionUploadScheduler) new DelegateSupplier(2, new ContextHolder(appContext)).invoke();
                    wrapper = current;
                }
            }
        }
        return current;
    }

    /** Queues the session's upload to run as soon as its constraints allow. */
    public static SessionMappers schedule(Context context, String sessionId) {
        SessionUploadScheduler scheduler = wrapperFor(context);
        return scheduler != null ? scheduler.enqueueUpload(sessionId)
                : new FailureResult(new IllegalStateException("WorkManager is not available"));
    }

    /** Queues the session's upload to run after delayMs. */
    public static SessionMappers scheduleDelayed(Context context, String sessionId, long delayMs) {
        SessionUploadScheduler scheduler = wrapperFor(context);
        return scheduler != null ? scheduler.enqueueDelayed(sessionId, delayMs)
                : new FailureResult(new IllegalStateException("WorkManager is not available"));
    }
}
