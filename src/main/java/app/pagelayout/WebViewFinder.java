/*
 * Locates WebViews beneath a decor view and caches only weak references to them, so the cache
 * holds no WebView in memory. refresh rebuilds the cache from the view tree and sets dirty;
 * findWebViews turns the still-reachable WebViews into records, rescanning once when every cached
 * reference has been cleared. The overlay calls refresh only while dirty is false, so after the
 * first scan the cache is reused unless a caller refreshes directly.
 */
package app.pagelayout;

import android.view.View;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.session.ArrayPool;
import collections.CollectionUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import views.ViewTree;

public final class WebViewFinder {
    /**
     * Set by every refresh, including one that finds the decor collected.
     */
    public boolean dirty;
    public final WeakReference decor;
    /**
     * Holds a List of WeakReference to WebView, initially empty.
     */
    public Object webViews;
    public final ArrayPool viewSorter;

    public WebViewFinder(View decor) {
        Intrinsics.checkNotNullParameter(decor, "decor");
        this.decor = new WeakReference(decor);
        this.webViews = CollectionsKt.emptyList();
        this.viewSorter = new ArrayPool(26);
    }

    public final void refresh() {
        this.dirty = true;
        View view = (View) this.decor.get();
        if (view == null) {
            this.webViews = CollectionsKt.emptyList();
            return;
        }
        ArrayList found = new ArrayList(2);
        ViewTree.collectWebViews(view, found);
        ArrayList sameRoot = new ArrayList();
        for (Object obj : found) {
            // Only WebViews whose root view is the decor's own root are kept.
            if (((WebView) obj).getRootView() == view.getRootView()) {
                sameRoot.add(obj);
            }
        }
        ArrayList references = new ArrayList(CollectionUtils.collectionSizeOrDefault(sameRoot, 10));
        Iterator iterator = sameRoot.iterator();
        while (iterator.hasNext()) {
            references.add(new WeakReference((WebView) iterator.next()));
        }
        this.webViews = references;
    }

    public final List findWebViews() {
        // With an empty cache no rescan is attempted, so WebViews added later appear only after
        // refresh runs again.
        if (((List) this.webViews).isEmpty()) {
            return CollectionsKt.emptyList();
        }
        ArrayList live = new ArrayList(((List) this.webViews).size());
        Iterator iterator = ((List) this.webViews).iterator();
        while (iterator.hasNext()) {
            WebView webView = (WebView) ((WeakReference) iterator.next()).get();
            if (webView != null) {
                live.add(webView);
            }
        }
        // All references were cleared; rescan the hierarchy once.
        if (live.isEmpty()) {
            refresh();
            live = new ArrayList(((List) this.webViews).size());
            Iterator rescanned = ((List) this.webViews).iterator();
            while (rescanned.hasNext()) {
                WebView webView = (WebView) ((WeakReference) rescanned.next()).get();
                if (webView != null) {
                    live.add(webView);
                }
            }
        }
        return WebViewRecords.toRecords(live, this.viewSorter, 4);
    }
}
