/*
 * Value object holding a local session id, an optional session context, an optional backend
 * session id and a verification-abort flag. As a label source, its title is the backend id and its
 * subtitle is the local id. Equality, hash and toString cover all four fields.
 */
package app.session;

import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class PreServiceCancel extends LabelSource {
    public final String localSessionId;
    public final SessionContext sessionContext;
    public final String backendSessionId;
    public final boolean requiresVerificationAbort;

    /**
     * The constructor stores streamUrl as backendSessionId and cancel as
     * requiresVerificationAbort.
     */
    public PreServiceCancel(String sessionId, SessionContext context, String streamUrl, boolean cancel) {
        this.localSessionId = sessionId;
        this.sessionContext = context;
        this.backendSessionId = streamUrl;
        this.requiresVerificationAbort = cancel;
    }

    @Override
    public final String getTitle() {
        // The backend id is returned as is, so the title is null when none was given.
        String str = this.backendSessionId;
        return str;
    }

    @Override
    public final String getSubtitle() {
        return this.localSessionId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreServiceCancel)) {
            return false;
        }
        PreServiceCancel o = (PreServiceCancel) other;
        // localSessionId is compared with equals directly, so it must be non-null, while the
        // context and the backend id may be null on either side.
        if (this.localSessionId.equals(o.localSessionId) && Intrinsics.areEqual(this.sessionContext, o.sessionContext) && Intrinsics.areEqual(this.backendSessionId, o.backendSessionId) && this.requiresVerificationAbort == o.requiresVerificationAbort) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        int hashCode = this.localSessionId.hashCode() * 31;
        SessionContext sessionContext = this.sessionContext;
        int i = 0;
        // The hash folds the four fields in declaration order with the usual 31 multiplier and
        // counts a null context or backend id as 0, which keeps it consistent with equals.
        int hashCode2 = (hashCode + (sessionContext == null ? 0 : sessionContext.hashCode())) * 31;
        String streamUrl = this.backendSessionId;
        if (streamUrl != null) {
            i = streamUrl.hashCode();
        }
        return Boolean.hashCode(this.requiresVerificationAbort) + ((hashCode2 + i) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PreServiceCancel(localSessionId=");
        sb.append(this.localSessionId);
        sb.append(", sessionContext=");
        sb.append(this.sessionContext);
        sb.append(", backendSessionId=");
        sb.append(this.backendSessionId);
        sb.append(", requiresVerificationAbort=");
        return HashBuilder.appendAndClose(sb, this.requiresVerificationAbort, ')');
    }
}
