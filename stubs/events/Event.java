// Stand-in: androidx.media3's FlagSet-backed Player.Events as the bundled media player's listener
// set hands it on, under the invented name events.Event: one batch of player events, delivered to
// a listener as it is.
package events;

public interface Event {
}
