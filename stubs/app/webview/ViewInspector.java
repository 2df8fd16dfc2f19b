// Stand-in: the datatransport SDK's uptime clock (no registry here serves it) under the invented
// name app.webview.ViewInspector; kind is the factory index it was made by. The same name also
// serves the touch tracker (TouchOcclusionTracker) as its view inspector: describeClass and
// applyViewDetails, the product's own small helpers for a touched view.
package app.webview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;

import screen.ScreenAction;

public final class ViewInspector {
    public final int kind;

    public ViewInspector(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return android.os.SystemClock.elapsedRealtime();
    }

    /**
     * The class names from cls up to android.view.View, most specific first; a class outside the
     * View tree gives its whole chain below Object.
     */
    public JSONArray describeClass(Class cls) {
        JSONArray names = new JSONArray();
        for (Class current = cls; current != null && current != Object.class; current = current.getSuperclass()) {
            names.put(current.getName());
            if (current == View.class) {
                break;
            }
        }
        return names;
    }

    /** Gives the action what the user reads on the view: a text view's text, never a field's. */
    public void applyViewDetails(View view, ScreenAction action) {
        if (view instanceof TextView && !(view instanceof EditText)) {
            action.setLabel(String.valueOf(((TextView) view).getText()));
        }
    }
}
