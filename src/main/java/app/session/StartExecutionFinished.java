/*
 * Visibility event recording that a start attempt finished: the token identifying the attempt, the
 * pending request, two flags and the outcome. Equality, hashing and text form cover all five
 * fields.
 */
package app.session;

import support.LazyFactory;
import kotlin.jvm.internal.Intrinsics;

public final class StartExecutionFinished implements VisibilityEvent {
    public final boolean automaticResume;
    public final SessionStartOutcome outcome;
    public final PendingStartRequest request;
    public final long token;
    public final boolean supersedesRecovery;

    public StartExecutionFinished(long token, PendingStartRequest request, boolean automaticResume, boolean supersedesRecovery, SessionStartOutcome outcome) {
        // Request and outcome are checked for null here, and hashCode relies on both being
        // present.
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(outcome, "outcome");
        this.token = token;
        this.request = request;
        this.automaticResume = automaticResume;
        this.supersedesRecovery = supersedesRecovery;
        this.outcome = outcome;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartExecutionFinished)) {
            return false;
        }
        StartExecutionFinished startExecutionFinished = (StartExecutionFinished) obj;
        // outcome is compared with ==, while request is compared with equals and token and the
        // flags by value.
        return this.token == startExecutionFinished.token && Intrinsics.areEqual(this.request, startExecutionFinished.request) && this.automaticResume == startExecutionFinished.automaticResume && this.supersedesRecovery == startExecutionFinished.supersedesRecovery && this.outcome == startExecutionFinished.outcome;
    }

    public final int hashCode() {
        // Fold order: token hash times 31 plus request hash, times 31, then hashBoolean folds in
        // automaticResume and supersedesRecovery, and outcome's hash is added last.
        return this.outcome.hashCode() + LazyFactory.hashBoolean(LazyFactory.hashBoolean((this.request.hashCode() + (Long.hashCode(this.token) * 31)) * 31, this.automaticResume), this.supersedesRecovery);
    }

    public final String toString() {
        return "StartExecutionFinished(token=" + this.token + ", request=" + this.request + ", automaticResume=" + this.automaticResume + ", supersedesRecovery=" + this.supersedesRecovery + ", outcome=" + this.outcome + ")";
    }
}
