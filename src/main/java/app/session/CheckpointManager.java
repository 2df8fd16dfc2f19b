/*
 * Decides when the session timeline writes a checkpoint. It counts recorded facts and tracks the
 * time of the last checkpoint. start sets up a single-thread scheduler that calls checkpoint every
 * 120000 ms. recordFact submits work once 50 facts are counted. writeCheckpoint asks the timeline
 * to persist and then resets both counters and the timestamp. All of these do nothing until start
 * has set running.
 */
package app.session;

import app.runner.TaskRunnable;
import app.runner2.TaskRunner;

import com.uxcam.screenaction.log.Verbose;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class CheckpointManager {

    public static final AtomicReference instance = new AtomicReference<>();

    /**
     * Created in start; null before then, so recordFact returns without submitting until start has
     * run.
     */
    public ScheduledExecutorService executor;
    public ScheduledFuture checkpointTask;
    public boolean running;
    /**
     * eventCount is reported in the checkpoint log line; factCount drives the 50-fact and
     * time-threshold triggers.
     */
    public final AtomicInteger eventCount = new AtomicInteger(0);
    public final AtomicInteger factCount = new AtomicInteger(0);
    /**
     * Wall-clock time of the last checkpoint, set by start and by each writeCheckpoint.
     */
    public final AtomicLong lastCheckpointMs = new AtomicLong(0L);

    /**
     * Called by the periodic task. It writes only when at least 120000 ms have passed and at least
     * one fact is pending. Example: last checkpoint at 0 and now 130000 with 3 facts writes with
     * reason "time_threshold".
     */
    public final void checkpoint() {
        if (this.running) {
            long currentTimeMillis = System.currentTimeMillis() - this.lastCheckpointMs.get();
            if (currentTimeMillis < 120000L || this.factCount.get() <= 0) {
                return;
            }
            Verbose.LogTag logTag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Time threshold reached: " + currentTimeMillis + "ms since last checkpoint", Verbose.LogLevel.DEBUG, logTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            writeCheckpoint("time_threshold");
        }
    }

    public final void recordFact(String reason) {
        if (this.running) {
            this.eventCount.incrementAndGet();
            // The 50th fact triggers the check below. The counters are zeroed before the task is
            // submitted, so facts arriving meanwhile start a fresh count.
            int count = this.factCount.incrementAndGet();
            if (count >= 50) {
                Verbose.LogTag logTag = Verbose.LogTag.DEFAULT;
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("Timeline fact threshold reached: " + count + " facts", Verbose.LogLevel.DEBUG, logTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.eventCount.set(0);
                this.factCount.set(0);
                Executor service = this.executor;
                if (service == null) {
                    return;
                }
                service.execute(new TaskRunner(12, this, reason));
            }
        }
    }

    public final void start() {
        // Calling start a second time only logs and returns, so there is never a second executor
        // or schedule.
        if (this.running) {
            Verbose.LogTag logTag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Checkpoint manager already running", Verbose.LogLevel.DEBUG, logTag);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                return;
            }
        }
        this.running = true;
        // Starting the clock now makes the first time-based checkpoint at least 120000 ms away.
        this.lastCheckpointMs.set(System.currentTimeMillis());
        this.eventCount.set(0);
        this.executor = Executors.newSingleThreadScheduledExecutor();
        ScheduledExecutorService scheduledExecutorService = this.executor;
        // Initial delay and period are both 120000 ms, matching the time threshold used in
        // checkpoint.
        this.checkpointTask = scheduledExecutorService != null ? scheduledExecutorService.scheduleAtFixedRate(new TaskRunnable(29, this), 120000L, 120000L, TimeUnit.MILLISECONDS) : null;
        Verbose.LogTag logTag2 = Verbose.LogTag.DEFAULT;
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal("Checkpoint manager started (event threshold: 50, time threshold: 120000ms)", Verbose.LogLevel.DEBUG, logTag2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public final void writeCheckpoint(String reason) {
        try {
            int count = this.eventCount.get();
            Verbose.LogTag logTag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Writing checkpoint (reason: " + reason + ", events: " + count + ")", Verbose.LogLevel.INFO, logTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SessionComponents sdk = Sdk.getCore();
            // If this call throws, the counters and timestamp below stay as they were, so the next
            // trigger tries again.
            AnalyticsLogger.core().timeline().writeCheckpoint();
            this.eventCount.set(0);
            this.factCount.set(0);
            this.lastCheckpointMs.set(System.currentTimeMillis());
            Verbose.LogTag logTag2 = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Checkpoint written successfully", Verbose.LogLevel.DEBUG, logTag2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Verbose.LogTag logTag3 = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Failed to write checkpoint: " + e.getMessage(), Verbose.LogLevel.ERROR, logTag3);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
