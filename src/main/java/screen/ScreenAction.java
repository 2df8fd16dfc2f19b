package screen;

import android.graphics.Rect;

import com.uxcam.screenaction.models.UXCamView;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * One tap target on screen: its id, its path name (screen/type/key), its bounds in screen
 * coordinates, its depth in the tree, its view type, and the view it stands for when there is one.
 * label is what the user reads on it; actionType what a tap does (see SemanticsRole).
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

    public final void setLabel(String label) {
        this.label = label;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", this.id);
        json.put("name", this.name);
        json.put("type", this.type);
        json.put("label", this.label);
        json.put("actionType", this.actionType);
        json.put("rect", this.rect.flattenToString());
        return json;
    }

    @Override
    public final String toString() {
        return "ScreenAction(id=" + this.id + ", name=" + this.name + ", rect=" + this.rect + ", type=" + this.type + ", label=" + this.label + ")";
    }
}
