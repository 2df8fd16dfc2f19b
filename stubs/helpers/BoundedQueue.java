// Stand-in: androidx.emoji2's EmojiEditTextHelper (an AAR no registry here serves) under the
// invented name helpers.BoundedQueue: its helper for the EditText (primary), which is the first
// commit's a_2 kind 22: the emoji text watcher and editable factory installed on it.
package helpers;

import android.widget.EditText;

import com.talralin.flutterlocalnotifications.a_2;

public final class BoundedQueue {
    public final Object primary;

    public BoundedQueue(EditText editText) {
        this.primary = new a_2(editText, 22);
    }
}
