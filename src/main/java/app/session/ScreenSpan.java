/*
 * Immutable value for one screen on the session timeline, holding a start in seconds and a
 * nullable end; equality and hashing cover all three fields.
 */
package app.session;

import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenSpan {
    public final String screenName;
    public final float startSeconds;
    public final Float endSeconds;

    public ScreenSpan(String screenName, float startSeconds, Float endSeconds) {
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        this.screenName = screenName;
        this.startSeconds = startSeconds;
        this.endSeconds = endSeconds;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScreenSpan)) return false;
        ScreenSpan that = (ScreenSpan) other;
        if (!Intrinsics.areEqual(this.screenName, that.screenName)) return false;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f.
        if (Float.compare(this.startSeconds, that.startSeconds) != 0) return false;
        return Intrinsics.areEqual(this.endSeconds, that.endSeconds);
    }

    @Override
    public int hashCode() {
        // The screenName hash times 31 is folded with startSeconds by HashBuilder.accumulate, then
        // the end's hash is added, or 0 when the end is null.
        int result = this.screenName.hashCode() * 31;
        result = HashBuilder.accumulate(this.startSeconds, result, 31);
        result += this.endSeconds == null ? 0 : this.endSeconds.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ScreenSpan(screenName=" + this.screenName + ", startSeconds=" + this.startSeconds + ", endSeconds=" + this.endSeconds + ")";
    }
}
