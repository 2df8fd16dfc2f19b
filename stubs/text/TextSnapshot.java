// Stand-in: androidx.media3's CueGroup under the invented name text.TextSnapshot: the cues shown at
// one time.
package text;

import java.util.List;

public final class TextSnapshot {
    public final List cues;
    public final long presentationTimeUs;

    public TextSnapshot(List cues, long presentationTimeUs) {
        this.cues = cues;
        this.presentationTimeUs = presentationTimeUs;
    }
}
