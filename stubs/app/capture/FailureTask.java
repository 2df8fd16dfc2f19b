// Stand-in: a lambda of the BrimeLio Flutter plugin (bundled under the invented package
// app.capture) that answers a method call with its error.
package app.capture;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Answers a plugin method call with the error it failed with. Kind 0 reports the throwable's class
 * name as the code and its message.
 */
public final class FailureTask implements Function0 {
    public final int kind;
    public final P6.r_2 result;
    public final Throwable error;

    public FailureTask(int kind, P6.r_2 result, Throwable error) {
        this.kind = kind;
        this.result = result;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        result.c(error.getClass().getSimpleName(), error.getMessage(), null);
        return Unit.INSTANCE;
    }
}
