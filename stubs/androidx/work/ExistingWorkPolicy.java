// Stand-in for androidx.work's ExistingWorkPolicy (an AAR no registry here puts on a class path).
package androidx.work;

/** What enqueueUniqueWork does when the name already has unfinished work. */
public enum ExistingWorkPolicy {
    /** Cancels the unfinished work (stopping it if it runs) and enqueues the new request. */
    REPLACE,
    /** Keeps the unfinished work and drops the new request. */
    KEEP
}
