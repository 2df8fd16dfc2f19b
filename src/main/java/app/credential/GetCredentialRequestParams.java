/*
 * Immutable request settings made of a button-flow flag, nested
 * GetCredentialRequestGoogleIdOptionParams and three strings, with value equality, hashing and a
 * toString listing every field.
 */
package app.credential;

import messages.DeepEquality;

public final class GetCredentialRequestParams {

    public final boolean useButtonFlow;

    /**
     * Compared and hashed through DeepEquality like the other fields, so two requests match only
     * when their nested params also match.
     */
    public final GetCredentialRequestGoogleIdOptionParams googleIdOptionParams;

    public final String serverClientId;

    public final String hostedDomain;

    public final String nonce;

    public GetCredentialRequestParams(boolean useButtonFlow, GetCredentialRequestGoogleIdOptionParams getCredentialRequestGoogleIdOptionParams, String serverClientId, String hostedDomain, String nonce) {
        this.useButtonFlow = useButtonFlow;
        this.googleIdOptionParams = getCredentialRequestGoogleIdOptionParams;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.nonce = nonce;
    }

    @Override
    public final boolean equals(Object o) {
        // Requires exactly this class, then compares all five fields in declaration order with
        // DeepEquality.deepEquals, returning false at the first mismatch. The same instance is
        // equal without comparing fields.
        if (o != null && o.getClass().equals(GetCredentialRequestParams.class)) {
            if (this != o) {
                GetCredentialRequestParams other = (GetCredentialRequestParams) o;
                if (!DeepEquality.deepEquals(this.useButtonFlow, other.useButtonFlow) || !DeepEquality.deepEquals(this.googleIdOptionParams, other.googleIdOptionParams) || !DeepEquality.deepEquals(this.serverClientId, other.serverClientId) || !DeepEquality.deepEquals(this.hostedDomain, other.hostedDomain)
                        || !DeepEquality.deepEquals(this.nonce, other.nonce)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the class hash and then each of the five fields with a factor of 31, in the order
        // equals uses. Keep equals, hashCode and toString in step when a field is added or
        // removed, or equal requests may hash differently.
        int hash = GetCredentialRequestParams.class.hashCode() * 31;
        hash = (DeepEquality.deepHash(this.useButtonFlow) + hash) * 31;
        hash = (DeepEquality.deepHash(this.googleIdOptionParams) + hash) * 31;
        hash = (DeepEquality.deepHash(this.serverClientId) + hash) * 31;
        hash = (DeepEquality.deepHash(this.hostedDomain) + hash) * 31;
        return DeepEquality.deepHash(this.nonce) + hash;
    }

    @Override
    public final String toString() {
        // Nested params are printed through their own toString, so the output shows the two flags
        // inline.
        return "GetCredentialRequestParams(useButtonFlow=" + this.useButtonFlow + ", googleIdOptionParams=" + this.googleIdOptionParams + ", serverClientId=" + this.serverClientId + ", hostedDomain=" + this.hostedDomain + ", nonce=" + this.nonce + ")";
    }
}
