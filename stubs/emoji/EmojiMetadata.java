// Stand-in: androidx.emoji2's TypefaceEmojiRasterizer / EmojiMetadata under the invented package
// emoji: one emoji's entry in the font metadata (a FlatBuffers table) and whether the system font
// has a glyph for it (0 unknown, 1 no, 2 yes).
package emoji;

import flatbuffers.BandIndex;

public final class EmojiMetadata {
    public final BandIndex item;
    public int presence;

    public EmojiMetadata(BandIndex item) {
        this.item = item;
    }

    public BandIndex getBandIndex() {
        return item;
    }
}
