// Stand-in for the BrimeLio SDK's replay helpers (RRUtils.kt; an outside SDK the product bridges
// to, which no registry here serves). capture sends rrweb events as one snapshot of the session
// replay through the SDK instance given. The SDK and its backend aren't here, so the snapshot goes
// nowhere. The instance is the first commit's recording.Recorder, not written yet, so it is taken
// as it comes.
package com.brimelio.internal.replay;

import java.util.List;

public final class RRUtilsKt {

    private RRUtilsKt() {
    }

    /** Sends events, in order, as one replay snapshot through instance; see the top comment. */
    public static void capture(List<? extends RRPluginEvent> events, Object instance) {
        if (events == null) {
            throw new NullPointerException("events");
        }
        if (instance == null) {
            throw new NullPointerException("instance");
        }
    }
}
