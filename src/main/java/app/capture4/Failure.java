/*
 * Value for a failed capture. It holds a code, the number of attempts made, an optional exception
 * and a flag saying whether the attempt timed out. equals, hashCode and toString cover all four
 * fields. The two-argument constructor leaves error null and timedOut false.
 */
package app.capture4;

import files.FileNames;
import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class Failure implements CaptureResult {
    public final int code;
    public final int attemptCount;
    public final Exception error;
    public final boolean timedOut;

    public Failure(int code, int attemptCount, Exception error, boolean timedOut) {
        this.code = code;
        this.attemptCount = attemptCount;
        this.error = error;
        this.timedOut = timedOut;
    }

    public Failure(int code, int attemptCount) {
        this(code, attemptCount, null, false);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Failure)) {
            return false;
        }
        Failure that = (Failure) other;
        // Exceptions compare with their own equals, which for most exceptions means identity. Two
        // failures with distinct but alike exceptions are therefore unequal.
        if (this.code != that.code || this.attemptCount != that.attemptCount || !Intrinsics.areEqual(this.error, that.error) || this.timedOut != that.timedOut) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Fields are combined in declaration order with a multiplier of 31. A null error adds 0,
        // so failures built with the two-argument constructor still hash.
        int result = Integer.hashCode(this.code) * 31;
        int result2 = FileNames.hashInt(this.attemptCount, result);
        Exception exc = this.error;
        return Boolean.hashCode(this.timedOut) + ((result2 + (exc == null ? 0 : exc.hashCode())) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Failure(code=");
        sb.append(this.code);
        sb.append(", attemptCount=");
        sb.append(this.attemptCount);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", timedOut=");
        return HashBuilder.appendAndClose(sb, this.timedOut, ')');
    }
}
