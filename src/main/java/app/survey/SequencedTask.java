package app.survey;

import app.session.OcclusionRegistry;

import kotlin.jvm.functions.Function0;

/**
 * Occlusion work posted to the main thread, stamped with the occlusion registry's sequence at
 * posting. It runs only while the sequence is unchanged, so work posted before the registry was
 * cleared is dropped. kind tells the posting sites apart.
 */
public final class SequencedTask implements Runnable {
    public final long sequence;
    public final Function0 block;
    public final int kind;

    public SequencedTask(long sequence, Function0 block, int kind) {
        this.sequence = sequence;
        this.block = block;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.sequence == OcclusionRegistry.nextSequence.get()) {
            this.block.invoke();
        }
    }
}
