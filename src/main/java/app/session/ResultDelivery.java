package app.session;

/**
 * What the session manager decided under its lock: an ImmediateResult to hand back as it is, or a
 * VerificationRequest to verify outside the lock.
 */
public abstract class ResultDelivery {
}
