package app.tasks;

import android.view.Window;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Runs the function held in a ref with a window, reading the ref only when it runs, so a task
 * posted early uses whatever function the ref holds by then. kind tells which call site posted it.
 */
public final class WindowRunnable implements Runnable {
    public final int kind;
    public final ObjectRef action;
    public final Window window;

    public WindowRunnable(int kind, ObjectRef action, Window window) {
        this.kind = kind;
        this.action = action;
        this.window = window;
    }

    @Override
    public final void run() {
        Object function = this.action.element;
        if (function != null) {
            ((Function1) function).invoke(this.window);
        }
    }
}
