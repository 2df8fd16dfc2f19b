// Stand-in: androidx.media3's AnalyticsListener.EventTime under the invented name
// analytics.EventStamp: when an analytics event happened.
package analytics;

public final class EventStamp {
    public final long realtimeMs;

    public EventStamp(long realtimeMs) {
        this.realtimeMs = realtimeMs;
    }
}
