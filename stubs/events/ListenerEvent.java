// Stand-in: the analytics events of media3's DefaultAnalyticsCollector (an AAR no registry here puts
// on a class path) under the invented name events.ListenerEvent: one ListenerSet.Event, the kind
// naming the AnalyticsListener callback it makes (22: the player was released). The collector
// stand-in attaches no analytics listener, so invoke only takes the listener it would call.
package events;

public final class ListenerEvent implements listeners.ListenerEvent {

    public final int kind;

    public ListenerEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
    }
}
