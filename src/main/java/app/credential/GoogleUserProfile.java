package app.credential;

import messages.DeepEquality;

/**
 * The Google account a sign-in handed back: its names, id, ID token, phone number and picture URL
 * (any of them but id and idToken may be null), compared by value.
 */
public final class GoogleUserProfile {

    public final String displayName;

    public final String familyName;

    public final String givenName;

    public final String id;

    public final String idToken;

    public final String phoneNumber;

    public final String profilePictureUri;

    public GoogleUserProfile(String displayName, String familyName, String givenName, String id, String idToken, String phoneNumber, String profilePictureUri) {
        this.displayName = displayName;
        this.familyName = familyName;
        this.givenName = givenName;
        this.id = id;
        this.idToken = idToken;
        this.phoneNumber = phoneNumber;
        this.profilePictureUri = profilePictureUri;
    }

    /**
     * Exact class match is required; every field goes through DeepEquality.
     */
    @Override
    public final boolean equals(Object o) {
        if (o != null && o.getClass().equals(GoogleUserProfile.class)) {
            if (this != o) {
                GoogleUserProfile other = (GoogleUserProfile) o;
                if (!DeepEquality.deepEquals(this.displayName, other.displayName) || !DeepEquality.deepEquals(this.familyName, other.familyName)
                        || !DeepEquality.deepEquals(this.givenName, other.givenName) || !DeepEquality.deepEquals(this.id, other.id)
                        || !DeepEquality.deepEquals(this.idToken, other.idToken) || !DeepEquality.deepEquals(this.phoneNumber, other.phoneNumber)
                        || !DeepEquality.deepEquals(this.profilePictureUri, other.profilePictureUri)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = GoogleUserProfile.class.hashCode() * 31;
        hash = (DeepEquality.deepHash(this.displayName) + hash) * 31;
        hash = (DeepEquality.deepHash(this.familyName) + hash) * 31;
        hash = (DeepEquality.deepHash(this.givenName) + hash) * 31;
        hash = (DeepEquality.deepHash(this.id) + hash) * 31;
        hash = (DeepEquality.deepHash(this.idToken) + hash) * 31;
        hash = (DeepEquality.deepHash(this.phoneNumber) + hash) * 31;
        return DeepEquality.deepHash(this.profilePictureUri) + hash;
    }

    @Override
    public final String toString() {
        return "GoogleUserProfile(displayName=" + this.displayName + ", familyName=" + this.familyName + ", givenName=" + this.givenName
                + ", id=" + this.id + ", idToken=" + this.idToken + ", phoneNumber=" + this.phoneNumber + ", profilePictureUri=" + this.profilePictureUri + ")";
    }
}
