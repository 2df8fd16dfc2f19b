package app.session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen's fragment tree: the name of this node (the screen for the root, a fragment below it)
 * and the trees of its child fragments. It goes into the session data with the screen it belongs
 * to; its text also feeds the hash of fragment-based screen names. toJson takes the screen name
 * resolver and the activity name the tree is written for; the tree is written as it is.
 */
public final class SessionPayload {
    public String name;
    public List children = new ArrayList();

    /** The tree as JSON: {"name": ..., "children": [...]}. */
    public final JSONObject toJson(Object resolver, String activityName) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", this.name);
        JSONArray childArray = new JSONArray();
        for (Object child : this.children) {
            childArray.put(((SessionPayload) child).toJson(resolver, activityName));
        }
        json.put("children", childArray);
        return json;
    }

    @Override
    public final String toString() {
        return "SessionPayload(name=" + this.name + ", children=" + this.children + ')';
    }
}
