/*
 * Persists an intent to remove a device token's subscription for one distinct id and app id,
 * serialized under the JsonField names. RegistrationTask writes one before sending the DELETE.
 * UnregisterCallback compares the stored copy with its own through equals, so it acts only on the
 * current intent before calling the API or clearing it.
 */
package app.push.registration;

import app.json.JsonField;
import app.session.SessionCodes;
import kotlin.jvm.internal.Intrinsics;

public final class PendingUnregister {
    @JsonField("distinct_id")
    private final String distinctId;
    @JsonField("device_token")
    private final String deviceToken;
    @JsonField("app_id")
    private final String appId;

    /**
     * Unlike PendingRecord, every field including the distinct id must be non-null, which matches
     * the checks UnregisterCallback applies before the DELETE request.
     */
    public PendingUnregister(String distinctId, String deviceToken, String appId) {
        Intrinsics.checkNotNullParameter(distinctId, "distinctId");
        Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.distinctId = distinctId;
        this.deviceToken = deviceToken;
        this.appId = appId;
    }

    public final String getDeviceToken() {
        return this.deviceToken;
    }

    /**
     * UnregisterCallback relies on this equality over all three fields: a stored intent for
     * another user, token or app is not equal, so the callback leaves it alone.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingUnregister)) {
            return false;
        }
        PendingUnregister pendingUnregister = (PendingUnregister) obj;
        if (!Intrinsics.areEqual(this.distinctId, pendingUnregister.distinctId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceToken, pendingUnregister.deviceToken)) {
            return false;
        }
        return Intrinsics.areEqual(this.appId, pendingUnregister.appId);
    }

    public final int hashCode() {
        return this.appId.hashCode() + io.flutter.view.e_2.d(this.distinctId.hashCode() * 31, 31, this.deviceToken);
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getDistinctId() {
        return this.distinctId;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PendingUnregister(distinctId=");
        sb.append(this.distinctId);
        sb.append(", deviceToken=");
        sb.append(this.deviceToken);
        sb.append(", appId=");
        return SessionCodes.appendStringChar(sb, this.appId, ')');
    }
}
