// Stand-in for androidx.work's BackoffPolicy (an AAR no registry here puts on a class path).
package androidx.work;

/** How a retried request's delay grows: doubling, or by the same step each time. */
public enum BackoffPolicy {
    EXPONENTIAL,
    LINEAR
}
