/*
 * Abstract base class that constructs its SessionFunctionRoot parent with a null argument.
 */
package app.session;

public abstract class SessionFunctionBase extends SessionFunctionRoot {

    protected SessionFunctionBase() {
        super(null);
    }
}
