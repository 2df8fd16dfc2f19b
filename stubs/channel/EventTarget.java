// Stand-in: the Flutter engine's EventChannel.EventSink under the invented name channel.EventTarget:
// where a stream handler sends events to the Dart side.
package channel;

public interface EventTarget {
    void success(Object event);

    void error(String code, String message, Object details);

    void endOfStream();
}
