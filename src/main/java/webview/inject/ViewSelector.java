package webview.inject;

import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

/**
 * Finds a manually tagged view again in later view trees: the view's id, in windows of the same
 * activity and window type.
 */
public final class ViewSelector {
    public final String activityName;
    public final Integer windowType;
    public final int viewId;

    public ViewSelector(String activityName, Integer windowType, int viewId) {
        this.activityName = activityName;
        this.windowType = windowType;
        this.viewId = viewId;
    }

    public final boolean matches(String activityName, Integer windowType) {
        return Objects.equals(this.activityName, activityName) && Objects.equals(this.windowType, windowType);
    }

    public final View find(ViewGroup root) {
        return root.findViewById(this.viewId);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewSelector)) {
            return false;
        }
        ViewSelector that = (ViewSelector) other;
        return this.viewId == that.viewId && Objects.equals(this.activityName, that.activityName) && Objects.equals(this.windowType, that.windowType);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.activityName, this.windowType, this.viewId);
    }

    @Override
    public final String toString() {
        return "ViewSelector(activityName=" + this.activityName + ", windowType=" + this.windowType + ", viewId=" + this.viewId + ")";
    }
}
