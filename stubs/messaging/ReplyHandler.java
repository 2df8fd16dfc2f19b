// Stand-in: the Flutter engine's BinaryMessenger reply (BasicMessageChannel.Reply) under the
// invented name messaging.ReplyHandler: gets the Dart side's answer to a message.
package messaging;

public interface ReplyHandler {
    void onReply(Object reply);
}
