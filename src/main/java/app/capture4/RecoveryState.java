/*
 * Immutable record of failure and grace counts tied to a document value; the one-argument
 * constructor starts failures, graceUsed and graceRemaining at zero. equals, hashCode and toString
 * cover all four fields.
 */
package app.capture4;

import dispatch.HashBuilder;
import files.FileNames;

public final class RecoveryState {
    public final int failures;

    public final int graceUsed;

    public final int graceRemaining;

    public final long document;

    public RecoveryState(long document) {
        // Delegates with all three counts at 0, so RecoveryState(d) equals RecoveryState(0, 0, 0,
        // d).
        this(0, 0, 0, document);
    }

    public RecoveryState(int failures, int graceUsed, int graceRemaining, long document) {
        this.document = document;
        this.failures = failures;
        this.graceUsed = graceUsed;
        this.graceRemaining = graceRemaining;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecoveryState)) {
            return false;
        }
        RecoveryState recovery = (RecoveryState) obj;
        // document is checked first, then failures, graceUsed and graceRemaining; any difference
        // makes the states unequal.
        if (this.document != recovery.document) {
            return false;
        }
        if (this.failures != recovery.failures) {
            return false;
        }
        if (this.graceUsed != recovery.graceUsed) {
            return false;
        }
        return this.graceRemaining == recovery.graceRemaining;
    }

    @Override
    public final int hashCode() {
        // Starts from the document hash times 31 and folds in failures and graceUsed through
        // FileNames.combine before adding graceRemaining.
        int document = Long.hashCode(this.document) * 31;
        int combine = FileNames.combine(
                this.failures,
                document
        );
        int combine2 = FileNames.combine(
                this.graceUsed,
                combine
        );
        return Integer.hashCode(
                this.graceRemaining
        ) + combine2;
    }

    @Override
    public final String toString() {
        // The text lists document first even though it is the last constructor parameter.
        StringBuilder sb = new StringBuilder("Recovery(document=");
        sb.append(this.document);
        sb.append(", failures=");
        sb.append(this.failures);
        sb.append(", graceUsed=");
        sb.append(this.graceUsed);
        sb.append(", graceRemaining=");
        return HashBuilder.appendInt(sb, this.graceRemaining, ')');
    }
}
