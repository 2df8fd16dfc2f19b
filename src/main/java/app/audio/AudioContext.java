package app.audio;

import android.media.AudioAttributes;

/**
 * How a player's audio is played: the usage and content type its attributes carry, and whether the
 * device is kept awake while it plays.
 */
public final class AudioContext {
    public final int usageType;
    public final int contentType;
    public final boolean stayAwake;

    public AudioContext(int usageType, int contentType, boolean stayAwake) {
        this.usageType = usageType;
        this.contentType = contentType;
        this.stayAwake = stayAwake;
    }

    /** The attributes a MediaPlayer or SoundPool is given for this context. */
    public AudioAttributes buildAttributes() {
        return new AudioAttributes.Builder()
                .setUsage(usageType)
                .setContentType(contentType)
                .build();
    }
}
