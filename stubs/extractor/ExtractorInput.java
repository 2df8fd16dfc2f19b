// Stand-in: ExtractorInput of media3 (an AAR no registry here puts on a class path) under the
// invented package extractor: media data read in order, with a peek position that can read ahead
// of the read position without moving it. The first commit also reaches it as
// extractor.PeekableInput.
package extractor;

import java.io.IOException;

public interface ExtractorInput {

    /**
     * Peeks length bytes into target at offset. Answers false when the input ends before the first
     * byte and allowEndOfInput is set; ending later throws EOFException.
     */
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    /** Peeks length bytes into target at offset; the end of input throws EOFException. */
    void peekFully(byte[] target, int offset, int length) throws IOException;

    /** Moves the peek position on by length bytes; the same end-of-input rule as peekFully. */
    boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException;

    void advancePeekPosition(int length) throws IOException;

    /** Moves the peek position back to the read position. */
    void resetPeekPosition();
}
