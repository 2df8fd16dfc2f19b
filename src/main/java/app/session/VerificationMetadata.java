package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds metadata about the verification state of a session
 */
public final class VerificationMetadata {

    /**
     * Timestamp of the verification (epoch millis)
     */
    public final long verifiedAt;

    /**
     * TTL in seconds, 900 unless left out
     */
    public final Long ttlSeconds;

    /**
     * Verification limits received during verification
     */
    public final VerifyLimits verifyLimits;

    /**
     * Whether this is an offline session
     */
    public final boolean isOfflineSession;

    /**
     * Whether token was obtained from cache (fallback) vs fresh verification
     */
    public final boolean fallbackFromCache;

    /**
     * Result code from the verification response
     */
    public final Integer resultCode;

    /**
     * Bits of {@code defaultsMask}: 1 uses the current time, 2 leaves out the TTL, 4 leaves out the limits,
     * 0x10 clears {@code fallbackFromCache}, 0x20 leaves out the result code.
     */
    public VerificationMetadata(
            long verifiedAt,
            VerifyLimits verifyLimits,
            boolean isOfflineSession,
            Integer resultCode,
            int defaultsMask
    ) {
        // Bit 1 ignores the verifiedAt argument and uses the construction time instead.
        // isOfflineSession is always taken as passed, and bit 8 has no effect.
        this.verifiedAt = (defaultsMask & 1) != 0 ? System.currentTimeMillis() : verifiedAt;
        // The TTL never comes from a caller: it is 900, or null when bit 2 is set.
        this.ttlSeconds = (defaultsMask & 2) != 0 ? null : Long.valueOf(900L);
        this.verifyLimits = (defaultsMask & 4) != 0 ? null : verifyLimits;
        this.isOfflineSession = isOfflineSession;
        // The sense is inverted, so mask 0 gives fallbackFromCache true. Example: mask 0x32 gives
        // ttlSeconds null, fallbackFromCache false and resultCode null, and keeps verifiedAt and
        // verifyLimits.
        this.fallbackFromCache = (defaultsMask & 0x10) == 0;
        this.resultCode = (defaultsMask & 0x20) != 0 ? null : resultCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VerificationMetadata)) {
            return false;
        }
        VerificationMetadata that = (VerificationMetadata) other;
        if (this.verifiedAt != that.verifiedAt) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ttlSeconds, that.ttlSeconds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verifyLimits, that.verifyLimits)) {
            return false;
        }
        if (this.isOfflineSession != that.isOfflineSession) {
            return false;
        }
        if (this.fallbackFromCache != that.fallbackFromCache) {
            return false;
        }
        return Intrinsics.areEqual(this.resultCode, that.resultCode);
    }

    @Override
    public int hashCode() {
        // A null ttlSeconds, verifyLimits or resultCode hashes as 0, so these fields may be null.
        int result = Long.hashCode(this.verifiedAt);
        result = result * 31 + (this.ttlSeconds == null ? 0 : this.ttlSeconds.hashCode());
        result = result * 31 + (this.verifyLimits == null ? 0 : this.verifyLimits.hashCode());
        result = result * 31 + Boolean.hashCode(this.isOfflineSession);
        result = result * 31 + Boolean.hashCode(this.fallbackFromCache);
        return result * 31 + (this.resultCode == null ? 0 : this.resultCode.hashCode());
    }

    @Override
    public String toString() {
        return "VerificationMetadata(verifiedAt=" + this.verifiedAt
                + ", ttlSeconds=" + this.ttlSeconds
                + ", verifyLimits=" + this.verifyLimits
                + ", isOfflineSession=" + this.isOfflineSession
                + ", fallbackFromCache=" + this.fallbackFromCache
                + ", resultCode=" + this.resultCode + ")";
    }
}
