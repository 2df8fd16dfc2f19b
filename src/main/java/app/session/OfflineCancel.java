package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * A label source for an offline cancel that shows the backend session id as its title and the
 * local id as its subtitle, and compares, hashes and prints by both ids.
 */
public final class OfflineCancel extends LabelSource {

    public final String localSessionId;
    public final String backendSessionId;

    public OfflineCancel(String localSessionId, String backendSessionId) {
        this.localSessionId = localSessionId;
        this.backendSessionId = backendSessionId;
    }

    @Override
    public String getTitle() {
        // May return null, since backendSessionId is treated as nullable in hashCode.
        return backendSessionId;
    }

    @Override
    public String getSubtitle() {
        return localSessionId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OfflineCancel)) return false;
        OfflineCancel cancel = (OfflineCancel) other;
        if (!Intrinsics.areEqual(localSessionId, cancel.localSessionId)) return false;
        if (!Intrinsics.areEqual(backendSessionId, cancel.backendSessionId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // localSessionId must be non-null here, while a null backendSessionId hashes as 0. For
        // example, a null backend id gives 31 * localSessionId.hashCode().
        var result = localSessionId.hashCode();
        result = 31 * result + (backendSessionId == null ? 0 : backendSessionId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OfflineCancel(localSessionId=" + localSessionId + ", backendSessionId=" + backendSessionId + ")";
    }
}
