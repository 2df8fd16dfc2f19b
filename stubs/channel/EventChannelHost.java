// Stand-in: the Flutter engine's EventChannel under the invented name channel.EventChannelHost: a
// named stream to the Dart side with one stream handler. The engine is a host that can't be had
// here, so no Dart side ever listens.
package channel;

public final class EventChannelHost {
    public final String name;
    public EventStreamHandler handler;

    public EventChannelHost(String name) {
        this.name = name;
    }

    public void setHandler(EventStreamHandler handler) {
        this.handler = handler;
    }
}
