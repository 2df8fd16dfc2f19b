// Stand-in: androidx.media3's ListenerSet.Event under the invented name listeners.ListenerEvent:
// one event, sent to each listener in turn.
package listeners;

public interface ListenerEvent {
    void invoke(Object listener);
}
