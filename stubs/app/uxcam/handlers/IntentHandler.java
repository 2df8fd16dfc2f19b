// Stand-in: WakeLockHolder of Firebase Cloud Messaging (no registry here serves Firebase) as
// app.uxcam.handlers.IntentHandler, the name the first commit calls it by: once a wakeful intent
// has been handled, its wake lock is released. Intents are started without wake locks here, so
// there is none to release and the intent is only marked as done.
package app.uxcam.handlers;

import android.content.Intent;

public final class IntentHandler {

    private IntentHandler() {
    }

    public static void handle(Intent intent) {
        intent.removeExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent");
    }
}
