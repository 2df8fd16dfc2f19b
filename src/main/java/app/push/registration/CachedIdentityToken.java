/*
 * Holds an identity token with the distinct id and app id it was minted for, as an immutable
 * value. RegistrationWorker stores one in PushRegistration.cachedIdentityToken when a provider
 * returns a token, and RegistrationTask and UnregisterCallback set that field back to null to drop
 * it.
 */
package app.push.registration;

import app.session.SessionCodes;
import kotlin.jvm.internal.Intrinsics;

public final class CachedIdentityToken {
    public final String token;
    public final String distinctId;
    public final String appId;

    /**
     * All three values are required, and a null argument fails the Kotlin null check before any
     * field is set.
     */
    public CachedIdentityToken(String token, String distinctId, String appId) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(distinctId, "distinctId");
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.token = token;
        this.distinctId = distinctId;
        this.appId = appId;
    }

    /**
     * Tokens are equal only when token, distinct id and app id all match, so a token minted for
     * another user or app compares unequal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CachedIdentityToken)) {
            return false;
        }
        CachedIdentityToken cachedIdentityToken = (CachedIdentityToken) obj;
        if (!Intrinsics.areEqual(this.token, cachedIdentityToken.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.distinctId, cachedIdentityToken.distinctId)) {
            return false;
        }
        return Intrinsics.areEqual(this.appId, cachedIdentityToken.appId);
    }

    /**
     * Combines the hashes of all three fields, the same fields that equals compares.
     */
    public final int hashCode() {
        return this.appId.hashCode() + io.flutter.view.e_2.d(this.token.hashCode() * 31, 31, this.distinctId);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("CachedIdentityToken(token=");
        sb.append(this.token);
        sb.append(", distinctId=");
        sb.append(this.distinctId);
        sb.append(", appId=");
        return SessionCodes.appendStringChar(sb, this.appId, ')');
    }
}
