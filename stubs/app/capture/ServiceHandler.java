// Stand-in: the Runnable adapter of the BrimeLio Flutter plugin (bundled under the invented
// package app.capture) that runs a posted step.
package app.capture;

import kotlin.jvm.functions.Function0;

/** Runs a plugin step posted to a handler. Kind 0 invokes the step. */
public final class ServiceHandler implements Runnable {
    public final Function0 step;
    public final int kind;

    public ServiceHandler(Function0 step, int kind) {
        this.step = step;
        this.kind = kind;
    }

    @Override
    public final void run() {
        step.invoke();
    }
}
