// Stand-in: androidx.media3's SeiReader under the invented name reader.StreamReader: the track
// outputs (e1.H) that closed captions found in SEI messages are written to.
package reader;

public final class StreamReader {
    public final e1.H[] outputs;

    public StreamReader(e1.H[] outputs) {
        this.outputs = outputs;
    }
}
