// Stand-in for androidx.work's OutOfQuotaPolicy (an AAR no registry here puts on a class path).
package androidx.work;

/** What an expedited request does once the expedited quota is used up. Recorded only. */
public enum OutOfQuotaPolicy {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST
}
