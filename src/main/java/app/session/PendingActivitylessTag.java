/*
 * Immutable value record for a screen tag raised without an activity. It holds the mode, source,
 * two names, the epoch, the generation and two timestamps, and has value equality over all eight
 * fields.
 */
package app.session;

public final class PendingActivitylessTag {
    public final ScreenMode mode;
    public final ScreenSource source;
    public final String providedName;
    public final String tagger;
    public final long epoch;
    public final long generation;
    public final long timestampMs;
    public final long sessionRelativeTimeUs;

    public PendingActivitylessTag(ScreenMode mode, ScreenSource source, String requestedName, String tagger, long epoch, long generation, long timestampMs, long sessionRelativeTimeUs) {
        this.mode = mode;
        this.source = source;
        // Stores the value passed as requestedName; this field and tagger may be null.
        this.providedName = requestedName;
        this.tagger = tagger;
        this.epoch = epoch;
        this.generation = generation;
        this.timestampMs = timestampMs;
        this.sessionRelativeTimeUs = sessionRelativeTimeUs;
    }

    /**
     * mode and source are compared by reference, the two strings are compared null-safely through
     * areEqual, and the four longs are compared by value.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PendingActivitylessTag)) return false;
        PendingActivitylessTag pendingTag = (PendingActivitylessTag) other;
        if (this.mode != pendingTag.mode) return false;
        if (this.source != pendingTag.source) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.providedName, pendingTag.providedName)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.tagger, pendingTag.tagger)) return false;
        if (this.epoch != pendingTag.epoch) return false;
        if (this.generation != pendingTag.generation) return false;
        if (this.timestampMs != pendingTag.timestampMs) return false;
        return this.sessionRelativeTimeUs == pendingTag.sessionRelativeTimeUs;
    }

    public final int hashCode() {
        // mode and source must be non-null, or hashCode throws NullPointerException; a null
        // providedName or tagger contributes 0.
        int hash = this.mode.hashCode();
        int modeSourceHash = (hash * 31) + this.source.hashCode();
        String name = this.providedName;
        int currentHash = modeSourceHash * 31;
        currentHash += name == null ? 0 : name.hashCode();
        currentHash *= 31;
        
        String tagger = this.tagger;
        int taggerHash = tagger == null ? 0 : tagger.hashCode();
        currentHash += taggerHash;
        
        currentHash *= 31;
        // epoch, generation and timestampMs are folded in one after another through
        // ResultFactory.hashLong, each call taking the hash so far.
        int epochHash = app.runner.ResultFactory.hashLong(this.epoch, currentHash);
        
        int generationHash = app.runner.ResultFactory.hashLong(this.generation, epochHash);
        
        int timestampHash = app.runner.ResultFactory.hashLong(this.timestampMs, generationHash);
        
        int sessionRelativeTimeUsHash = Long.hashCode(this.sessionRelativeTimeUs);
        // sessionRelativeTimeUs is added directly to the running hash as the final step.
        int result = timestampHash + sessionRelativeTimeUsHash;
        
        return result;
    }

    public final String toString() {
        // Lists every field in declaration order. appendAndClose adds the last value and the
        // closing parenthesis and returns the finished string.
        StringBuilder sb = new StringBuilder("PendingActivitylessTag(mode=");
        sb.append(this.mode);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", providedName=");
        sb.append(this.providedName);
        sb.append(", tagger=");
        sb.append(this.tagger);
        sb.append(", epoch=");
        sb.append(this.epoch);
        sb.append(", generation=");
        sb.append(this.generation);
        sb.append(", timestampMs=");
        sb.append(this.timestampMs);
        sb.append(", sessionRelativeTimeUs=");
        return dispatch.HashBuilder.appendAndClose(sb, this.sessionRelativeTimeUs, ')');
    }
}
