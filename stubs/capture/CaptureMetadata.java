// Stand-in: androidx.media3's SubtitleExtractor under the invented name capture.CaptureMetadata:
// every encoded segment is kept in segments; the ones at or after the seek position (unset:
// -9223372036854775807) are also written out.
package capture;

import java.util.ArrayList;
import java.util.List;

public final class CaptureMetadata {
    public final List segments = new ArrayList();
    public final List<EncodedSegment> written = new ArrayList<>();
    public long seekPosition = -9223372036854775807L;

    public void output(EncodedSegment segment) {
        written.add(segment);
    }
}
