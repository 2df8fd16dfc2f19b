// Stand-in: Metadata of media3 (an AAR no registry here puts on a class path) under the invented
// package media: the entries read from a media file's tag, here the ID3 frames (id and body).
package media;

import java.util.Collections;
import java.util.List;

public final class TagMetadata {

    public final List<Entry> entries;

    public TagMetadata(List<Entry> entries) {
        this.entries = Collections.unmodifiableList(entries);
    }

    /** One ID3 frame. */
    public static final class Entry {
        public final String id;
        public final byte[] data;

        public Entry(String id, byte[] data) {
            this.id = id;
            this.data = data;
        }
    }
}
