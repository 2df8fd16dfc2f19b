// Stand-in: androidx.media3's Player.Listener under the invented name events.StateListener: told of
// the player's changes; every method does nothing unless a listener overrides it.
package events;

import java.util.List;

import text.TextSnapshot;

public interface StateListener {
    default void onPolicyChanged(CapturePolicy parameters) {
    }

    default void onStateChanged(PlaybackState state) {
    }

    default void onTextChanged(TextSnapshot cues) {
    }

    default void onBandChanged(BandIndex deviceInfo) {
    }

    default void onListChanged(List cues) {
    }
}
