// Stand-in: Firebase installations' PersistedInstallationEntry (no registry here serves Firebase)
// under the obfuscated name Z4.b_2: what is stored of an app installation. a the Firebase
// installation id, b the registration status as an unboxed enum (1 ATTEMPT_MIGRATION,
// 2 NOT_GENERATED, 3 UNREGISTERED, 4 REGISTERED, 5 REGISTER_ERROR; see u.h_2), c the auth token,
// d the refresh token, e how many seconds the token lasts, f when it was made (epoch seconds),
// g the last error.
package Z4;

public final class b_2 {
    /** firebaseInstallationId */
    public final String a;
    /** registrationStatus */
    public final int b;
    /** authToken */
    public final String c;
    /** refreshToken */
    public final String d;
    /** expiresInSecs */
    public final long e;
    /** tokenCreationEpochInSecs */
    public final long f;
    /** fisError */
    public final String g;

    public b_2(String fid, int registrationStatus, String authToken, String refreshToken, long expiresInSecs,
            long tokenCreationEpochInSecs, String fisError) {
        this.a = fid;
        this.b = registrationStatus;
        this.c = authToken;
        this.d = refreshToken;
        this.e = expiresInSecs;
        this.f = tokenCreationEpochInSecs;
        this.g = fisError;
    }
}
