/*
 * Outcome variant recording a protected web view: its id, optional bounds and an optional failure
 * cause, with value equality over all three. getWebViewId fulfils the ProtectionOutcome contract.
 */
package app.capture4;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;
import bands.FailureCause;

public final class ProtectedWebView extends ProtectionOutcome {
    public final int webViewId;
    public final Rect bounds;
    public final FailureCause cause;

    /**
     * No argument is null-checked, so bounds and cause may be null.
     */
    public ProtectedWebView(int webViewId, Rect bounds, FailureCause cause) {
        this.webViewId = webViewId;
        this.bounds = bounds;
        this.cause = cause;
    }

    @Override
    public int getWebViewId() {
        return this.webViewId;
    }

    @Override
    public boolean equals(Object other) {
        ProtectedWebView that;
        if (this == other) {
            return true;
        }
        if (other instanceof ProtectedWebView) {
            that = (ProtectedWebView) other;
        } else {
            that = null;
        }
        if (that == null) {
            return false;
        }
        if (this.webViewId != that.webViewId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bounds, that.bounds)) {
            return false;
        }
        if (this.cause != that.cause) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = ((Integer.hashCode(this.webViewId) * 31));
        Rect rect = this.bounds;
        int boundsHash;
        // A null bounds or cause hashes to 0, so either can be absent without breaking hashCode.
        if (rect == null) {
            boundsHash = 0;
        } else {
            boundsHash = rect.hashCode();
        }
        result = (((result + boundsHash)) * 31);
        FailureCause failureCause = this.cause;
        int causeHash;
        if (failureCause == null) {
            causeHash = 0;
        } else {
            causeHash = failureCause.hashCode();
        }
        result = ((result + causeHash));
        return result;
    }

    @Override
    public String toString() {
        // The string labels the type as "Protected", not by the class name.
        return "Protected(webViewId=" + this.webViewId + ", bounds=" + this.bounds + ", cause=" + this.cause + ")";
    }
}
