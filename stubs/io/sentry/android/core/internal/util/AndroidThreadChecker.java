// Stand-in for Sentry's Android integration's AndroidThreadChecker, which tells whether code runs
// on the main thread. a is the step run on the main thread that notes its system thread id.
package io.sentry.android.core.internal.util;

import android.os.Process;

public final class AndroidThreadChecker {

    /** The main thread's system thread id; -1 until a has run. */
    public static volatile long mainThreadSystemId = -1;

    private AndroidThreadChecker() {
    }

    /** Notes the calling thread, the main thread, by its system id. */
    public static void a() {
        mainThreadSystemId = Process.myTid();
    }
}
