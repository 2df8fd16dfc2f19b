// Stand-in: media3's DefaultAudioSink (an AAR no registry here puts on a class path) under the
// invented name audio.CaptureRequest, as far as the audio track position tracker reaches it: the
// flag that asks the sink to flush its track at the next write, set once a stuck playback head has
// been seen for long enough.
package audio;

public final class CaptureRequest {

    /** set to have the track flushed before the next buffer is written */
    public volatile boolean flushRequested;
}
