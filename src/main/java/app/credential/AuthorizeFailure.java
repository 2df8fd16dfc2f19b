/*
 * An immutable AuthResponse describing a failed authorization by status type, message and details,
 * with value-based equality.
 */
package app.credential;

import messages.DeepEquality;

public final class AuthorizeFailure extends AuthResponse {

    public final AuthStatus type;

    public final String message;

    public final String details;

    public AuthorizeFailure(AuthStatus authStatus, String message, String details) {
        this.type = authStatus;
        this.message = message;
        this.details = details;
    }

    /**
     * Equal only to an object of exactly this class whose three fields all match under
     * DeepEquality.deepEquals. The same instance is equal without any field comparison.
     */
    @Override
    public final boolean equals(Object o) {
        if (o != null && o.getClass().equals(AuthorizeFailure.class)) {
            if (this != o) {
                AuthorizeFailure other = (AuthorizeFailure) o;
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
        // Starts from the class hash and folds in type, message and details with a factor of 31,
        // in the same order equals compares them. Fields added here must also be added to equals
        // and toString.
        int hash = AuthorizeFailure.class.hashCode() * 31;
        hash = (DeepEquality.deepHash(this.type) + hash) * 31;
        hash = (DeepEquality.deepHash(this.message) + hash) * 31;
        return DeepEquality.deepHash(this.details) + hash;
    }

    @Override
    public final String toString() {
        return "AuthorizeFailure(type=" + this.type + ", message=" + this.message + ", details=" + this.details + ")";
    }
}
