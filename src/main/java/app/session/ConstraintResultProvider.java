package app.session;

/** The process-wide result that a deferred video start waits for. */
public final class ConstraintResultProvider {
    private static final ConstraintResult INSTANCE = new ConstraintResult();

    private ConstraintResultProvider() {
    }

    public static ConstraintResult get() {
        return INSTANCE;
    }
}
