// Stand-in: the app metadata message of Play services' measurement SDK (a protocol buffer) under
// the obfuscated name B4_2 (no registry here serves Play services): u() is the app id that the
// upload batch limits are looked up by.
package com.google.android.gms.internal.measurement;

public final class B4_2 {

    private final String appId;

    public B4_2(String appId) {
        this.appId = appId;
    }

    /** the app id */
    public String u() {
        return appId;
    }
}
