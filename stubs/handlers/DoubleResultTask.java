// Stand-in: a main-thread reply step of a Flutter plugin (no registry here serves Flutter plugins)
// under the invented package handlers: answers the Dart side with a number.
package handlers;

import callbacks.ResultCallback;

public final class DoubleResultTask implements Runnable {

    public final ResultCallback result;
    public final double value;

    public DoubleResultTask(ResultCallback result, double value) {
        this.result = result;
        this.value = value;
    }

    @Override
    public void run() {
        result.success(value);
    }
}
