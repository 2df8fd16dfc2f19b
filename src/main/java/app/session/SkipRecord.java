package app.session;

import dispatch.HashBuilder;

// Record for a session that should be skipped.
public final class SkipRecord extends SessionEvent {
    public final String localSessionId;
    /**
     * Records are equal exactly when their localSessionId strings are equal. hashCode uses the
     * same field, keeping the two consistent.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SkipRecord)) {
                return false;
            }
            SkipRecord o = (SkipRecord) obj;
            if (!z7.h_2.a(this.localSessionId, o.localSessionId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.localSessionId.hashCode();
    }

    @Override
    public final String toString() {
        return HashBuilder.appendAndClose(new StringBuilder("Skip(localSessionId="), this.localSessionId, ')');
    }

    public SkipRecord(String str) {
        z7.h_2.e(str, "localSessionId");
        this.localSessionId = str;
    }
}
