// Stand-in: kotlin.NoWhenBranchMatchedException (thrown where an exhaustive when meets a value it
// has no branch for) under the invented name errors.ExhaustiveError; extends it.
package errors;

import kotlin.NoWhenBranchMatchedException;

public class ExhaustiveError extends NoWhenBranchMatchedException {

    /** The callers always pass false; the flag carries nothing the exception needs. */
    public ExhaustiveError(boolean unused) {
        super();
    }
}
