/*
 * Holds two two-argument callbacks chosen by kind, each using the receiver given at construction.
 * Kind 0 takes a session trigger and an auto-start flag. Under the coordinator's state lock, it
 * either merges them into the start request already queued on the lifecycle coordinator or queues
 * a new one on its transition channel. Any other kind takes a host view group and a path list,
 * finds the view that the host's touch delegate routes the receiver's touch point to, and appends
 * that view's path segment, returning whether it did.
 */
package app.session;

import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import com.uxcam.datamodel.UXConfig;
import com.uxcam.screenaction.log.Verbose;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import kotlinx.coroutines.channels.ChannelResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import compose.semantics.DelegateTargetDescriptor;
import compose.semantics.TouchPoint;
import views.ViewTree;

public final class TouchDelegateLambda extends Lambda implements Function2 {
    public final int kind;
    public final Object receiver;

    public TouchDelegateLambda(int i, Object obj) {
        super(2);
        this.kind = i;
        this.receiver = obj;
    }

    public final Object invoke(Object p1, Object obj) {
        switch (this.kind) {
            case 0:
                SessionTrigger trigger = (SessionTrigger) p1;
                boolean isAutoStart = ((Boolean) obj).booleanValue();
                Intrinsics.checkNotNullParameter(trigger, "trigger");
                SessionComponents sessionManager = (SessionComponents) this.receiver;
                SessionLifecycleCoordinator sessionLifecycleCoordinator = sessionManager.getSessionLifecycleCoordinator();
                // For an activity start, the trigger is rebuilt with only its configuration and a
                // null activity. The activity itself travels in the pending request through a
                // WeakReference, so the queued request holds it only weakly.
                ActivityStartRequest sessionTrigger = trigger instanceof ActivityStartRequest ? (ActivityStartRequest) trigger : null;
                SessionTrigger requestTrigger = trigger;
                if (sessionTrigger != null) {
                    UXConfig configuration = sessionTrigger.configuration;
                    Intrinsics.checkNotNullParameter(configuration, "configuration");
                    requestTrigger = new ActivityStartRequest(configuration, null);
                }
                PendingStartRequest startRequest = new PendingStartRequest(requestTrigger, isAutoStart, (sessionTrigger == null || sessionTrigger.activity == null) ? null : new WeakReference(sessionTrigger.activity));
                ReentrantLock reentrantLock = sessionLifecycleCoordinator.stateLock;
                reentrantLock.lock();
                try {
                    QueuedSessionStart configHolder2 = sessionLifecycleCoordinator.activeRequest;
                    if (configHolder2 != null) {
                        PendingStartRequest pendingStartRequest = configHolder2.storage;
                        SessionTrigger sessionTrigger2 = pendingStartRequest.trigger;
                        boolean isForegroundTrigger = sessionTrigger2 instanceof ActivityStartRequest;
                        // A queued request whose trigger is an activity start or DefaultStopPolicy
                        // is kept when the new trigger is neither of these; in every other case
                        // the newer request replaces it. Example: a queued activity start plus a
                        // new plain trigger keeps the activity start, while two plain triggers
                        // keep the newer one.
                        if ((!isForegroundTrigger && !(sessionTrigger2 instanceof DefaultStopPolicy)) || (requestTrigger instanceof ActivityStartRequest) || (requestTrigger instanceof DefaultStopPolicy)) {
                            configHolder2.storage = startRequest;
                        } else {
                            configHolder2.storage = pendingStartRequest;
                        }
                    } else {
                        // With nothing queued, the new request becomes the active one, so later
                        // calls merge into it for as long as it stays active instead of queuing a
                        // second one.
                        QueuedSessionStart request = new QueuedSessionStart();
                        request.storage = startRequest;
                        sessionLifecycleCoordinator.activeRequest = request;
                        boolean sent = CommandChannel.trySend(sessionLifecycleCoordinator.transitionChannel, request);
                        // If the channel refuses the request, activeRequest is cleared so a later
                        // call queues again. The failure is only logged, and the call still
                        // returns Unit.
                        if (!sent) {
                            sessionLifecycleCoordinator.activeRequest = null;
                            Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.Companion.logInternal("Failed to enqueue deferred session start: " + trigger,
                                            Verbose.LogLevel.ERROR, tag);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The lock is released on both the normal and the throwing path, which matches
                    // a finally block.
                    reentrantLock.unlock();
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    reentrantLock.unlock();
                    throw th;
                }
            default:
                ViewGroup host = (ViewGroup) p1;
                List path = (List) obj;
                Intrinsics.checkNotNullParameter(host, "host");
                Intrinsics.checkNotNullParameter(path, "path");
                TouchPoint touch = (TouchPoint) this.receiver;
                boolean added = false;
                // Touch delegate info exists only from API 29 (Q), so on older devices nothing is
                // added and false is returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    int screenX = touch.screenX;
                    int screenY = touch.screenY;
                    DelegateTargetDescriptor descriptor = null;
                    int i = Build.VERSION.SDK_INT;
                    if (i >= 29) {
                        TouchDelegate delegate = host.getTouchDelegate();
                        if (delegate != null) {
                            AccessibilityNodeInfo.TouchDelegateInfo delegateInfo = delegate.getTouchDelegateInfo();
                            if (delegateInfo != null) {
                                int[] loc = new int[2];
                                host.getLocationOnScreen(loc);
                                // Region coordinates are relative to the host, so the screen touch
                                // is shifted by the host's screen position. A touch at (500, 800)
                                // with the host at (100, 300) gives (400, 500).
                                int localX = screenX - loc[0];
                                int localY = screenY - loc[1];
                                int regionCount = delegateInfo.getRegionCount();
                                for (int i2 = 0; i2 < regionCount; i2++) {
                                    Region region = delegateInfo.getRegionAt(i2);
                                    // Only the first region containing the point is used. If its
                                    // target is missing or has empty bounds, the search stops with
                                    // no descriptor instead of trying later regions.
                                    if (region != null && region.contains(localX, localY)) {
                                        AccessibilityNodeInfo target = delegateInfo.getTargetForRegion(region);
                                        if (target == null) {
                                            break;
                                        }
                                        Rect bounds = new Rect();
                                        target.getBoundsInScreen(bounds);
                                        if (bounds.isEmpty()) {
                                            break;
                                        }
                                        CharSequence className = target.getClassName();
                                        descriptor = new DelegateTargetDescriptor(bounds, className != null ? className.toString() : null);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (descriptor != null) {
                        ArrayList candidates = new ArrayList();
                        // Views under the host that lie within the target bounds are narrowed to
                        // those whose accessibility class name equals the target's.
                        ViewTree.collectViewsInBounds(host, descriptor.bounds, candidates);
                        ArrayList arrayList = new ArrayList();
                        Iterator it = candidates.iterator();
                        while (it.hasNext()) {
                            Object element = it.next();
                            CharSequence className2 = ((View) element).getAccessibilityClassName();
                            if (Intrinsics.areEqual(className2 != null ? className2.toString() : null, descriptor.className)) {
                                arrayList.add(element);
                            }
                        }
                        List list = arrayList;
                        // A view is chosen only when the match is unambiguous: either exactly one
                        // class-name match, or no matches and exactly one candidate. In every
                        // other case nothing is added.
                        View view = list.size() == 1 ? (View) list.get(0) : list.isEmpty() && candidates.size() == 1 ? (View) candidates.get(0) : null;
                        if (view != null) {
                            int viewIndex = host.indexOfChild(view);
                            // The segment index is one-based: the third child (index 2) gets 3,
                            // and a view that isn't a direct child of the host gets 1.
                            path.add(ViewTree.pathSegment(view, viewIndex >= 0 ? viewIndex + 1 : 1));
                            added = true;
                        }
                    }
                }
                return added;
        }
    }
}
