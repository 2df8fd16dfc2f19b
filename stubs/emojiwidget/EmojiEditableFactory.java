// Stand-in: androidx.emoji2's EmojiEditableFactory under the invented package emojiwidget: the
// editable factory set on emoji EditTexts (one per process), and the platform's DynamicLayout
// change-watcher class it looks up once.
package emojiwidget;

import android.text.Editable;

public final class EmojiEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile EmojiEditableFactory instance;
    public static Class changeWatcherClass;
}
