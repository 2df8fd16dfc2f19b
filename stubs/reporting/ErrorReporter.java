// Stand-in: the Firebase Crashlytics Flutter plugin (FlutterFirebaseCrashlyticsPlugin; no registry
// here serves Flutter plugins) under the invented package reporting: a build id that overrides
// the one of recorded Dart errors, the Dart-side listener told of each error's reason, and the
// failure answer of its calls.
package reporting;

import app.runner.ResultFactory;
import channel.ResultHandler;
import sinks.RecordSink;

public final class ErrorReporter {

    /** set by the app to replace the build id Dart errors carry; null keeps theirs */
    public String buildIdOverride;
    /** the Dart-side listener; null while none listens */
    public RecordSink recordSink;

    /** Answers the call with a failed kotlin.Result of e. */
    public static void reportFailure(ResultHandler resultHandler, Exception e) {
        resultHandler.invoke(k7.f.boxImpl(ResultFactory.createFailure(e)));
    }
}
