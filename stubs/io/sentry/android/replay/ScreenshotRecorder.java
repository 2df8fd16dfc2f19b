// Stand-in for Sentry's session-replay ScreenshotRecorder, which captures the screen as frames of
// the replay together with its view hierarchy. captureFromWindow copies a window's pixels,
// captureFromView draws a view, captureHierarchy walks a view into hierarchy nodes; the recorder
// keeps the last frame and the hierarchy it was taken with.
package io.sentry.android.replay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;

import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode;

public final class ScreenshotRecorder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The last frame captured; null before the first. */
    public volatile Bitmap lastFrame;
    /** The hierarchy of the root view the last frame was captured from. */
    public volatile ViewHierarchyNode lastHierarchy;

    public ScreenshotRecorder() {
    }

    /**
     * Copies window's pixels into a frame the size of root, its content view, and keeps it with
     * root's hierarchy once the copy succeeds; a failed copy is dropped. A root not laid out yet
     * gives no frame.
     */
    public static void captureFromWindow(ScreenshotRecorder recorder, Window window, View root) {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(window, frame, result -> {
            if (result == PixelCopy.SUCCESS) {
                recorder.keep(frame, root);
            } else {
                frame.recycle();
            }
        }, recorder.mainHandler);
    }

    /**
     * Draws root into a new frame, keeps it with root's hierarchy and adds it to frames. A root not
     * laid out yet gives no frame.
     */
    public static void captureFromView(ScreenshotRecorder recorder, View root, ArrayList frames) {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(frame));
        recorder.keep(frame, root);
        frames.add(frame);
    }

    /** Adds view's node under parent, and below it the nodes of its children, depth first. */
    public static void captureHierarchy(ScreenshotRecorder recorder, ViewHierarchyNode parent, View view) {
        ViewHierarchyNode node = new ViewHierarchyNode(view);
        parent.children.add(node);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child != null) {
                    captureHierarchy(recorder, node, child);
                }
            }
        }
    }

    private void keep(Bitmap frame, View root) {
        ViewHierarchyNode hierarchy = new ViewHierarchyNode(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child != null) {
                    captureHierarchy(this, hierarchy, child);
                }
            }
        }
        lastHierarchy = hierarchy;
        lastFrame = frame;
    }
}
