// Stand-in: the Dart-side listener of the Firebase Crashlytics Flutter plugin (no registry here
// serves Flutter plugins) under the invented package sinks: told the reason of each error recorded.
package sinks;

public interface RecordSink {

    void record(String reason);
}
