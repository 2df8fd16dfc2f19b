/*
 * Lifecycle event recording an update to a gesture's screen action. It is keyed by gestureId and
 * carries an optional responsiveness flag and an optional JSON string.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

// screen action update for a gesture id
public final class GestureActionUpdated extends AppLifecycleEvent {
    public final long gestureId;
    public final Boolean responsive;
    public final String screenActionJson;

    /**
     * No argument is checked, so responsive and screenActionJson may each be null; equals and
     * hashCode both handle that.
     */
    public GestureActionUpdated(long gestureId, Boolean responsive, String screenActionJson) {
        this.gestureId = gestureId;
        this.responsive = responsive;
        this.screenActionJson = screenActionJson;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GestureActionUpdated)) {
            return false;
        }
        GestureActionUpdated typed = (GestureActionUpdated) other;
        if (this.gestureId != typed.gestureId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.responsive, typed.responsive)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.screenActionJson, typed.screenActionJson)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hash = Long.hashCode(this.gestureId);
        Boolean responsive = this.responsive;
        // Nulls hash as 0. For example, gestureId hash g with both optional fields null gives
        // g*31*31.
        hash = (hash * 31) + (responsive == null ? 0 : responsive.hashCode());
        String json = this.screenActionJson;
        return (hash * 31) + (json != null ? json.hashCode() : 0);
    }

    public final String toString() {
        // The printed label differs from the class name, so this text appears as
        // GestureScreenActionUpdated in logs.
        return "GestureScreenActionUpdated(gestureId=" + this.gestureId + ", responsive=" + this.responsive + ", screenActionJson=" + this.screenActionJson + ')';
    }
}
