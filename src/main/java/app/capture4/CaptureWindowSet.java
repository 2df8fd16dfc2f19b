/*
 * Value holder for a non-null list of windows. Equality, hash and string form all come from that
 * list alone, so two sets with equal lists compare equal.
 */
package app.capture4;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CaptureWindowSet {
    public final List windows;

    /**
     * The list is stored as given, so later changes to it show through equals, hashCode and
     * toString.
     */
    public CaptureWindowSet(List windows) {
        Intrinsics.checkNotNullParameter(windows, "windows");
        this.windows = windows;
    }

    @Override
    public boolean equals(Object other) {
        CaptureWindowSet that;
        if (this == other) {
            return true;
        }
        if (other instanceof CaptureWindowSet) {
            that = (CaptureWindowSet) other;
        } else {
            that = null;
        }
        if (that == null) {
            return false;
        }
        if (!Intrinsics.areEqual(this.windows, that.windows)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = this.windows.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CaptureWindowSet(windows=");
        sb.append(this.windows);
        sb.append(')');
        return sb.toString();
    }
}
