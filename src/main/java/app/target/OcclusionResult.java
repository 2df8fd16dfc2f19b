package app.target;

import com.uxcam.screenaction.models.UXCamView;

import java.util.Collections;
import java.util.List;

import screen.ScreenAction;

/**
 * What lies under a touch: the recorded views (UXCamView), topmost first, and the screen actions
 * whose bounds contain the point. EMPTY has neither.
 */
public final class OcclusionResult {
    public static final OcclusionResult EMPTY = new OcclusionResult(Collections.<UXCamView>emptyList(), Collections.<ScreenAction>emptyList());

    public final List<UXCamView> views;
    public final List<ScreenAction> screenActions;

    public OcclusionResult(List<UXCamView> views, List<ScreenAction> screenActions) {
        this.views = views;
        this.screenActions = screenActions;
    }

    /** Nothing lies under the touch. */
    public final boolean isClear() {
        return this.views.isEmpty() && this.screenActions.isEmpty();
    }

    public final boolean hasTargets() {
        return !isClear();
    }

    @Override
    public final String toString() {
        return "OcclusionResult(views=" + this.views.size() + ", screenActions=" + this.screenActions.size() + ')';
    }
}
