package screen;

import android.graphics.Rect;

import com.uxcam.screenaction.models.UXCamView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * One tap target on screen: its id, its path name (screen/type/key), its bounds in screen
 * coordinates, its depth in the tree, its view type, and the view it stands for when there is one.
 * label is what the user reads on it; actionType what a tap does (see SemanticsRole). A touch on a
 * view also carries the view's class chain (classes), its view name, where it was found (source)
 * and the details the app queued for that item (see GestureDispatcher).
 */
public final class ScreenAction {
    public final int id;
    public final String name;
    public final Rect rect;
    public final int depth;
    public final String type;
    public final UXCamView view;
    public String label;
    public int actionType;
    public JSONArray classes;
    public String viewName;
    public String source;
    public Object details;

    public ScreenAction(int id, String name, Rect rect, int depth, String type, UXCamView view, String label) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(rect, "rect");
        this.id = id;
        this.name = name;
        this.rect = rect;
        this.depth = depth;
        this.type = type;
        this.view = view;
        this.label = label;
    }

    /** A touched view's action: no label yet, and the class chain of the view. */
    public ScreenAction(int id, String name, Rect rect, int depth, String type, UXCamView view, JSONArray classes) {
        this(id, name, rect, depth, type, view, (String) null);
        this.classes = classes;
    }

    public final void setViewName(String viewName) {
        this.viewName = viewName;
    }

    /** Takes the details that the app queued for the item this action was found on. */
    public final void applyPending(Object payload) {
        this.details = payload;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.id);
            json.put("name", this.name);
            json.put("type", this.type);
            json.put("label", this.label);
            json.put("actionType", this.actionType);
            json.put("rect", this.rect.flattenToString());
            // put drops a key whose value is null, so these appear only when set.
            json.put("viewName", this.viewName);
            json.put("source", this.source);
            json.put("classes", this.classes);
            json.put("details", this.details);
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number, which these fields never are.
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public final String toString() {
        return "ScreenAction(id=" + this.id + ", name=" + this.name + ", rect=" + this.rect + ", type=" + this.type + ", label=" + this.label + ")";
    }
}
