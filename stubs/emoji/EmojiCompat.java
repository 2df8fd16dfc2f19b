// Stand-in: androidx.emoji2's EmojiProcessor with its DefaultGlyphChecker, under the invented name
// emoji.EmojiCompat: whether the system font can draw a character sequence. builders is the
// per-thread buffer the sequence is built in.
package emoji;

import android.graphics.Paint;

public final class EmojiCompat extends EmojiCompatBase {

    /** DefaultGlyphChecker: asks the platform paint whether it has a glyph for the text. */
    public static final class GlyphChecker {
        private final Paint paint = new Paint();

        public boolean hasGlyph(String text) {
            return paint.hasGlyph(text);
        }
    }

    public static final ThreadLocal builders = new ThreadLocal();

    public final GlyphChecker glyphChecker = new GlyphChecker();
}
