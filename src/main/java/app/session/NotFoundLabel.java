/*
 * Label for a session that could not be found: it has no title, and its subtitle is the local
 * session id.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class NotFoundLabel extends LabelSource {
    public final String localSessionId;

    public NotFoundLabel(String localSessionId) {
        // A null id is rejected at construction, so the other methods can use it without checks.
        Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
        this.localSessionId = localSessionId;
    }

    @Override
    public final String getSubtitle() {
        return this.localSessionId;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotFoundLabel)) {
            return false;
        }
        return Intrinsics.areEqual(this.localSessionId, ((NotFoundLabel) other).localSessionId);
    }

    @Override
    public final int hashCode() {
        return this.localSessionId.hashCode() * 31;
    }

    @Override
    public final String toString() {
        // The text always reports backendSessionId as null, since this class holds only the local
        // id.
        return io.flutter.view.e_2.j(new StringBuilder("NoOpNotFound(localSessionId="), this.localSessionId, ", backendSessionId=null)");
    }
}
