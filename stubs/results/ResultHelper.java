// Stand-in: the Firebase Crashlytics Flutter plugin's reply helper (invented package results):
// answers a pigeon callback with a failure.
package results;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

public final class ResultHelper {
    public static final ResultHelper INSTANCE = new ResultHelper();

    private ResultHelper() {
    }

    /** Invokes callback with Result.failure(error). */
    public static void reportError(Function1 callback, Throwable error) {
        callback.invoke(k7.f.boxImpl(ResultKt.createFailure(error)));
    }
}
