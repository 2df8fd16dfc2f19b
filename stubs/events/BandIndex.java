// Stand-in: androidx.media3's DeviceInfo under the invented name events.BandIndex: whether playback
// is local or remote and its volume range.
package events;

public final class BandIndex {
    public final int playbackType;
    public final int minVolume;
    public final int maxVolume;

    public BandIndex(int playbackType, int minVolume, int maxVolume) {
        this.playbackType = playbackType;
        this.minVolume = minVolume;
        this.maxVolume = maxVolume;
    }
}
