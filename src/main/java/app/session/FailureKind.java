package app.session;

/**
 * Why an upload failed: a refusal from the client side (4xx), the server (5xx), a missing or
 * unusable upload configuration, a file skipped by the upload rules, a check after the upload
 * (such as the ETag against the MD5) that did not pass, or a request that got no answer.
 */
public enum FailureKind {
    CLIENT,
    SERVER,
    CONFIG,
    SKIPPED,
    VALIDATION,
    NETWORK
}
