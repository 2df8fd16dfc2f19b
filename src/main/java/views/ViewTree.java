package views;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

/**
 * Base of the answers a WebView's agent gives when its pending payload is read back (a payload,
 * or one of two fixed answers), and the view-tree walks the WebView occlusion shares.
 */
public abstract class ViewTree implements mask.MaskSignal {

    /**
     * Adds every WebView under view, view itself included, in depth-first order. A WebView's own
     * children are not searched.
     */
    public static void collectWebViews(View view, List out) {
        if (view instanceof WebView) {
            out.add(view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (child != null) {
                    collectWebViews(child, out);
                }
            }
        }
    }

    /**
     * Adds every view under root, root itself excluded, whose bounds on screen lie inside bounds,
     * in depth-first order.
     */
    public static void collectViewsInBounds(View root, Rect bounds, List out) {
        if (!(root instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) root;
        int[] location = new int[2];
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child == null) {
                continue;
            }
            child.getLocationOnScreen(location);
            Rect childBounds = new Rect(location[0], location[1], location[0] + child.getWidth(), location[1] + child.getHeight());
            if (bounds.contains(childBounds)) {
                out.add(child);
            }
            collectViewsInBounds(child, bounds, out);
        }
    }

    /**
     * One step of a view path: the view's class simple name and its 1-based position among its
     * parent's children, for example "Button[2]".
     */
    public static String pathSegment(View view, int index) {
        return view.getClass().getSimpleName() + "[" + index + "]";
    }

    /**
     * The WebViews among candidates that show something: shown, attached, of non-zero size and at
     * least partly on screen. Order is kept.
     */
    public static java.util.List<View> visibleWebViews(java.util.List<View> candidates) {
        java.util.ArrayList<View> visible = new java.util.ArrayList<>();
        Rect onScreen = new Rect();
        for (View view : candidates) {
            if (view.isShown() && view.isAttachedToWindow() && view.getWidth() > 0 && view.getHeight() > 0
                    && view.getGlobalVisibleRect(onScreen)) {
                visible.add(view);
            }
        }
        return visible;
    }

    /**
     * One frame band per WebView (a View) or sampled WebView position (an app.rect.RectRecord), in
     * list order: where it is now, with the layout its page agent last pushed (latestPush by
     * WebView id gives an app.agent.AgentState or null). Without a layout the band has no rects and
     * clips to the WebView's bounds, so the whole WebView is covered. A band is in motion when the
     * WebView scrolled since that layout.
     */
    public static java.util.ArrayList buildBands(java.util.List items, kotlin.jvm.functions.Function1 latestPush, long now) {
        java.util.ArrayList bands = new java.util.ArrayList(items.size());
        int index = 0;
        for (Object item : items) {
            int webViewId;
            Rect bounds;
            int scrollX;
            int scrollY;
            app.touch.WindowInfo windowInfo;
            if (item instanceof app.rect.RectRecord) {
                app.rect.RectRecord record = (app.rect.RectRecord) item;
                webViewId = record.webViewId;
                bounds = new Rect(record.bounds);
                scrollX = record.scrollX;
                scrollY = record.scrollY;
                windowInfo = record.windowInfo;
            } else {
                View view = (View) item;
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                webViewId = System.identityHashCode(view);
                bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
                scrollX = view.getScrollX();
                scrollY = view.getScrollY();
                windowInfo = null;
            }
            Object pushed = latestPush.invoke(webViewId);
            app.agent.AgentState agent = pushed instanceof app.agent.AgentState ? (app.agent.AgentState) pushed : null;
            java.util.List rects = agent != null ? agent.rects : null;
            java.util.List uncertain = agent != null && agent.extraRects != null ? agent.extraRects : java.util.Collections.emptyList();
            boolean moved = agent != null && (agent.scrollX != scrollX || agent.scrollY != scrollY);
            bands.add(new bands.FrameBand(webViewId, bounds, bounds.height(), scrollX, scrollY,
                    agent != null ? Float.valueOf(agent.scale) : null, null, agent == null || !agent.stable, windowInfo,
                    rects, uncertain, agent == null, null, java.util.Collections.emptyList(), false, rects != null,
                    agent != null && agent.stable, agent != null ? Integer.valueOf(agent.seq) : null,
                    agent != null ? agent.version : 0, agent != null ? agent.version : 0, agent != null ? agent.domEpoch : null,
                    agent != null ? agent.updatedAt : 0L, now, true, false, moved, agent != null && agent.pushed,
                    index, bounds.top, bounds.bottom));
            index++;
        }
        return bands;
    }
}
