// Stand-in: a listener of the bundled media player's listener set (androidx.media3's
// ListenerSet), under the invented name listeners.Listener: told of each event batch.
package listeners;

import events.Event;

public interface Listener {
    void onEvent(Event event);
}
