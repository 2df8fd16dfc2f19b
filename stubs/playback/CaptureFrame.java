// Stand-in: the SEI consumer callback of androidx.media3's extractors (the lambda SeiReader hands
// each SEI message to) under the invented name playback.CaptureFrame: consumes one SEI payload at
// its presentation time.
package playback;

public interface CaptureFrame {
    void consume(long presentationTimeUs, FrameBuffer seiBuffer);
}
