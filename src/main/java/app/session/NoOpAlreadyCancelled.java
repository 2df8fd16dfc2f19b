package app.session;

/**
 * Label source for a session that was already cancelled. It has only a local id, and
 * getTitle (the backend id) always returns null.
 */
public final class NoOpAlreadyCancelled extends LabelSource {

    public final String localSessionId;

    public NoOpAlreadyCancelled(String localSessionId) {
        // localSessionId is required to be non-null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
        this.localSessionId = localSessionId;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final String getSubtitle() {
        return this.localSessionId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NoOpAlreadyCancelled) && kotlin.jvm.internal.Intrinsics.areEqual(this.localSessionId, ((NoOpAlreadyCancelled) obj).localSessionId);
    }

    public int hashCode() {
        // The hash is multiplied by 31 with nothing added, because the backend id, always null,
        // contributes 0.
        return this.localSessionId.hashCode() * 31;
    }

    public String toString() {
        return io.flutter.view.e_2.j(new StringBuilder("NoOpAlreadyCancelled(localSessionId="), this.localSessionId, ", backendSessionId=null)");
    }
}
