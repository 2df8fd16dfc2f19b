/*
 * Runnable bound to a FrameLockManager and a token; the constructor used decides which of two jobs
 * it does. Variant 0 picks, under the manager's lock, the overlays whose host has WebViews, then
 * invalidates each one after unlocking, ignoring any error, and finally passes the token to
 * markPending. Variant 1 acts only while the token still equals the manager's generation. Behind
 * two feature flags it can invalidate every overlay, with an optional debug log, and start the
 * manager's sampler when some marked observer has WebViews. The manager's lock is held only while
 * observers is read, never while overlays are invalidated or sampling starts.
 */
package app.capture4;

import android.util.Log;
import app.binding.NoArgReference;
import app.webview2.TrackingSession;
import app.pagelayout.DrawnCache;
import app.pagelayout.OcclusionOverlayDrawable;
import app.pagelayout.OcclusionSampler;
import app.pagelayout.SamplerState;
import app.pagelayout.SamplingTask;
import app.reflect.OneArgReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FrameLockTask implements Runnable {
    // 0 invalidates the web view hosts and marks the token pending; 1 handles arming of the token.
    public final int variant;
    public final int token;
    public final FrameLockManager owner;

    /**
     * Only the argument order selects the job: (token, manager) gives variant 1 and (manager,
     * token) gives variant 0.
     */
    public FrameLockTask(int token, FrameLockManager frameLockManager) {
        this.variant = 1;
        this.token = token;
        this.owner = frameLockManager;
    }

    public FrameLockTask(FrameLockManager frameLockManager, int token) {
        this.variant = 0;
        this.owner = frameLockManager;
        this.token = token;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0: {
                FrameLockManager manager = owner;
                int currentToken = token;
                ReentrantLock lock = manager.lock;
                // The lock covers only the scan of observers. Matching overlays go into a new
                // list, so that invalidateHost runs without the manager's lock held.
                lock.lock();
                ArrayList hosts;
                try {
                    Iterable overlays = manager.observers.values();
                    Intrinsics.checkNotNullExpressionValue(overlays, "<get-values>(...)");
                    hosts = new ArrayList<>();
                    for (Object overlay : overlays) {
                        if (hasWebView((OcclusionOverlayDrawable) overlay)) {
                            hosts.add(overlay);
                        }
                    }
                } finally {
                    lock.unlock();
                }
                for (OcclusionOverlayDrawable overlay : (ArrayList<OcclusionOverlayDrawable>) hosts) {
                    // A failure in one overlay is swallowed, so the remaining overlays are still
                    // invalidated and markPending is still reached.
                    try {
                        overlay.invalidateHost();
                    } catch (Throwable e) {
                        // ignored
                    }
                }
                // Called even when no overlay had a WebView, or when every invalidation failed.
                manager.markPending(currentToken);
                return;
            }
            default: {
                int currentToken = token;
                FrameLockManager manager = owner;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                // A task whose token no longer matches the manager's generation does nothing at all.
                if (currentToken == manager.generation.get()) {
                    // Under this flag every overlay is invalidated, not only WebView hosts; the
                    // host count below is computed only for the log line.
                    if (FeatureFlags.isFeatureEnabled("marker_invalidate_on_arm")) {
                        ReentrantLock lock = manager.lock;
                        lock.lock();
                        List overlays;
                        try {
                            Collection values = manager.observers.values();
                            Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                            overlays = CollectionsKt.toList(values);
                        } finally {
                            lock.unlock();
                        }
                        // debugCheck gates only the log line, whose text counts all overlays and
                        // those with WebViews, for example "SKIP INVALIDATE overlays=3
                        // webViewHosts=1".
                        if ((Boolean) manager.debugCheck.invoke()) {
                            StringBuilder builder = new StringBuilder("INVALIDATE overlays=").append(overlays.size())
                                    .append(" webViewHosts=");
                            int hostCount;
                            if (overlays.isEmpty()) {
                                hostCount = 0;
                            } else {
                                Iterator iterator = overlays.iterator();
                                hostCount = 0;
                                while (iterator.hasNext()) {
                                    // The count only increments while scanning, so if it wraps to
                                    // a negative int, ArithmeticException is thrown instead of
                                    // logging a wrong number.
                                    if (hasWebView((OcclusionOverlayDrawable) iterator.next()) && ++hostCount < 0) {
                                        throw new ArithmeticException("Count overflow has happened.");
                                    }
                                }
                            }
                            String reason = builder.append(hostCount).toString();
                            Intrinsics.checkNotNullParameter(reason, "reason");
                            Log.d("Capture-FrameLock", "SKIP ".concat(reason));
                        }
                        for (OcclusionOverlayDrawable overlay : (List<OcclusionOverlayDrawable>) overlays) {
                            try {
                                overlay.invalidateHost();
                            } catch (Throwable e) {
                                // ignored
                            }
                        }
                        overlays.size();
                    }
                    // This step needs both the flag and a treeHost. It looks under the lock for
                    // any observer whose key onExpire accepts and whose overlay has WebViews, and
                    // it stops at the first match.
                    if (FeatureFlags.isFeatureEnabled("marker_based_occlusion") && manager.treeHost != null) {
                        ReentrantLock lock = manager.lock;
                        lock.lock();
                        boolean hasMarkedHost = false;
                        try {
                            Set entries = manager.observers.entrySet();
                            Intrinsics.checkNotNullExpressionValue(entries, "<get-entries>(...)");
                            if (!entries.isEmpty()) {
                                for (Object item : entries) {
                                    Map.Entry entry = (Map.Entry) item;
                                    Function1 isMarkerTarget = manager.onExpire;
                                    Object key = entry.getKey();
                                    Intrinsics.checkNotNullExpressionValue(key, "<get-key>(...)");
                                    if ((Boolean) isMarkerTarget.invoke(key) && hasWebView((OcclusionOverlayDrawable) entry.getValue())) {
                                        hasMarkedHost = true;
                                        break;
                                    }
                                }
                            }
                        } finally {
                            lock.unlock();
                        }
                        if (hasMarkedHost) {
                            TrackingSession supplier = manager.treeHost;
                            if (supplier != null) {
                                DrawnCache cache = (DrawnCache) supplier.invoke();
                                SamplerState sampler = manager.samplerState;
                                // The SamplerState is created once and stored on the manager,
                                // wired to the manager's sampleWebViewScrolls, invalidateDecors
                                // and isArmedNow methods. Later runs reuse it together with the
                                // cache it was created with.
                                if (sampler == null) {
                                    NoArgReference sampleScrolls = new NoArgReference(0, manager, FrameLockManager.class, "sampleWebViewScrolls",
                                            "sampleWebViewScrolls()Ljava/util/List;", 0, 0, 5);
                                    OneArgReference invalidateDecors = new OneArgReference(1, manager, FrameLockManager.class, "invalidateDecors",
                                            "invalidateDecors(Ljava/util/Set;)V", 0, 0, 1);
                                    NoArgReference isArmedNow = new NoArgReference(0, manager, FrameLockManager.class, "isArmedNow", "isArmedNow()Z", 0, 0,
                                            6);
                                    sampler = manager.samplerState = new SamplerState(cache, sampleScrolls, invalidateDecors, isArmedNow);
                                }
                                // An already active sampler is left alone. Otherwise it is reset
                                // (failures 0, no mismatch seen), its generation is raised by one
                                // and a SamplingTask tagged with that new generation is offered to
                                // its scheduler.
                                if (!sampler.active) {
                                    sampler.active = true;
                                    sampler.failures = 0;
                                    sampler.mismatchSeen = false;
                                    int generation = ++sampler.generation;
                                    sampler.scheduler.offer(new SamplingTask(sampler, generation));
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /** Whether the overlay's host has WebViews, as its sampler's finder last saw them. */
    private static boolean hasWebView(OcclusionOverlayDrawable overlay) {
        // An overlay with no occlusionTracker counts as having no WebViews.
        OcclusionSampler sampler = overlay.occlusionTracker;
        return sampler != null && !((Collection) sampler.source.webViews).isEmpty();
    }
}
