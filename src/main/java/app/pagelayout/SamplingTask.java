/*
 * Runs one step of a self-rescheduling polling loop over a shared SamplerState. A step polls the
 * band source, collects owners whose slot scroll offset changed or that are occluded, and passes
 * that set to onOccluded. Each stopping path sets active to false, bumps the generation so that
 * already queued tasks become no-ops, and clears the queue. Otherwise the step offers a fresh task
 * with the same generation.
 */
package app.pagelayout;

import app.capture4.FeatureFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class SamplingTask extends Lambda implements Function0 {
    public final int generation;
    public final SamplerState owner;

    public SamplingTask(SamplerState samplerState, int generation) {
        super(0);
        this.owner = samplerState;
        this.generation = generation;
    }

    @Override // functions.Function0
    public final Object invoke() {
        boolean z;
        SamplerState samplerState = this.owner;
        // A task that is stale or whose state is inactive returns without polling or rescheduling,
        // which ends that chain.
        if (samplerState.active && this.generation == samplerState.generation) {
            poll:
            {
                List list;
                try {
                    list = (List) samplerState.bandsSource.invoke();
                } catch (Throwable unused3) {
                    // A failing source stops the loop at once if no offset change has ever been
                    // seen. After a change has been seen, the failure only counts as an idle poll.
                    if (!samplerState.mismatchSeen) {
                        samplerState.active = false;
                        samplerState.generation++;
                        samplerState.scheduler.clear();
                    } else {
                        samplerState.failures++;
                        // Idle polls accumulate across steps and reset only on a hit. With 29
                        // already counted, the next empty or failing poll makes 30 and stops the
                        // loop.
                        if (samplerState.failures >= 30) {
                            samplerState.active = false;
                            samplerState.generation++;
                            samplerState.scheduler.clear();
                        }
                    }
                    break poll;
                }
                if (list.isEmpty()) {
                    if (!samplerState.mismatchSeen) {
                        samplerState.active = false;
                        samplerState.generation++;
                        samplerState.scheduler.clear();
                    } else {
                        samplerState.failures++;
                        if (samplerState.failures >= 30) {
                            samplerState.active = false;
                            samplerState.generation++;
                            samplerState.scheduler.clear();
                        }
                    }
                } else {
                    try {
                        // A failing occlusion check is treated as not occluded, so on that step
                        // only offset changes add owners.
                        z = ((Boolean) samplerState.occlusionCheck.invoke()).booleanValue();
                    } catch (Throwable unused) {
                        z = false;
                    }
                    // A LinkedHashSet reports an owner named by several policies only once, in
                    // first-seen order.
                    LinkedHashSet linkedHashSet = new LinkedHashSet();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        CapturePolicy capturePolicy = (CapturePolicy) it.next();
                        // Each policy is matched to the cached snapshot of its slot and compared
                        // by scroll offset. For example, a cached scroll of (0,120) against a
                        // policy scroll of (0,80) counts as a change.
                        DrawnSnapshot offset = (DrawnSnapshot) samplerState.index.snapshots.get(capturePolicy.slot);
                        // A slot without a known offset, or with a different one, counts as changed.
                        if (offset == null || offset.scrollX != capturePolicy.scrollX || offset.scrollY != capturePolicy.scrollY) {
                            // Nothing in this loop clears mismatchSeen. From here on, empty polls
                            // are tolerated up to the failure limit instead of stopping the loop
                            // at once.
                            samplerState.mismatchSeen = true;
                            linkedHashSet.add(capturePolicy.ownerId);
                        } else if (z) {
                            linkedHashSet.add(capturePolicy.ownerId);
                        }
                    }
                    if (linkedHashSet.isEmpty()) {
                        if (!samplerState.mismatchSeen) {
                            samplerState.active = false;
                            samplerState.generation++;
                            samplerState.scheduler.clear();
                        } else {
                            samplerState.failures++;
                            if (samplerState.failures >= 30) {
                                samplerState.active = false;
                                samplerState.generation++;
                                samplerState.scheduler.clear();
                            }
                        }
                    } else {
                        // Resetting here means the limit of 30 counts only consecutive idle polls.
                        samplerState.failures = 0;
                        try {
                            if (FeatureFlags.isFeatureEnabled("webview_occlusion_diagnostics")) {
                                FrameLockLogger frameLockLogger = FrameLockLogger.INSTANCE;
                                synchronized (frameLockLogger) {
                                    FrameLockLogger.occlusionHits++;
                                    FrameLockLogger.occlusionActive = true;
                                }
                            }
                            // Any exception from the flag check, the counters or the callback is
                            // swallowed, so the loop still reschedules below.
                            samplerState.onOccluded.invoke(linkedHashSet);
                        } catch (Throwable unused2) {
                        }
                    }
                }
            }
            SamplerState current = this.owner;
            if (current.active) {
                int i = this.generation;
                if (i == current.generation) {
                    // Reading active and generation again picks up any stop made during this step,
                    // which keeps a stopped loop from queuing another task.
                    current.scheduler.offer(new SamplingTask(current, i));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
