/*
 * An immutable pair of boolean flags with value equality, hashing and a toString that names both
 * fields.
 */
package app.credential;

import messages.DeepEquality;

public final class GetCredentialRequestGoogleIdOptionParams {

    public final boolean filterToAuthorized;

    public final boolean autoSelectEnabled;

    public GetCredentialRequestGoogleIdOptionParams(boolean filterToAuthorized, boolean autoSelectEnabled) {
        this.filterToAuthorized = filterToAuthorized;
        this.autoSelectEnabled = autoSelectEnabled;
    }

    /**
     * Both booleans are passed to DeepEquality.deepEquals, and the first mismatch makes the
     * objects unequal. The same instance is equal at once.
     */
    @Override
    public final boolean equals(Object o) {
        if (o != null && o.getClass().equals(GetCredentialRequestGoogleIdOptionParams.class)) {
            if (this != o) {
                GetCredentialRequestGoogleIdOptionParams other = (GetCredentialRequestGoogleIdOptionParams) o;
                if (!DeepEquality.deepEquals(this.filterToAuthorized, other.filterToAuthorized) || !DeepEquality.deepEquals(this.autoSelectEnabled, other.autoSelectEnabled)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hash is ((class hash * 31) + hash of filterToAuthorized) * 31 + hash of
        // autoSelectEnabled. Swapping the two flags' values can therefore change the hash, just as
        // it changes equality.
        int hash = GetCredentialRequestGoogleIdOptionParams.class.hashCode() * 31;
        hash = (DeepEquality.deepHash(this.filterToAuthorized) + hash) * 31;
        return DeepEquality.deepHash(this.autoSelectEnabled) + hash;
    }

    @Override
    public final String toString() {
        // For example, true and false print as
        // GetCredentialRequestGoogleIdOptionParams(filterToAuthorized=true,
        // autoSelectEnabled=false).
        return "GetCredentialRequestGoogleIdOptionParams(filterToAuthorized=" + this.filterToAuthorized + ", autoSelectEnabled=" + this.autoSelectEnabled + ")";
    }
}
