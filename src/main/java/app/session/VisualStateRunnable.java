/*
 * Runnable with two jobs chosen by kind, each reading the owner, receiver and two ints set at
 * construction. Kind 0 re-resolves what lies under a touch on the occlusion tracker and replaces
 * the tracker's current touch context when the new result is acceptable. Any other kind finds a
 * WebView by identity hash among the frame lock manager's observed root views. It records the
 * highest handle reported for that WebView in the layout cache and asks the WebView for a visual
 * state callback with that handle.
 */
package app.session;

import android.view.View;
import android.webkit.WebView;

import com.uxcam.screenaction.models.UXCamView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import app.capture4.FrameLockManager;
import app.capture4.VisualStateListener;
import collections.CollectionUtils;
import kotlin.jvm.internal.Intrinsics;
import app.target.OcclusionResult;
import app.pagelayout.LayoutCache;
import views.ViewTree;

public final class VisualStateRunnable implements Runnable {
    public final Object owner;
    public final Object receiver;
    public final int kind;
    public final int initialCapacity;
    public final int secondValue;

    public VisualStateRunnable(Object obj, Object obj2, int secondHandle, int i, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.receiver = obj2;
        this.initialCapacity = secondHandle;
        this.secondValue = i;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                TouchOcclusionTracker touchOcclusionTracker = (TouchOcclusionTracker) this.owner;
                TouchContext touchContext = (TouchContext) this.receiver;
                int i2 = this.initialCapacity;
                int i3 = this.secondValue;
                // This is an identity check: if another touch has replaced this context since the
                // runnable was created, the stale work is dropped.
                if (touchOcclusionTracker.currentTouch == touchContext) {
                    OcclusionResult resolved = touchOcclusionTracker.resolveTouchTarget(i2, i3, 3);
                    // A clear result leaves the current context untouched.
                    if (!resolved.isClear()) {
                        OcclusionResult snapshotResult = touchContext.screenActionSnapshot;
                        boolean isViewLevel = !snapshotResult.views.isEmpty();

                        // When the snapshot held views, the new result needs a live top view that
                        // shares a root with some live snapshot view, or the update is skipped.
                        // This stops a result from a different view hierarchy from replacing the
                        // snapshot.
                        if (isViewLevel) {
                            if (resolved.views.isEmpty()) {
                                return;
                            }
                            UXCamView liveTopResult = resolved.views.get(0);
                            View viewReference = liveTopResult.getView().get();
                            if (viewReference == null) {
                                return;
                            }
                            View rootView = viewReference.getRootView();
                            boolean isSameRoot = false;
                            Iterator iterator = snapshotResult.views.iterator();
                            while (true) {
                                if (iterator.hasNext()) {
                                    UXCamView uxCamView = (UXCamView) iterator.next();
                                    View listenerView = uxCamView.getView().get();
                                    if (listenerView == null || listenerView.getRootView() != rootView) {
                                        continue;
                                    } else {
                                        isSameRoot = true;
                                        break;
                                    }
                                } else {
                                    isSameRoot = false;
                                    break;
                                }
                            }
                            if (!isSameRoot) {
                                return;
                            }
                        }

                        // The new context keeps the original raw session time, so only the
                        // resolved target changes.
                        TouchContext c = new TouchContext(touchContext.rawSessionTimeUs, resolved);
                        touchOcclusionTracker.currentTouch = c;
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                FrameLockManager frameLockManager = (FrameLockManager) this.owner;
                LayoutCache layoutCache = (LayoutCache) this.receiver;
                int i4 = this.initialCapacity;
                int i5 = this.secondValue;
                ConcurrentHashMap concurrentHashMap = layoutCache.reportedIds;
                try {
                    // Observer keys are copied to a list under the manager lock, so the tree walk
                    // below runs without holding that lock.
                    ReentrantLock reentrantLock = frameLockManager.lock;
                    reentrantLock.lock();
                    List rootViews;
                    try {
                        Set keySet = frameLockManager.observers.keySet();
                        Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
                        rootViews = CollectionUtils.toList(keySet);
                    } finally {
                        reentrantLock.unlock();
                    }
                    Object obj = null;
                    Iterator it = rootViews.iterator();
                    while (it.hasNext()) {
                        View view = (View) it.next();
                        ArrayList arrayList = new ArrayList(2);
                        Intrinsics.checkNotNull(view);
                        ViewTree.collectWebViews(view, arrayList);
                        Iterator m = arrayList.iterator();
                        while (true) {
                            if (m.hasNext()) {
                                Object webView = m.next();
                                // The int compared here is the System.identityHashCode of the
                                // wanted WebView, and the search stops at the first root that has
                                // a match.
                                if (System.identityHashCode((WebView) webView) == i4) {
                                    obj = webView;
                                    break;
                                }
                            } else {
                                obj = null;
                                break;
                            }
                        }
                        if (((WebView) obj) != null) {
                            break;
                        }
                    }
                    WebView targetWebView = (WebView) obj;
                    if (targetWebView == null) {
                        return;
                    }
                    Integer previousHandle = (Integer) concurrentHashMap.get(i4);
                    // reportedIds keeps the largest handle seen for each WebView: with 4 stored, a
                    // new 3 leaves 4 and a new 7 stores 7. The callback is posted either way.
                    if (previousHandle == null || i5 > previousHandle) {
                        concurrentHashMap.put(i4, i5);
                    }
                    targetWebView.postVisualStateCallback(i5, new VisualStateListener(layoutCache, i4, frameLockManager));
                    return;
                } catch (Throwable th2) {
                    return;
                }
        }
    }
}
