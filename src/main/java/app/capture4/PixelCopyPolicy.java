/*
 * Immutable settings for pixel copy retries: the attempt limit, the timeout, the delay between
 * tries and the result codes worth retrying. Only the timeout is configurable, because the
 * constructor fixes one attempt, a 16 ms delay and the codes 2 and 3.
 */
package app.capture4;

import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import app.runner.ResultFactory;

public final class PixelCopyPolicy {
    public final int maxAttempts;
    public final long timeoutMs;
    public final long retryDelayMs;
    public final Set retryableCodes;

    public PixelCopyPolicy(long timeoutMs) {
        // Only membership matters here, since the codes are compared as a set in equals.
        Set of = ArraysKt.toSet(new Integer[]{3, 2});
        int i = 1;
        this.maxAttempts = i;
        this.timeoutMs = timeoutMs;
        this.retryDelayMs = 16;
        this.retryableCodes = of;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PixelCopyPolicy) {
                PixelCopyPolicy pixelCopyPolicy = (PixelCopyPolicy) obj;
                // Two policies are equal when all four fields match.
                if (this.maxAttempts == pixelCopyPolicy.maxAttempts && this.timeoutMs == pixelCopyPolicy.timeoutMs && this.retryDelayMs == pixelCopyPolicy.retryDelayMs && Intrinsics.areEqual(this.retryableCodes, pixelCopyPolicy.retryableCodes)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from maxAttempts times 31, folds in the timeout and then the delay through
        // ResultFactory.combineHash, and adds the code set's hash.
        return this.retryableCodes.hashCode() + ResultFactory.combineHash(this.retryDelayMs, ResultFactory.combineHash(this.timeoutMs, Integer.hashCode(this.maxAttempts) * 31));
    }

    @Override
    public final String toString() {
        return "PixelCopyPolicy(maxAttempts=" + this.maxAttempts + ", timeoutMs=" + this.timeoutMs + ", retryDelayMs=" + this.retryDelayMs + ", retryableCodes=" + this.retryableCodes + ")";
    }
}
