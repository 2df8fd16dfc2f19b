/*
 * Inserts clip content into a TextView's editable text. Payloads from source 2 are handed back
 * untouched. For any other source, each clip item is coerced to text and written at the selection,
 * and null is returned. The first non-null item replaces the selection, and later items are
 * appended, each after a newline.
 */
package app.core;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import viewcompat.ContentPayload;
import viewcompat.ContentAccess;

public final class ReceiveContentHandler {
    public static ContentPayload onReceiveContent(View view, ContentPayload payload) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        ContentAccess contentAccess = payload.compat;
        if (contentAccess.getSource() == 2) {
            return payload;
        }
        ClipData clip = contentAccess.getClip();
        int flags = contentAccess.getFlags();
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        int inserted = 0;
        int index = 0;
        while (true) {
            if (index < clip.getItemCount()) {
                ClipData.Item itemAt = clip.getItemAt(index);
                CharSequence coerceToStyledText;
                // Flag bit 1 asks for plain text, so any Spanned result is turned into a String to
                // drop its styling.
                if ((flags & 1) != 0) {
                    coerceToStyledText = itemAt.coerceToText(context);
                    if (coerceToStyledText instanceof Spanned) {
                        coerceToStyledText = coerceToStyledText.toString();
                    }
                } else {
                    coerceToStyledText = itemAt.coerceToStyledText(context);
                }
                if (coerceToStyledText != null) {
                    if (inserted == 0) {
                        // Either end may come first or be -1. For example, start 7 and end 3 give
                        // the range 3..7, and -1 clamps to 0. Collapsing the cursor to the range
                        // end before replace leaves it after the inserted text, which is where
                        // later items get appended.
                        int selectionStart = Selection.getSelectionStart(editable);
                        int selectionEnd = Selection.getSelectionEnd(editable);
                        int max = Math.max(0, Math.min(selectionStart, selectionEnd));
                        int max2 = Math.max(0, Math.max(selectionStart, selectionEnd));
                        Selection.setSelection(editable, max2);
                        editable.replace(max, max2, coerceToStyledText);
                        inserted = 1;
                    } else {
                        editable.insert(Selection.getSelectionEnd(editable), "\n");
                        editable.insert(Selection.getSelectionEnd(editable), coerceToStyledText);
                    }
                }
                index++;
            } else {
                return null;
            }
        }
    }
}
