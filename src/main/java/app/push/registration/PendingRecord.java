/*
 * Persists a device push token, its app id and the distinct id it was last delivered for, with
 * JSON names set by the JsonField annotations. RegistrationTask compares deliveredForDistinctId
 * with the current identity to decide whether to register again. It treats a null value as not
 * delivered, and it reads the token and app id to build a PendingUnregister.
 */
package app.push.registration;

import app.json.JsonField;
import app.session.SessionCodes;
import kotlin.jvm.internal.Intrinsics;

public final class PendingRecord {
    @JsonField("device_token")
    private final String deviceToken;
    @JsonField("app_id")
    private final String appId;
    @JsonField("delivered_for_distinct_id")
    private final String deliveredForDistinctId;

    /**
     * The token and app id must be non-null, but the delivered-for id may be null.
     */
    public PendingRecord(String deviceToken, String appId, String deliveredForDistinctId) {
        Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.deviceToken = deviceToken;
        this.appId = appId;
        this.deliveredForDistinctId = deliveredForDistinctId;
    }

    /**
     * Copies the token and app id and replaces only the delivered-for id. For example, a record
     * delivered for "a" becomes the same token marked for "b".
     */
    public static PendingRecord withDeliveredForDistinctId(PendingRecord pendingRecord, String deliveredForDistinctId) {
        String deviceToken = pendingRecord.deviceToken;
        String appId = pendingRecord.appId;
        Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
        Intrinsics.checkNotNullParameter(appId, "appId");
        return new PendingRecord(deviceToken, appId, deliveredForDistinctId);
    }

    public final String getDeliveredForDistinctId() {
        return this.deliveredForDistinctId;
    }

    public final String getDeviceToken() {
        return this.deviceToken;
    }

    /**
     * All three fields take part, and Intrinsics.areEqual treats two null delivered-for ids as
     * equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingRecord)) {
            return false;
        }
        PendingRecord pendingRecord = (PendingRecord) obj;
        if (!Intrinsics.areEqual(this.deviceToken, pendingRecord.deviceToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appId, pendingRecord.appId)) {
            return false;
        }
        return Intrinsics.areEqual(this.deliveredForDistinctId, pendingRecord.deliveredForDistinctId);
    }

    /**
     * The token and app id are combined first. A null delivered-for id adds 0, so hashing never
     * dereferences null.
     */
    public final int hashCode() {
        int hash = io.flutter.view.e_2.d(this.deviceToken.hashCode() * 31, 31, this.appId);
        String deliveredFor = this.deliveredForDistinctId;
        return hash + (deliveredFor == null ? 0 : deliveredFor.hashCode());
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PendingRecord(deviceToken=");
        sb.append(this.deviceToken);
        sb.append(", appId=");
        sb.append(this.appId);
        sb.append(", deliveredForDistinctId=");
        return SessionCodes.appendStringChar(sb, this.deliveredForDistinctId, ')');
    }
}
