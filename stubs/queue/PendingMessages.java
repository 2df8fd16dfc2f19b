// Stand-in: the Firebase Messaging Flutter plugin's live message holder
// (FlutterFirebaseRemoteMessageLiveData) under the invented name queue.PendingMessages: the last
// message received while the app is in the foreground, for the plugin to hand to Dart.
package queue;

import services.FcmMessage;

public final class PendingMessages {
    public static PendingMessages instance;

    public volatile FcmMessage latest;

    public void post(FcmMessage message) {
        latest = message;
    }
}
