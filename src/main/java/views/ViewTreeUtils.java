package views;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * View-tree walks and bitmap region copies for the legacy draw capture, which draws TextureView
 * frames into a bitmap and then puts back the pixels of the views that overlap them.
 */
public final class ViewTreeUtils {

    private ViewTreeUtils() {
    }

    /** A rect of a bitmap and the pixels it held when saved (row by row, width pixels a row). */
    public static final class SavedRegion {
        public final Rect rect;
        public final int[] pixels;

        SavedRegion(Rect rect, int[] pixels) {
            this.rect = rect;
            this.pixels = pixels;
        }
    }

    /** Every view below root, depth-first in pre-order; root itself is not included. */
    public static List<View> collectDescendants(View root) {
        ArrayList<View> views = new ArrayList<>();
        addDescendants(root, views);
        return views;
    }

    private static void addDescendants(View view, List<View> out) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child != null) {
                out.add(child);
                addDescendants(child, out);
            }
        }
    }

    /**
     * The parts of target's screen bounds that views drawn after it cover: shown views later in
     * the draw order of root (not target's own children, not its ancestors) that draw something
     * (a view that is not a group, or a group with a background), each clipped to target.
     */
    public static List<Rect> computeOverlapRects(View root, View target) {
        ArrayList<Rect> overlaps = new ArrayList<>();
        Rect targetBounds = screenBounds(target);
        boolean afterTarget = false;
        for (View view : collectDescendants(root)) {
            if (view == target) {
                afterTarget = true;
                continue;
            }
            if (!afterTarget || isDescendant(view, target) || !view.isShown()) {
                continue;
            }
            if (view instanceof ViewGroup && view.getBackground() == null) {
                continue;
            }
            Rect bounds = screenBounds(view);
            if (bounds.intersect(targetBounds)) {
                overlaps.add(bounds);
            }
        }
        return overlaps;
    }

    private static Rect screenBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    private static boolean isDescendant(View view, View ancestor) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the pixels under each rect (bitmap coordinates), clipped to the bitmap; rects that
     * fall outside it are skipped. restoreRegions writes them back.
     */
    public static List<SavedRegion> saveRegions(Bitmap bitmap, List<Rect> rects) {
        ArrayList<SavedRegion> saved = new ArrayList<>(rects.size());
        for (Rect rect : rects) {
            Rect clipped = new Rect(rect);
            if (!clipped.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || clipped.isEmpty()) {
                continue;
            }
            int width = clipped.width();
            int[] pixels = new int[width * clipped.height()];
            bitmap.getPixels(pixels, 0, width, clipped.left, clipped.top, width, clipped.height());
            saved.add(new SavedRegion(clipped, pixels));
        }
        return saved;
    }

    /** Writes the saved pixels back in order, so where regions overlap the later one wins. */
    public static void restoreRegions(Bitmap bitmap, List<SavedRegion> regions) {
        for (SavedRegion region : regions) {
            Rect rect = region.rect;
            bitmap.setPixels(region.pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
        }
    }
}
