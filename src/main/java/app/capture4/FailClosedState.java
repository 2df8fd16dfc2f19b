/*
 * AssetLoader subtype that holds a FailureCause, a map keyed by WebView and a lockable list,
 * compared as a value over all three fields.
 */
package app.capture4;

import java.util.List;
import java.util.Map;

import assets.AssetLoader;
import dispatch.HashBuilder;
import bands.FailureCause;
import kotlin.jvm.internal.Intrinsics;

public final class FailClosedState extends AssetLoader {
    public final FailureCause cause;

    public final Map causesByWebView;

    public final List lockable;

    /**
     * causesByWebView and lockable are rejected if null; cause may be null.
     */
    public FailClosedState(FailureCause cause, Map causesByWebView, List lockable) {
        super();
        Intrinsics.checkNotNullParameter(causesByWebView, "causesByWebView");
        Intrinsics.checkNotNullParameter(lockable, "lockable");
        this.cause = cause;
        this.causesByWebView = causesByWebView;
        this.lockable = lockable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailClosedState)) {
            return false;
        }
        FailClosedState failClosedState = (FailClosedState) obj;
        // cause is compared by reference, not equals, so two distinct but equal FailureCause
        // objects make the states unequal.
        if (this.cause != failClosedState.cause) {
            return false;
        }
        if (!Intrinsics.areEqual(this.causesByWebView, failClosedState.causesByWebView)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lockable, failClosedState.lockable)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals: 31 * (31 * cause + causesByWebView) + lockable. A null
        // cause hashes as 0.
        return this.lockable.hashCode() + ((this.causesByWebView.hashCode() + ((this.cause == null ? 0 : this.cause.hashCode()) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The text ends through HashBuilder.appendList, with a closing parenthesis after the
        // lockable list.
        StringBuilder sb = new StringBuilder("FailClosed(cause=");
        sb.append(this.cause);
        sb.append(", causesByWebView=");
        sb.append(this.causesByWebView);
        sb.append(", lockable=");
        return HashBuilder.appendList(sb, this.lockable, ')');
    }
}
