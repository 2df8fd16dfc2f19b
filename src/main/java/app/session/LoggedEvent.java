/*
 * Lifecycle event for a named log entry, with its session time in microseconds and an optional
 * HashMap of parameters. SessionTracker.recordEvent stores these in loggedEvents.
 */
package app.session;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

// analytics event record plus string name, timing, and arbitrary parameters
public final class LoggedEvent extends AppLifecycleEvent {
    public final String name;
    public final long rawSessionTimeUs;
    public final HashMap params;

    public LoggedEvent(String name, long rawSessionTimeUs, HashMap params) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.rawSessionTimeUs = rawSessionTimeUs;
        this.params = params;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoggedEvent)) {
            return false;
        }
        LoggedEvent typed = (LoggedEvent) other;
        // Parameter maps compare by content through HashMap.equals, so two events whose distinct
        // maps hold equal entries still match.
        if (!Intrinsics.areEqual(this.name, typed.name) || this.rawSessionTimeUs != typed.rawSessionTimeUs || !Intrinsics.areEqual(this.params, typed.params)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // name must be non-null here, which the constructor guarantees.
        int hash = this.name.hashCode() * 31;
        hash = app.runner.ResultFactory.mixLong(this.rawSessionTimeUs, hash);
        HashMap params = this.params;
        // A null params map adds 0.
        return hash + (params == null ? 0 : params.hashCode());
    }

    public final String toString() {
        return "EventLogged(name=" + this.name + ", rawSessionTimeUs=" + this.rawSessionTimeUs + ", params=" + this.params + ")";
    }
}
