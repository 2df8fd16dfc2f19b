package app.state;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import app.uxcam.SdkBridge;

/**
 * Holds the current capture pipeline of a RecordingController (kind 11). reference is the
 * installed PipelineContext, swapped in one step; executor is the single worker on which replaced
 * pipelines are closed, in the order they were replaced; holder is the SdkBridge over this record
 * whose getRecordingState reads the installed pipeline.
 */
public final class ActivityRecord {
    public final int kind;
    public final AtomicReference reference = new AtomicReference(null);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Object holder;

    public ActivityRecord(int kind) {
        this.kind = kind;
        this.holder = new SdkBridge(this);
    }
}
