package app.session;

import kotlin.jvm.internal.Intrinsics;
import support.LazyFactory;

/**
 * Request to stop the session service for one session context. It carries whether the stop is
 * manual, an optional crash log, and whether upload is skipped.
 */
public final class StopServiceEvent extends SessionMappers {
    public final SessionContext sessionContext;
    public final boolean isManual;
    public final String crashLog;
    public final boolean skipUpload;

    public StopServiceEvent(SessionContext sessionContext, boolean isManual, String crashLog, boolean skipUpload) {
        this.sessionContext = sessionContext;
        this.isManual = isManual;
        this.crashLog = crashLog;
        this.skipUpload = skipUpload;
    }

    @Override
	public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StopServiceEvent evt)) return false;
        if (!Intrinsics.areEqual(this.sessionContext, evt.sessionContext)) return false;
        if (this.isManual != evt.isManual) return false;
        if (!Intrinsics.areEqual(this.crashLog, evt.crashLog)) return false;
        return this.skipUpload == evt.skipUpload;
    }

    @Override
	public int hashCode() {
        // sessionContext is dereferenced here and in describe, so it must be non-null.
        return Boolean.hashCode(this.skipUpload)
                + io.flutter.view.e_2.d(LazyFactory.hashBoolean(this.sessionContext.hashCode() * 31, this.isManual), 31, this.crashLog);
    }

	/**
	 * Describes the event only by its local session id, so all stop events for the same session
	 * describe alike.
	 */
	@Override
	public String describe() {
        return this.sessionContext.localSessionId;
    }

    @Override
	public String toString() {
        StringBuilder sb = new StringBuilder("StopService(sessionContext=");
        sb.append(this.sessionContext)
                .append(", isManual=")
                .append(this.isManual)
                .append(", crashLog=")
                .append(this.crashLog)
                .append(", skipUpload=");
        return SessionCodes.appendBooleanChar(sb, this.skipUpload, ')');
    }
}
