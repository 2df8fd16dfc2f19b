/*
 * Holds the shared, mutable state of one polling loop: the band source and occlusion check it
 * polls, the callback for affected owners, a BoundedQueue built with 5, and the counters that
 * SamplingTask reads and updates. The constructor stores its first Function0 as bandsSource and
 * its second as occlusionCheck. generation, active, failures and mismatchSeen start at 0 or false,
 * so no task does any work until active is set to true.
 */
package app.pagelayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import scheduling.BoundedQueue;

public final class SamplerState {
    public final DrawnCache index;
    public final Function0 bandsSource;
    public final Function0 occlusionCheck;
    public final Function1 onOccluded;
    public final BoundedQueue scheduler;
    public int generation;
    public boolean active;
    public int failures;
    public boolean mismatchSeen;

    public SamplerState(DrawnCache bandIndex, Function0 enabledFlag, Function1 function1, Function0 enabledFlag2) {
        BoundedQueue boundedQueue = new BoundedQueue(5);
        this.index = bandIndex;
        this.bandsSource = enabledFlag;
        this.onOccluded = function1;
        this.scheduler = boundedQueue;
        this.occlusionCheck = enabledFlag2;
    }
}
