// Stand-in: ContentInfoCompat of androidx.core (no registry here serves androidx.core's view
// package) under the invented name viewcompat.ContentPayload: content handed to a view's receive
// listener (a paste, a drop), its data reached through compat.
package viewcompat;

import android.content.ClipData;

public final class ContentPayload {

    /** the content's clip, source and flags */
    public final ContentAccess compat;

    public ContentPayload(ClipData clip, int source, int flags) {
        this.compat = new Fields(clip, source, flags);
    }

    @Override
    public String toString() {
        return "ContentInfoCompat{" + compat + "}";
    }

    private static final class Fields implements ContentAccess {
        private final ClipData clip;
        private final int source;
        private final int flags;

        Fields(ClipData clip, int source, int flags) {
            this.clip = clip;
            this.source = source;
            this.flags = flags;
        }

        @Override
        public ClipData getClip() {
            return clip;
        }

        @Override
        public int getSource() {
            return source;
        }

        @Override
        public int getFlags() {
            return flags;
        }

        @Override
        public String toString() {
            return "clip=" + clip.getDescription() + ", source=" + source + ", flags=" + flags;
        }
    }
}
