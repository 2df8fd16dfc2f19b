// Stand-in: Id3Decoder.FramePredicate of media3 (an AAR no registry here puts on a class path)
// under the invented package tags: which ID3 frames to decode, by tag major version and frame id.
package tags;

public interface FrameFilter {

    boolean evaluate(int majorVersion, String frameId);
}
