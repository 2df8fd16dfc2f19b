/*
 * Value record of the host app's package name, version, optional build identifier and framework
 * type. Equality compares only the four stored fields, while hashCode and toString also include
 * the fixed SDK values that have no fields.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

// app package name, version, build id and framework type; sdk version values are fixed
public final class AppInfo {
    public final String packageName;
    public final String appVersion;
    public final String buildIdentifier;
    public final String frameworkType;

    public AppInfo(String packageName, String appVersion, String buildIdentifier, String frameworkType) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.buildIdentifier = buildIdentifier;
        this.frameworkType = frameworkType;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppInfo)) {
            return false;
        }
        AppInfo typed = (AppInfo) other;
        if (!Intrinsics.areEqual(this.packageName, typed.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, typed.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buildIdentifier, typed.buildIdentifier)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.frameworkType, typed.frameworkType)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // packageName is dereferenced directly, so it must be non-null for hashing.
        int hash = io.flutter.view.e_2.d(this.packageName.hashCode() * 31, 31, this.appVersion);
        // buildIdentifier is the only field with a null case, and a null one contributes 0 to the
        // hash.
        String buildIdentifier = this.buildIdentifier;
        // the fixed sdk version values are folded in as constants
        hash = dispatch.HashBuilder.combine(((hash + (buildIdentifier == null ? 0 : buildIdentifier.hashCode())) * 31 - 618283309) * 31, 644, 31);
        // frameworkType is added last and, like packageName, must be non-null here.
        return this.frameworkType.hashCode() + hash;
    }

    public final String toString() {
        // The SDK version values are literals, so every AppInfo prints the same ones whatever its
        // fields hold.
        return "AppInfo(packageName=" + this.packageName + ", appVersion=" + this.appVersion + ", buildIdentifier=" + this.buildIdentifier + ", sdkVersion=3.10.10, sdkVersionNumber=644, frameworkType=" + this.frameworkType + ')';
    }
}
