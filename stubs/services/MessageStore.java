// Stand-in: the Firebase Messaging Flutter plugin's message store (FlutterFirebaseMessagingStore)
// under the name services.MessageStore: keeps each notification message by its id (the extra
// "google.message_id"), so the Dart side can ask for the message that opened the app.
package services;

import java.util.LinkedHashMap;

public final class MessageStore {
    private static MessageStore instance;

    public final LinkedHashMap<String, FcmMessage> messages = new LinkedHashMap<>();

    public static synchronized MessageStore getInstance() {
        if (instance == null) {
            instance = new MessageStore();
        }
        return instance;
    }

    public synchronized void store(FcmMessage message) {
        String id = message.bundle.getString("google.message_id");
        messages.put(id != null ? id : String.valueOf(messages.size()), message);
    }
}
