// Stand-in: androidx.emoji2's EmojiTextWatcher (emoji2-viewsintegration; an AAR no registry here
// serves) under the invented package emojiwidget: watches an EditText's text for emoji while
// enabled, with the callback that waits for EmojiCompat to load. install processes the text in
// place; the emoji font never loads here, so the text is left as it is.
package emojiwidget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import emoji.EmojiCompat;
import markers.MarkerState;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled = true;
    public MarkerState initCallback;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void install(EditText editText, EmojiCompat processor) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
