// Stand-in: an event lambda of media3's DefaultAnalyticsCollector (an AAR no registry here puts on
// a class path) under the invented package analytics; kind names the event (0: player released).
package analytics;

public final class AnalyticsEvent {

    public final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }
}
