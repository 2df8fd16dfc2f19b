package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * A cancel for localId is already running; this request only reports it.
 */
public final class AlreadyInProgressById extends AbstractMarker {
    public final String localId;

    public AlreadyInProgressById(String localId) {
        Intrinsics.checkNotNullParameter(localId, "localId");
        this.localId = localId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof AlreadyInProgressById) && Intrinsics.areEqual(this.localId, ((AlreadyInProgressById) other).localId);
    }

    @Override
    public final int hashCode() {
        return this.localId.hashCode();
    }

    @Override
    public final String toString() {
        return "AlreadyInProgress(localId=" + this.localId + ')';
    }
}
