// Stand-in: the media player's period holder (media3's Timeline.Period) under the invented name
// player.CaptureRequest, which the bundled analytics collector passes to its period lookups.
package player;

public final class CaptureRequest {
}
