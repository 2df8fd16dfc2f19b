/*
 * Wraps one FragmentTagCandidate as a value whose equality is that of the wrapped candidate.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class AvailableCandidate {
    public final FragmentTagCandidate candidate;

    public AvailableCandidate(FragmentTagCandidate candidate) {
        this.candidate = candidate;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AvailableCandidate)) return false;
        AvailableCandidate that = (AvailableCandidate) other;
        return Intrinsics.areEqual(this.candidate, that.candidate);
    }

    @Override
    public int hashCode() {
        // A null candidate hashes to 0; otherwise only its screenName feeds the hash, so
        // candidates that differ only in other fields share a hash.
        return candidate == null ? 0 : candidate.screenName.hashCode();
    }

    @Override
    public String toString() {
        return "Available(candidate=" + this.candidate + ")";
    }
}
