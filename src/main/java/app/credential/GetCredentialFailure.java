/*
 * An immutable MaskListener holding a CredentialErrorCode, a message and details, with value-based
 * equality and a readable toString.
 */
package app.credential;

import messages.DeepEquality;

public final class GetCredentialFailure extends MaskListener {

    public final CredentialErrorCode type;

    public final String message;

    public final String details;

    public GetCredentialFailure(CredentialErrorCode getCredentialStatus, String message, String details) {
        this.type = getCredentialStatus;
        this.message = message;
        this.details = details;
    }

    /**
     * Equal only to an object of exactly this class whose type, message and details all match
     * under DeepEquality.deepEquals. Identity short-circuits to true.
     */
    @Override
    public final boolean equals(Object o) {
        if (o != null && o.getClass().equals(GetCredentialFailure.class)) {
            if (this != o) {
                GetCredentialFailure other = (GetCredentialFailure) o;
                if (!DeepEquality.deepEquals(this.type, other.type) || !DeepEquality.deepEquals(this.message, other.message) || !DeepEquality.deepEquals(this.details, other.details)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the class hash and the three fields with a factor of 31, in equals order. Objects
        // that are equal therefore hash alike, and any new field must be added to equals, hashCode
        // and toString together.
        int hash = GetCredentialFailure.class.hashCode() * 31;
        hash = (DeepEquality.deepHash(this.type) + hash) * 31;
        hash = (DeepEquality.deepHash(this.message) + hash) * 31;
        return DeepEquality.deepHash(this.details) + hash;
    }

    @Override
    public final String toString() {
        return "GetCredentialFailure(type=" + this.type + ", message=" + this.message + ", details=" + this.details + ")";
    }
}
