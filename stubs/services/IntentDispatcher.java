// Stand-in: the Firebase Messaging Flutter plugin's background isolate runner
// (FlutterFirebaseMessagingBackgroundExecutor's dispatch step) under the invented name
// services.IntentDispatcher: hands a message intent to the Dart background handler. No Dart side
// runs here, so the intent is kept as the last one dispatched.
package services;

import android.content.Intent;

public final class IntentDispatcher {
    public volatile Intent lastDispatched;

    public void dispatch(Intent intent) {
        lastDispatched = intent;
    }
}
