/*
 * A MaskListener wrapping a single GoogleUserProfile credential, with value equality on that
 * profile.
 */
package app.credential;

import messages.DeepEquality;

public final class GetCredentialSuccess extends MaskListener {

    public final GoogleUserProfile credential;

    public GetCredentialSuccess(GoogleUserProfile credential) {
        this.credential = credential;
    }

    @Override
    public final boolean equals(Object o) {
        // Requires exactly this class. Identity returns true at once; otherwise only the
        // credential fields are compared with DeepEquality.deepEquals.
        if (o != null && o.getClass().equals(GetCredentialSuccess.class)) {
            if (this == o) {
                return true;
            }
            GetCredentialSuccess other = (GetCredentialSuccess) o;
            return DeepEquality.deepEquals(this.credential, other.credential);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The result is the class hash times 31 plus the deep hash of the credential, so equal
        // credentials give equal hashes.
        int hash = GetCredentialSuccess.class.hashCode() * 31;
        return DeepEquality.deepHash(this.credential) + hash;
    }

    @Override
    public final String toString() {
        return "GetCredentialSuccess(credential=" + this.credential + ")";
    }
}
