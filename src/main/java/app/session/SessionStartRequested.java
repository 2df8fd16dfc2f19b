package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class SessionStartRequested extends StartOutcome {
public final SessionContext sessionContext;
public final long startedAt;
public final SessionTrigger trigger;

public SessionStartRequested(SessionContext sessionContext, SessionTrigger trigger) {
    super();
    // startedAt is taken at construction, so two requests with the same context and trigger are
    // equal only if created in the same millisecond.
    long jCurrentTimeMillis = System.currentTimeMillis();
    Intrinsics.checkNotNullParameter(sessionContext, "sessionContext");
    Intrinsics.checkNotNullParameter(trigger, "trigger");
    this.sessionContext = sessionContext;
    this.startedAt = jCurrentTimeMillis;
    this.trigger = trigger;
}

public final boolean equals(Object obj) {
    if (this == obj) {
        return true;
    }
    if (!(obj instanceof SessionStartRequested)) {
        return false;
    }
    SessionStartRequested sessionStartRequested = (SessionStartRequested) obj;
    return Intrinsics.areEqual(this.sessionContext, sessionStartRequested.sessionContext) && this.startedAt == sessionStartRequested.startedAt && Intrinsics.areEqual(this.trigger, sessionStartRequested.trigger);
}

public final int hashCode() {
    // Hashes the same three fields equals compares, keeping the two consistent.
    return this.trigger.hashCode() + dispatch.HashBuilder.combine(this.sessionContext.hashCode() * 31, Long.hashCode(this.startedAt), 31);
}

public final String toString() {
    return "Success(sessionContext=" + this.sessionContext + ", startedAt=" + this.startedAt + ", trigger=" + this.trigger + ")";
}
}
