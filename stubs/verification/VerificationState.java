// Stand-in: the verification state of a bundled SDK (third-party code under the invented package
// verification), a Kotlin data class as the first commit builds it: the two ids, when it was
// issued, whether it is active, the clock value it was stamped at, its outcome and error, and
// whether it is short-lived. The int argument is the data class's default mask: a set bit takes the
// default (null, false or 0) instead of the value given. copy(state, mask) makes the expired copy:
// the otId is dropped and the outcome becomes EXPIRED, the rest is kept.
package verification;

public final class VerificationState {
    public final String pvId;
    public final String otId;
    public final Long issuedAt;
    public final boolean active;
    public final long timestamp;
    public final VerificationOutcome outcome;
    public final String errorMessage;
    public final boolean shortLived;

    public VerificationState(String pvId, String otId, Long issuedAt, boolean active, long timestamp,
            VerificationOutcome outcome, String errorMessage, int defaults) {
        this(pvId, otId, issuedAt, active, timestamp, outcome, errorMessage, false, defaults);
    }

    private VerificationState(String pvId, String otId, Long issuedAt, boolean active, long timestamp,
            VerificationOutcome outcome, String errorMessage, boolean shortLived, int defaults) {
        this.pvId = (defaults & 1) != 0 ? null : pvId;
        this.otId = (defaults & 2) != 0 ? null : otId;
        this.issuedAt = (defaults & 4) != 0 ? null : issuedAt;
        this.active = (defaults & 8) == 0 && active;
        this.timestamp = (defaults & 16) != 0 ? 0L : timestamp;
        this.outcome = (defaults & 32) != 0 ? null : outcome;
        this.errorMessage = (defaults & 64) != 0 ? null : errorMessage;
        this.shortLived = (defaults & 128) == 0 && shortLived;
    }

    public static VerificationState copy(VerificationState state, int mask) {
        return new VerificationState(state.pvId, null, state.issuedAt, state.active, state.timestamp,
                VerificationOutcome.EXPIRED, state.errorMessage, state.shortLived, 0);
    }
}
