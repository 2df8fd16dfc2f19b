// Stand-in: the outcome of a bundled SDK's verification (third-party code under the invented
// package verification): verified, refused, or expired once the state grew too old.
package verification;

public enum VerificationOutcome {
    VERIFIED,
    REFUSED,
    EXPIRED
}
