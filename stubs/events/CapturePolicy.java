// Stand-in: androidx.media3's PlaybackParameters under the invented name events.CapturePolicy:
// the playback speed and pitch.
package events;

public final class CapturePolicy {
    public final float speed;
    public final float pitch;

    public CapturePolicy(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
