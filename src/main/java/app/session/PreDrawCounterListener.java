package app.session;

import android.view.ViewTreeObserver;

/**
 * Added to a resumed activity's decor view. Each resume advances counters.counter; each draw
 * records the resume count it drew under, in minSeq the first one and in maxSeq the latest. Never
 * cancels the draw. kind is the creator's tag (0 from onActivityResumed).
 */
public final class PreDrawCounterListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final SessionCounters counters;

    public PreDrawCounterListener(int kind, SessionCounters counters) {
        this.kind = kind;
        this.counters = counters;
    }

    @Override
    public final boolean onPreDraw() {
        long seq = this.counters.counter.get();
        this.counters.minSeq.compareAndSet(-1L, seq);
        this.counters.maxSeq.set(seq);
        return true;
    }
}
