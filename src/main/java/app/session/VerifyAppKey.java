package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * Equality depends only on appKey.
 */
public final class VerifyAppKey extends AppLifecycleEvent {
public final String appKey;

public VerifyAppKey(String str) {
    this.appKey = str;
}

public final boolean equals(Object obj) {
    if (this == obj) {
        return true;
    }
    if (!(obj instanceof VerifyAppKey)) {
        return false;
    }
    VerifyAppKey verifyAppKey = (VerifyAppKey) obj;
    return Intrinsics.areEqual(this.appKey, verifyAppKey.appKey);
}

public final int hashCode() {
    // appKey must be non-null here; equals accepts null, but hashing does not.
    return this.appKey.hashCode();
}

public final String toString() {
    return SessionCodes.appendStringChar(new StringBuilder("Verify(appKey="), this.appKey, ')');
}
}
