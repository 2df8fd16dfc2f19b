// Stand-in: a main-thread step of the Firebase Crashlytics Flutter plugin (no registry here serves
// Flutter plugins) under the invented package delivery: hands one reason to the record sink. kind
// names the step.
package delivery;

import sinks.RecordSink;

public final class DeliverTask implements Runnable {

    public final int kind;
    public final RecordSink sink;
    public final String reason;

    public DeliverTask(int kind, RecordSink sink, String reason) {
        this.kind = kind;
        this.sink = sink;
        this.reason = reason;
    }

    @Override
    public void run() {
        sink.record(reason);
    }
}
