package io.flutter.view;

import dispatch.HashBuilder;

/** A data-class hash step under the name DeviceInfo reaches it by. */
public final class HashSupport {

    private HashSupport() {
    }

    /** (hash + value's hash) * factor; HashBuilder.mixString. */
    public static int mixHash(int hash, int factor, String value) {
        return HashBuilder.mixString(hash, factor, value);
    }
}
