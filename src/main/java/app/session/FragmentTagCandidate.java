/*
 * Value wrapper around a non-null screen name proposed for a fragment tag. equals, hashCode and
 * toString all delegate to that one string.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

// candidate screen name for a fragment tag
public final class FragmentTagCandidate {
    public final String screenName;

    public FragmentTagCandidate(String screenName) {
        // Null is rejected at construction, so hashCode can dereference screenName without a
        // check.
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        this.screenName = screenName;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FragmentTagCandidate)) {
            return false;
        }
        FragmentTagCandidate typed = (FragmentTagCandidate) other;
        if (!Intrinsics.areEqual(this.screenName, typed.screenName)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.screenName.hashCode();
    }

    public final String toString() {
        return "FragmentTagCandidate(screenName=" + this.screenName + ')';
    }
}
