/*
 * Value snapshot of one thread: its name, Thread.State and list of frames, with equality and
 * hashing over all three.
 */
package app.session;

import java.util.ArrayList;

public final class ThreadEvidence {
    public final ArrayList frames;
    public final String threadName;
    public final Thread.State threadState;

    public ThreadEvidence(String threadName, Thread.State state, ArrayList frames) {
        this.threadName = threadName;
        this.threadState = state;
        this.frames = frames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Frames compare through ArrayList.equals, element by element in order; a null name or
            // frames list on this side throws NullPointerException.
            if (!(obj instanceof ThreadEvidence) || !this.threadName.equals(((ThreadEvidence) obj).threadName) || this.threadState != ((ThreadEvidence) obj).threadState || !this.frames.equals(((ThreadEvidence) obj).frames)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (nameHash * 31 + stateHash) * 31 + framesHash; Thread.State is an enum with
        // identity hashCode, so the value can differ between runs.
        return this.frames.hashCode() + ((this.threadState.hashCode() + (this.threadName.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ThreadEvidence(name=");
        sb.append(this.threadName).append(", state=").append(this.threadState).append(", frames=").append(this.frames).append(")");
        return sb.toString();
    }
}
