/*
 * Event value naming one local session id to skip. equals and hashCode use only that id, so two
 * records with the same id are interchangeable.
 */
package app.session;

import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;

// Record for a session that should be skipped.
public final class SkipRecord extends SessionEvent {
    public final String localSessionId;
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SkipRecord)) {
                return false;
            }
            SkipRecord o = (SkipRecord) obj;
            if (!Intrinsics.areEqual(this.localSessionId, o.localSessionId)) {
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
        // A null id is rejected here, which lets hashCode call localSessionId.hashCode without a
        // null check.
        Intrinsics.checkNotNullParameter(str, "localSessionId");
        this.localSessionId = str;
    }
}
