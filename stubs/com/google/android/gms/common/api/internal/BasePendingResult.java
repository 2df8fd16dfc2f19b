// Stand-in for Play services' BasePendingResult (no registry here serves Play services): the result
// of a Play services call that is still on its way. e0(status) is forceFailureUnlessReady(status),
// as the first commit calls it: it fails the result with status unless a result is already there.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;

public abstract class BasePendingResult {

    private final CountDownLatch ready = new CountDownLatch(1);
    private Status failure;

    protected BasePendingResult() {
    }

    /** forceFailureUnlessReady(status) */
    public final void e0(Status status) {
        synchronized (this) {
            if (ready.getCount() == 0) {
                return;
            }
            failure = status;
            ready.countDown();
        }
    }
}
