// Stand-in: androidx.emoji2's EmojiCompat.GlyphChecker owner as the emoji processor sees it, under
// the invented name emoji.EmojiCompatBase; EmojiCompat is the one kind.
package emoji;

public abstract class EmojiCompatBase {
}
