package app.session;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Progress of a batch of session uploads: how many there are, how many were processed and how
 * many completed.
 */
public final class UploadCounters {
    public final AtomicInteger total = new AtomicInteger(0);
    public final AtomicInteger processed = new AtomicInteger(0);
    public final AtomicInteger completed = new AtomicInteger(0);
}
