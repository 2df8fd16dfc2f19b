/*
 * Value record describing the device for a session. It stores the id, type, screen resolution and
 * timezone. The model and OS release are not stored; they are read from android.os.Build each time
 * the constructor, equals, hashCode or toString runs. Equality and hashing walk the fields in the
 * same order, and the hash also folds in a fixed platform value.
 */
package app.session;

import android.os.Build;

import io.flutter.view.HashSupport;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo {
    public final String deviceId;
    public final String deviceType;
    public final String screenResolution;
    public final String timezone;

    public DeviceInfo(String deviceId, String deviceType, String screenResolution, String timezone) {
        // Model and OS release must be non-null at construction, or checkNotNullParameter throws.
        // The values are only checked here, never kept.
        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        Intrinsics.checkNotNullParameter(osVersion, "osVersion");
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.screenResolution = screenResolution;
        this.timezone = timezone;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DeviceInfo)) return false;
        DeviceInfo that = (DeviceInfo) obj;
        // deviceId and deviceType are dereferenced directly, so a null in this object throws
        // NullPointerException. The later fields go through the null-tolerant areEqual.
        if (!deviceId.equals(that.deviceId) || !deviceType.equals(that.deviceType)) return false;
        String deviceModel = Build.MODEL;
        if (!Intrinsics.areEqual(deviceModel, deviceModel)) return false;
        String osVersion = Build.VERSION.RELEASE;
        return Intrinsics.areEqual(osVersion, osVersion) &&
                Intrinsics.areEqual(screenResolution, that.screenResolution) &&
                Intrinsics.areEqual(timezone, that.timezone);
    }

    @Override
    public int hashCode() {
        // The running hash starts as deviceId's hash times 31. Helpers then fold in deviceType and
        // then the live model string, each with multiplier 31.
        int result = dispatch.HashBuilder.mixString(HashSupport.mixHash(deviceId.hashCode() * 31, 31, deviceType), 31, Build.MODEL);
        // -861391249 is "android".hashCode(), the fixed platform value.
        result = ((Build.VERSION.RELEASE.hashCode() + result) * 31 - 861391249) * 31;
        // Null resolution or timezone adds 0. So two records that match elsewhere and both have
        // these fields null hash alike.
        result = (result + (screenResolution == null ? 0 : screenResolution.hashCode())) * 31;
        return result + (timezone != null ? timezone.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Model and OS are printed as read at call time, and the platform is fixed text. The
        // helper receives the builder, the timezone and the closing parenthesis to finish the
        // string.
        return dispatch.HashBuilder.appendAndClose(new StringBuilder("DeviceInfo(deviceId=").append(deviceId)
                .append(", deviceType=").append(deviceType)
                .append(", deviceModel=").append(Build.MODEL)
                .append(", osVersion=").append(Build.VERSION.RELEASE)
                .append(", platform=android, screenResolution=").append(screenResolution)
                .append(", timezone="), timezone, ')');
    }
}
