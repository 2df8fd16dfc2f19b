/*
 * Immutable description of what is on screen during a time span. It records a primary screen plus
 * overlay screens, the nanosecond time it became valid, an optional time it became stable, and the
 * session epoch. equals and hashCode cover all six fields, so instances can be compared and used
 * as keys.
 */
package app.session;

import java.util.List;

import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenContext {

    public final long contextId;
    public final ScreenInfo primaryScreen;
    public final List overlayScreens;
    public final long validFromNs;
    /**
     * Nullable; null means the context has not been recorded as stable. equals compares it
     * null-safely.
     */
    public final Long stableFromNs;
    public final long sessionEpoch;

    public ScreenContext(long j, ScreenInfo screenInfo, List list, long j2, Long l, long j3) {
        // overlayScreens must be non-null; primaryScreen is not checked here but equals and
        // hashCode dereference it.
        Intrinsics.checkNotNullParameter(list, "overlayScreens");
        this.contextId = j;
        this.primaryScreen = screenInfo;
        this.overlayScreens = list;
        this.validFromNs = j2;
        this.stableFromNs = l;
        this.sessionEpoch = j3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenContext)) {
            return false;
        }
        ScreenContext screenContext = (ScreenContext) obj;
        return this.contextId == screenContext.contextId && this.primaryScreen.equals(screenContext.primaryScreen) && Intrinsics.areEqual(this.overlayScreens, screenContext.overlayScreens) && this.validFromNs == screenContext.validFromNs && Intrinsics.areEqual(this.stableFromNs, screenContext.stableFromNs) && this.sessionEpoch == screenContext.sessionEpoch;
    }

    @Override
    public final int hashCode() {
        int iD = AnalyticsLogger.hashLong(this.validFromNs, HashBuilder.hashCollection((this.primaryScreen.hashCode() + (Long.hashCode(this.contextId) * 31)) * 31, 31, this.overlayScreens));
        Long l = this.stableFromNs;
        // 961 is 31 squared: the step after stableFromNs multiplies twice with nothing added in
        // between. This matches the always-null validToNs that toString prints.
        int iHashCode = (iD + (l == null ? 0 : l.hashCode())) * 961;
        return Long.hashCode(this.sessionEpoch) + iHashCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ScreenContext(contextId=");
        sb.append(this.contextId);
        sb.append(", primaryScreen=");
        sb.append(this.primaryScreen);
        sb.append(", overlayScreens=");
        sb.append(this.overlayScreens);
        sb.append(", validFromNs=");
        sb.append(this.validFromNs);
        sb.append(", stableFromNs=");
        sb.append(this.stableFromNs);
        sb.append(", validToNs=null, sessionEpoch=");
        return SessionCodes.appendLongChar(sb, this.sessionEpoch, ')');
    }
}
