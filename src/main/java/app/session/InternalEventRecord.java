/*
 * Immutable record of an internally logged event: its name, raw session time, parameter map and an
 * optional activity name, with value-based equals, hashCode and toString.
 */
package app.session;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class InternalEventRecord extends AppLifecycleEvent {
    public final HashMap params;
    public final String name;
    public final long rawSessionTimeUs;
    public final String explicitActivity;

    public InternalEventRecord(String name, long rawSessionTimeUs, HashMap params, String explicitActivity) {
        this.name = name;
        this.rawSessionTimeUs = rawSessionTimeUs;
        this.params = params;
        this.explicitActivity = explicitActivity;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InternalEventRecord)) {
            return false;
        }
        InternalEventRecord internalEventRecord = (InternalEventRecord) obj;
        // name and params are compared with equals directly, so both must be non-null; only
        // explicitActivity is compared null-safely.
        return this.name.equals(internalEventRecord.name) && this.rawSessionTimeUs == internalEventRecord.rawSessionTimeUs && this.params.equals(internalEventRecord.params) && Intrinsics.areEqual(this.explicitActivity, internalEventRecord.explicitActivity);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Fields are combined in the same order equals compares them, with a factor of 31 between
        // steps, and a null explicitActivity adds 0.
        int hashCode = (this.params.hashCode() + app.runner.ResultFactory.hashLong(this.rawSessionTimeUs, this.name.hashCode() * 31)) * 31;
        String str = this.explicitActivity;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        // The printed label is InternalEventLogged, not the class name.
        StringBuilder sb = new StringBuilder("InternalEventLogged(name=");
        sb.append(this.name);
        sb.append(", rawSessionTimeUs=");
        sb.append(this.rawSessionTimeUs);
        sb.append(", params=");
        sb.append(this.params);
        sb.append(", explicitActivity=");
        return SessionCodes.appendStringChar(sb, this.explicitActivity, ')');
    }
}
