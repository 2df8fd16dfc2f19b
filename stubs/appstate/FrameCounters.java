// Stand-in: androidx.media3's DecoderCounters under the invented name appstate.FrameCounters: the
// frames a decoder skipped and dropped.
package appstate;

public final class FrameCounters {
    public int skippedCount;
    public int droppedCount;
}
