// Stand-in: androidx.emoji2's EmojiInputConnection under the invented name
// emojiwidget.InputConnectionWrapper: wraps an EditText's input connection and hands every call on.
package emojiwidget;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public final class InputConnectionWrapper extends android.view.inputmethod.InputConnectionWrapper {
    public final EditText editText;

    public InputConnectionWrapper(EditText editText, InputConnection target, EditorInfo editorInfo) {
        super(target, false);
        this.editText = editText;
    }
}
