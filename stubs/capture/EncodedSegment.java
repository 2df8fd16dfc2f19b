// Stand-in: a transcoded subtitle sample of androidx.media3's SubtitleExtractor under the invented
// name capture.EncodedSegment: its start time and the encoded cues.
package capture;

public final class EncodedSegment {
    public final long startTime;
    public final byte[] data;

    public EncodedSegment(long startTime, byte[] data) {
        this.startTime = startTime;
        this.data = data;
    }
}
