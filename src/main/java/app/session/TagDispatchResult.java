/*
 * Pairs a lifecycle event with an optional accepted screen tag and a staleness flag. The mask
 * constructor never sets a tag, while the other constructor takes all three values directly.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class TagDispatchResult {
    public final AcceptedScreenTag acceptedTag;
    public final boolean isStale;
    public final AppLifecycleEvent result;

    /** Bit 4 of {@code defaultsMask} leaves {@code isStale} false; no tag is accepted. */
    public TagDispatchResult(AppLifecycleEvent result, int defaultsMask) {
        // Example: mask 0 or 1 gives isStale true; mask 4 or 5 gives false.
        boolean isStale = (defaultsMask & 4) == 0;
        this.result = result;
        this.acceptedTag = null;
        this.isStale = isStale;
    }

    public TagDispatchResult(ScreenSuccess result, AcceptedScreenTag acceptedTag, boolean isStale) {
        this.result = result;
        this.acceptedTag = acceptedTag;
        this.isStale = isStale;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TagDispatchResult)) {
            return false;
        }
        TagDispatchResult that = (TagDispatchResult) other;
        if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.acceptedTag, that.acceptedTag)) {
            return false;
        }
        return this.isStale == that.isStale;
    }

    public int hashCode() {
        // result must be non-null. The tag term is added before the second multiply, so a null tag
        // leaves the result hash × 31 unchanged at this step.
        int result = this.result.hashCode() * 31;
        result = result + (this.acceptedTag == null ? 0 : this.acceptedTag.hashCode());
        // Example: a null tag and isStale true give (h × 31) × 31 + 1231.
        return result * 31 + Boolean.hashCode(this.isStale);
    }

    public String toString() {
        return "TagDispatchResult(result=" + this.result
                + ", acceptedTag=" + this.acceptedTag
                + ", isStale=" + this.isStale + ')';
    }
}
