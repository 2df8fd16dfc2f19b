/*
 * Immutable outcome of a filter pass: whether it passed and the list of failure reasons. Equality,
 * hashing and text use those two fields, and the debug metadata it prints is always an empty map.
 */
package app.session;

import dispatch.HashBuilder;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Result of applying filters.
 *
 * @property passed True if all filters passed.
 * @property failureReasons Reasons why filters failed.
 */
public final class FilterResult {
    public final boolean passed;
    public final List failureReasons;

    public FilterResult(List failureReasons, boolean passed) {
        this.passed = passed;
        this.failureReasons = failureReasons;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FilterResult) {
                FilterResult other = (FilterResult) obj;
                // failureReasons must be non-null here, since its equals is called.
                if (this.passed == other.passed && this.failureReasons.equals(other.failureReasons)) {
                    Map debugMetadata = MapsKt.emptyMap();
                    // Compares an empty map with itself, so this test always holds and the result
                    // rests on passed and failureReasons.
                    if (debugMetadata.equals(debugMetadata)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return HashBuilder.combine(Boolean.hashCode(this.passed) * 31, 31, this.failureReasons);
    }

    @Override
    public final String toString() {
        return "FilterResult(passed=" + this.passed
                + ", failureReasons=" + this.failureReasons
                + ", debugMetadata=" + MapsKt.emptyMap() + ")";
    }
}
