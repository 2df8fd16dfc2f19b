/*
 * Immutable pair of an expiry number and an optional cancel URL, with equality, hashing and
 * printing over both fields.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class UploadTokens {
    public final long expiresAt;
    public final String cancelUrl;

    /**
     * The constructor takes the URL first and the expiry second, the reverse of the field order.
     */
    public UploadTokens(String str, long j) {
        this.expiresAt = j;
        this.cancelUrl = str;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadTokens)) {
            return false;
        }
        UploadTokens uploadTokens = (UploadTokens) obj;
        // Compares the expiry first and then the URL with Intrinsics.areEqual, so two null URLs
        // are equal.
        if (this.expiresAt != uploadTokens.expiresAt) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelUrl, uploadTokens.cancelUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = Long.hashCode(this.expiresAt) * 31;
        String str = this.cancelUrl;
        // With a null cancelUrl the hash is Long.hashCode(expiresAt) * 31, because the URL adds 0.
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("UploadTokens(expiresAt=");
    sb.append(this.expiresAt);
    sb.append(", cancelUrl=");
    sb.append(this.cancelUrl);
    sb.append(')');
    return sb.toString();
}
}
