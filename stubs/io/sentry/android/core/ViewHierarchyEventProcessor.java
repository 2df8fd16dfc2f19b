// Stand-in for Sentry's Android integration's ViewHierarchyEventProcessor, which attaches the
// screen's view hierarchy to an event. a is the step run on the main thread: it walks the root
// view into a view hierarchy of Sentry core's protocol (io.sentry:sentry).
package io.sentry.android.core;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.internal.viewhierarchy.ViewHierarchyExporter;
import io.sentry.protocol.ViewHierarchy;
import io.sentry.protocol.ViewHierarchyNode;

public final class ViewHierarchyEventProcessor {

    private static final String RENDERING_SYSTEM = "android_view_system";

    private ViewHierarchyEventProcessor() {
    }

    /**
     * Walks rootView into a view hierarchy, one node per view, and stores it in result. A view
     * that one of exporters takes (export returns true) has had its contents added by it, and its
     * children are not walked. A failure is logged and leaves result as it was; latch is counted
     * down either way.
     */
    public static void a(AtomicReference result, View rootView, List exporters, CountDownLatch latch, ILogger logger) {
        try {
            List<ViewHierarchyNode> windows = new ArrayList<>(1);
            windows.add(nodeOf(rootView, exporters));
            result.set(new ViewHierarchy(RENDERING_SYSTEM, windows));
        } catch (Throwable e) {
            logger.log(SentryLevel.ERROR, "Failed to process view hierarchy.", e);
        } finally {
            latch.countDown();
        }
    }

    private static ViewHierarchyNode nodeOf(View view, List exporters) {
        ViewHierarchyNode node = new ViewHierarchyNode();
        node.setRenderingSystem(RENDERING_SYSTEM);
        node.setType(view.getClass().getName());
        node.setIdentifier(identifierOf(view));
        node.setX((double) view.getX());
        node.setY((double) view.getY());
        node.setWidth((double) view.getWidth());
        node.setHeight((double) view.getHeight());
        node.setAlpha((double) view.getAlpha());
        int visibility = view.getVisibility();
        node.setVisibility(visibility == View.VISIBLE ? "visible" : visibility == View.INVISIBLE ? "invisible" : "gone");
        if (exporters != null) {
            for (Object exporter : exporters) {
                if (((ViewHierarchyExporter) exporter).export(node, view)) {
                    return node;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            List<ViewHierarchyNode> children = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (child != null) {
                    children.add(nodeOf(child, exporters));
                }
            }
            node.setChildren(children);
        }
        return node;
    }

    /** The view's id as its resource entry name; null for a view without an id or a named one. */
    private static String identifierOf(View view) {
        int id = view.getId();
        if (id == View.NO_ID || (id >>> 24) == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
