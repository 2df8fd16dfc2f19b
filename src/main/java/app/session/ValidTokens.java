/*
 * Token result wrapping a successful verification as a value type, whose equality, hash and text
 * form all delegate to that result.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class ValidTokens extends TokenResult {
    public final VerifySuccess result;

    public ValidTokens(VerifySuccess successResult2) {
        this.result = successResult2;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ValidTokens)) {
            return false;
        }
        ValidTokens validTokens = (ValidTokens) other;
        // Results are compared with the null-tolerant areEqual, so two wrappers are equal exactly
        // when their results are equal.
        if (!Intrinsics.areEqual(this.result, validTokens.result)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.result.hashCode();
    }

    public final String toString() {
        return "ValidTokens(result=" + this.result + ")";
    }
}
