package app.session;

/**
 * Abstract base whose constructor passes null up to CopyContinuation.
 */
public abstract class BaseVerificationState extends CopyContinuation {
    protected BaseVerificationState() {
        super(null);
    }
}
