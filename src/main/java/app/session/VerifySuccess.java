/*
 * Successful verification result holding the verified settings, optional upload tokens, metadata
 * and the raw JSON response, with equality over all four.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class VerifySuccess extends VerifyResult {
    public final VerifiedSettings verifiedSettings;
    public final UploadTokens uploadTokens;
    public final VerificationMetadata metadata;
    public final JSONObject rawResponse;

    public VerifySuccess(VerifiedSettings verifiedSettings, UploadTokens uploadTokens, VerificationMetadata metadata, JSONObject rawResponse) {
        this.verifiedSettings = verifiedSettings;
        this.uploadTokens = uploadTokens;
        this.metadata = metadata;
        this.rawResponse = rawResponse;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VerifySuccess)) return false;
        VerifySuccess result = (VerifySuccess) other;
        // Fields are compared in declaration order with areEqual, so null tokens or a null
        // response on both sides count as equal.
        if (!Intrinsics.areEqual(this.verifiedSettings, result.verifiedSettings)) return false;
        if (!Intrinsics.areEqual(this.uploadTokens, result.uploadTokens)) return false;
        if (!Intrinsics.areEqual(this.metadata, result.metadata)) return false;
        return Intrinsics.areEqual(this.rawResponse, result.rawResponse);
    }

    @Override
    public final int hashCode() {
        // verifiedSettings and metadata are dereferenced, so both must be non-null to hash, while
        // a null uploadTokens or rawResponse contributes 0.
        int hash = this.verifiedSettings.hashCode();
        UploadTokens tokens = this.uploadTokens;
        hash = hash * 31 + (tokens == null ? 0 : tokens.hashCode());
        hash = hash * 31 + this.metadata.hashCode();
        hash = hash * 31;
        JSONObject rawResponse = this.rawResponse;
        return hash + (rawResponse == null ? 0 : rawResponse.hashCode());
    }

    @Override
    public final String toString() {
        return "Success(verifiedSettings=" + this.verifiedSettings + ", uploadTokens=" + this.uploadTokens + ", metadata=" + this.metadata + ", rawResponse=" + this.rawResponse + ")";
    }
}
