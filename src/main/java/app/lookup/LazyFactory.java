package app.lookup;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.uxcam.screenaction.models.UXCamView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.target.OcclusionResult;
import app.window.RootData;
import screen.ScreenAction;

/**
 * Finds what lies under a touch in the app's window roots (RootData, bottom window first). Every
 * shown view whose bounds on screen contain the point is a hit; hits are listed topmost first,
 * the deepest view of the topmost window leading.
 */
public final class LazyFactory {

    /** Event type of a view that takes text input. */
    public static final int EVENT_TEXT_INPUT = 2;
    /** Event type of a view that reacts to clicks. */
    public static final int EVENT_CLICK = 1;
    /** Event type of any other view. */
    public static final int EVENT_NONE = 0;

    private LazyFactory() {
    }

    /** The hits in the topmost window that contains the point; no screen actions. */
    public static OcclusionResult findTargets(int x, int y, List roots) {
        return new OcclusionResult(hits(x, y, roots, true), Collections.emptyList());
    }

    /**
     * The hits in the topmost window that contains the point, and a screen action for each hit
     * that reacts to touches, named screenName/class/resource.
     */
    public static OcclusionResult findTargetsForScreen(List roots, String screenName, int x, int y) {
        List<UXCamView> views = hits(x, y, roots, true);
        ArrayList<ScreenAction> actions = new ArrayList<>();
        for (UXCamView hit : views) {
            View view = hit.getView().get();
            if (view == null || !hit.isResponsive()) {
                continue;
            }
            String type = view.getClass().getSimpleName();
            String name = screenName + "/" + type + "/" + hit.getViewName();
            String label = view instanceof TextView && !(view instanceof EditText) ? String.valueOf(((TextView) view).getText()) : null;
            ScreenAction action = new ScreenAction(view.getId(), name, new Rect(hit.getRect()), hit.getPosition(), type, hit, label);
            action.actionType = hit.getEventType();
            actions.add(action);
        }
        return new OcclusionResult(views, actions);
    }

    /** The hits in every window, topmost window first; no screen actions. */
    public static OcclusionResult findTargetsFallback(int x, int y, List roots) {
        return new OcclusionResult(hits(x, y, roots, false), Collections.emptyList());
    }

    public static List<UXCamView> hits(int x, int y, List roots, boolean topmostOnly) {
        ArrayList<UXCamView> result = new ArrayList<>();
        if (roots == null) {
            return result;
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            RootData root = (RootData) roots.get(i);
            if (root == null || !root.winFrame.contains(x, y)) {
                continue;
            }
            ArrayList<UXCamView> windowHits = new ArrayList<>();
            collect(root.view, x, y, 0, windowHits);
            // collect adds parents before children, so the deepest view comes last.
            Collections.reverse(windowHits);
            result.addAll(windowHits);
            if (topmostOnly) {
                break;
            }
        }
        return result;
    }

    public static void collect(View view, int x, int y, int depth, List<UXCamView> out) {
        if (view == null || !view.isShown()) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        if (!bounds.contains(x, y)) {
            return;
        }
        out.add(describe(view, bounds, depth));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), x, y, depth + 1, out);
            }
        }
    }

    /** The view as a UXCamView: bounds, depth, resource name (or class name), how it reacts. */
    public static UXCamView describe(View view, Rect bounds, int depth) {
        UXCamView described = new UXCamView();
        described.setView(new WeakReference<>(view));
        described.setRect(bounds);
        described.setPosition(depth);
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                // A generated id has no resource name; the class name stands in.
            }
        }
        described.setViewName(name);
        boolean clickable = view.isClickable() || view.isLongClickable();
        described.setEventType(view instanceof EditText ? EVENT_TEXT_INPUT : clickable ? EVENT_CLICK : EVENT_NONE);
        described.setResponsive(clickable || view instanceof EditText);
        described.setScrollable(view.canScrollVertically(-1), view.canScrollVertically(1), view.canScrollHorizontally(-1), view.canScrollHorizontally(1));
        return described;
    }
}
