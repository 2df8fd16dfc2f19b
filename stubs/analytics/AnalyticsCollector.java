// Stand-in: DefaultAnalyticsCollector of media3 (an AAR no registry here puts on a class path)
// under the invented package analytics: stamps events with the current time and hands them to its
// listeners, which are released with the player. No analytics listener is attached here, so
// events are only counted.
package analytics;

import android.os.SystemClock;

public final class AnalyticsCollector {

    public final Listeners listeners = new Listeners();
    public int eventCount;

    public EventStamp currentEventTime() {
        return new EventStamp(SystemClock.elapsedRealtime());
    }

    public void sendEvent(EventStamp time, int eventFlag, Object event) {
        if (!listeners.released) {
            eventCount++;
        }
    }

    /** ListenerSet: released once, after which no event reaches a listener. */
    public static final class Listeners {
        public boolean released;

        public void release() {
            released = true;
        }
    }
}
