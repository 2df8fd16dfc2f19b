// Stand-in for the Flutter Firebase Messaging plugin's background executor, the object that hands
// background messages to the Dart isolate the app registered for them (reached as
// FlutterFirebaseMessagingBackgroundService.P). The Flutter engine is a host that can't be had
// here, so no background isolate ever starts: y, "the isolate is ready", stays false, and a
// message handed to O has nowhere to go.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FlutterFirebaseMessagingBackgroundExecutor {

    /** Whether the background Dart isolate has started and takes messages. */
    public final AtomicBoolean y = new AtomicBoolean(false);

    /**
     * Hands the message in intent to the background isolate; latch, when given, is counted down
     * once the isolate is done with it. With no isolate in this host the message is logged and
     * dropped, and the latch is counted down at once so that no waiting thread hangs.
     */
    public void O(Intent intent, CountDownLatch latch) {
        Log.i("FLTFireBGExecutor", "No background Flutter engine in this host; message dropped: " + intent);
        if (latch != null) {
            latch.countDown();
        }
    }
}
