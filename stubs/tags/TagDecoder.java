// Stand-in: Id3Decoder of media3 (an AAR no registry here puts on a class path) under the invented
// package tags: splits an ID3v2 tag (version 2.3 or 2.4, 10-byte header included) into its frames,
// keeping those the filter accepts (all when there is none). A tag it can't read gives null.
package tags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.TagMetadata;

public final class TagDecoder {

    private final FrameFilter filter;

    public TagDecoder(FrameFilter filter) {
        this.filter = filter;
    }

    public TagMetadata decode(int size, byte[] data) {
        if (size < 10 || data[0] != 'I' || data[1] != 'D' || data[2] != '3') {
            return null;
        }
        int major = data[3] & 0xFF;
        if (major != 3 && major != 4) {
            return null;
        }
        List<TagMetadata.Entry> entries = new ArrayList<>();
        int position = 10;
        int end = Math.min(size, data.length);
        while (position + 10 <= end) {
            String id = new String(data, position, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (id.charAt(0) == 0) {
                break;
            }
            int frameSize = major == 4
                    ? ((data[position + 4] & 0x7F) << 21) | ((data[position + 5] & 0x7F) << 14)
                            | ((data[position + 6] & 0x7F) << 7) | (data[position + 7] & 0x7F)
                    : ((data[position + 4] & 0xFF) << 24) | ((data[position + 5] & 0xFF) << 16)
                            | ((data[position + 6] & 0xFF) << 8) | (data[position + 7] & 0xFF);
            int bodyStart = position + 10;
            if (frameSize < 0 || bodyStart + frameSize > end) {
                break;
            }
            if (filter == null || filter.evaluate(major, id)) {
                entries.add(new TagMetadata.Entry(id, Arrays.copyOfRange(data, bodyStart, bodyStart + frameSize)));
            }
            position = bodyStart + frameSize;
        }
        return new TagMetadata(entries);
    }
}
