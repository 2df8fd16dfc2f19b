package app.session;

/**
 * Abstract base whose constructor passes null to the CopyContinuation superclass.
 */
public abstract class SessionStateBase extends CopyContinuation {
    protected SessionStateBase() {
        super(null);
    }
}
