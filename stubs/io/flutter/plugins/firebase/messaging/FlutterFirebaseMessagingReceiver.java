// Stand-in for the Flutter Firebase Messaging plugin's FlutterFirebaseMessagingReceiver, reached
// for its shared table of received notification messages, by message id. The receiving itself is
// the first commit's (app.capture.TaskRunnable, kind 16).
package io.flutter.plugins.firebase.messaging;

import java.util.HashMap;

public final class FlutterFirebaseMessagingReceiver {

    /** Received notification messages, by message id. */
    public static final HashMap<String, Object> notifications = new HashMap<>();

    private FlutterFirebaseMessagingReceiver() {
    }
}
