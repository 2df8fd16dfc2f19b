// Stand-in: the Firebase Crashlytics Flutter plugin's API handler (no registry here serves Flutter
// plugins) under the invented package crashhandling: answers a failed call with the error.
package crashhandling;

import replies.ReplyCallback;

public final class CrashlyticsHandler {

    public static void sendError(ReplyCallback callback, Exception error) {
        callback.invoke(k7.f.boxImpl(kotlin.ResultKt.createFailure(error)));
    }
}
