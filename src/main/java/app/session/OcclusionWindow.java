/*
 * Immutable value of a start time in seconds and a list of exclusions, compared and hashed by both
 * fields.
 */
package app.session;

import java.util.List;
import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class OcclusionWindow {
    public final float startSeconds;
    public final List exclusions;

    public OcclusionWindow(float startSeconds, List exclusions) {
        this.startSeconds = startSeconds;
        this.exclusions = exclusions;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OcclusionWindow)) {
            return false;
        }
        OcclusionWindow occlusionWindow = (OcclusionWindow) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, matching
        // Float.hashCode.
        return Float.compare(this.startSeconds, occlusionWindow.startSeconds) == 0 && Intrinsics.areEqual(this.exclusions, occlusionWindow.exclusions);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // hashCode calls exclusions.hashCode, so exclusions must be non-null.
        return this.exclusions.hashCode() + (Float.hashCode(this.startSeconds) * 31);
    }

    @Override // java.lang.Object
    public String toString() {
        // The printed label is OpenOcclusion.
        StringBuilder sb = new StringBuilder("OpenOcclusion(startSeconds=");
        sb.append(this.startSeconds);
        sb.append(", exclusions=");
        return HashBuilder.appendListChar(sb, this.exclusions, ')');
    }
}
