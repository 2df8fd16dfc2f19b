// Stand-in for androidx.compose.ui.semantics' ProgressBarRangeInfo (an AAR no registry here puts on
// a class path): the current value of a progress bar or slider and its range.
package androidx.compose.ui.semantics;

public final class ProgressBarRangeInfo {
    private final float current;
    private final float start;
    private final float endInclusive;

    public ProgressBarRangeInfo(float current, float start, float endInclusive) {
        this.current = current;
        this.start = start;
        this.endInclusive = endInclusive;
    }

    public float getCurrent() {
        return current;
    }

    public float getStart() {
        return start;
    }

    public float getEndInclusive() {
        return endInclusive;
    }
}
