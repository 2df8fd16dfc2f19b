// Stand-in: androidx.emoji2's EmojiSpan (an AAR no registry here serves) under the invented package
// emoji: the span an emoji sequence is drawn with.
package emoji;

import android.text.style.ReplacementSpan;

public abstract class EmojiSpan extends ReplacementSpan {
}
