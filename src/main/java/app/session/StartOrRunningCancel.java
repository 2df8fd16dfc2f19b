/*
 * Value label for cancelling a session from its start or running stage, carrying the local and
 * backend session ids plus the session context. The title shows the backend id and the subtitle
 * shows the local id. Equality compares all three fields.
 */
package app.session;

import java.util.Objects;

/** StartSession または RunningSession からのキャンセルに用いるラベル。 */
public final class StartOrRunningCancel extends LabelSource {
    public final String localSessionId;
    public final SessionContext sessionContext;
    public final String backendSessionId;

    public StartOrRunningCancel(String localSessionId, SessionContext sessionContext, String backendSessionId) {
        this.localSessionId = localSessionId;
        this.sessionContext = sessionContext;
        this.backendSessionId = backendSessionId;
    }

    @Override
    public String getTitle() { return this.backendSessionId; }
    @Override
    public String getSubtitle() { return this.localSessionId; }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StartOrRunningCancel)) return false;
        StartOrRunningCancel that = (StartOrRunningCancel) other;
        if (!Objects.equals(this.localSessionId, that.localSessionId)) return false;
        if (!Objects.equals(this.sessionContext, that.sessionContext)) return false;
        return Objects.equals(this.backendSessionId, that.backendSessionId);
    }

    /**
     * Combines the hashes as 31*(31*a+b)+c, with a null backend id counting as 0; for hashes 1, 2
     * and 3 this gives (31+2)*31+3 = 1026.
     */
    @Override
    public int hashCode() {
        int hash = this.localSessionId.hashCode() * 31;
        hash = (hash + this.sessionContext.hashCode()) * 31;
        String str = this.backendSessionId;
        return hash + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        return "StartOrRunningCancel(localSessionId=" + this.localSessionId + ", sessionContext=" + this.sessionContext + ", backendSessionId=" + this.backendSessionId + ')';
    }
}
