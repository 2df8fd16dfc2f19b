// Stand-in for the Flutter engine's message reply (BasicMessageChannel.Reply): the plugin answers
// the Dart side through it. With no Dart side, a reply goes nowhere.
package bridge;

public interface ReplyBridge {

    /** Sends reply (the wrapped value, or [type, message, details] for an error) to Dart. */
    void reply(Object reply);
}
