// Stand-in: the Flutter engine's EventChannel.StreamHandler under the invented name
// channel.EventStreamHandler: told when the Dart side starts and stops listening.
package channel;

public interface EventStreamHandler {
    void onListen(Object arguments, EventTarget events);

    void onCancel(Object arguments);
}
