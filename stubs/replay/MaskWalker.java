// Stand-in: the BrimeLio session replay's draw-time mask walker (an outside SDK bundled under the
// invented package replay): it walks a view tree and collects the window rects of the views the
// replay masks (visible text inputs), so a frame can be checked against the cached layout.
package replay;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

import session.SessionConfig;
import walk.WalkState;

public final class MaskWalker {
    public final SessionConfig config;
    public final MaskCollector maskCollector = new MaskCollector();

    public MaskWalker(SessionConfig config) {
        this.config = config;
    }

    /** True when the view still has the size it had at the state's last check; records the size. */
    public boolean matchesBaseline(View view, WalkState state) {
        boolean same = state.baselineWidth == view.getWidth() && state.baselineHeight == view.getHeight();
        state.baselineWidth = view.getWidth();
        state.baselineHeight = view.getHeight();
        return same;
    }

    /** True while an animation is set on the view and has not ended. */
    public boolean hasPendingAnimation(View view) {
        Animation animation = view.getAnimation();
        return animation != null && !animation.hasEnded();
    }

    /** Walks the tree under root, adding each masked view's window rect to the collector. */
    public void collectMasks(View root, MaskCollector collector) {
        collect(root, collector, 0);
    }

    private void collect(View view, MaskCollector collector, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            collector.add(new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()), depth);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), collector, depth + 1);
            }
        }
    }

    /**
     * Collects the masked rects under view into rects with the walker's own collector; done is set
     * once the walk has finished without stopping early.
     */
    public static void walk(View view, MaskWalker walker, Ref.BooleanRef done, ArrayList rects) {
        MaskCollector collector = walker.maskCollector;
        collector.collected.clear();
        collector.baselineRects = null;
        collector.aborted = false;
        walker.collectMasks(view, collector);
        rects.addAll(collector.collected);
        done.element = !collector.aborted;
    }
}
