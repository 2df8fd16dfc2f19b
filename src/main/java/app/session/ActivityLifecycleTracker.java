package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.activity.ActivityRecord;
import app.capture4.FrameLockManager;
import app.lifecycle.SessionObserver;
import app.probe.ProbeInstaller;
import app.uxcam.SdkBridge;
import app.webview2.OcclusionPipeline;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.uxcam.screenaction.log.Verbose;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Links activity lifecycle events to recording state. Most callbacks catch their own exceptions,
 * so a failure in this tracker does not reach the app's own lifecycle handling.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public final SessionState3 frameQueue;
    public final SdkBridge fragmentCallbacks;

    public final ActivityRecord activityRecord;

    public ActivityLifecycleTracker(SessionState3 frameQueue, SdkBridge fragmentCallbacks, ActivityRecord activityRecord) {
        this.frameQueue = frameQueue;
        this.fragmentCallbacks = fragmentCallbacks;
        this.activityRecord = activityRecord;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Context appContext = ProbeInstaller.appContext;
        // A weak reference is kept, so this field does not hold a destroyed activity in memory.
        ProbeInstaller.activityRef = new WeakReference(activity);
        ProbeInstaller.trackActivity(activity);
        try {
            // Only SignInHubActivity instances get fragment callbacks attached.
            if (activity instanceof SignInHubActivity) {
                SdkBridge fragmentCallbacks = this.fragmentCallbacks;
                q0.J_2 fragmentManager = ((SignInHubActivity) activity).i();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                // add returns false for a manager that is already in the set, so the listener is
                // attached and fragments are walked only once per fragment manager.
                if (((Set) fragmentCallbacks.target).add(fragmentManager)) {
                    SessionComponents session = SessionComponents.getInstance();
                    // The observer is created lazily on first use
                    if (session.sessionObserver == null) {
                        session.sessionObserver = new SessionObserver(session.getSessionRecorder(), session.getBlockingQueue());
                    }
                    SessionObserver listener = session.sessionObserver;
                    // The check above guarantees the listener is non-null here.
                    Intrinsics.checkNotNull(listener);
                    com.talralin.flutterlocalnotifications.a_2 dispatcher = fragmentManager.n;
                    dispatcher.getClass();
                    ((CopyOnWriteArrayList) dispatcher.secondary).add(new q0.A_2(listener));
                    SdkBridge.walkFragments(fragmentManager);
                }
            }
        } catch (Exception e2) {
            // Any failure while attaching fragment callbacks is printed and swallowed, so activity
            // creation goes on.
            e2.printStackTrace();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            // Calling getClass throws if the instance is null. The empty catch absorbs that, along
            // with any pruning failure.
            OcclusionPipeline.instance.getClass();
            FrameLockManager frameLockManager = OcclusionPipeline.getInstance().getMarkerOcclusion();
            if (frameLockManager != null) {
                // There may be no lock manager. When one exists, it is pruned on every activity
                // destroy.
                frameLockManager.prunealive();
            }
        } catch (Exception unused) {
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityRecord activityRecord = this.activityRecord;
        try {
            ((ScreenNameResolver) activityRecord.data).resetNameState(activity);
        } catch (Throwable unused) {
        }
        SessionState3 frameQueue = this.frameQueue;
        Iterator it = frameQueue.pendingItems.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            WeakReference weakReference = (WeakReference) next;
            // Removes entries for the paused activity and entries whose activity has already been
            // collected. Removal goes through the iterator.
            if (weakReference.get() == null || Intrinsics.areEqual(weakReference.get(), activity)) {
                it.remove();
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPostResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            SessionComponents.getInstance().getGestureDispatcher().onActivityResumed(activity);
        } catch (Exception e2) {
            Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Error in coordinator.onActivityPostResumed: " + e2.getMessage(),
                            Verbose.LogLevel.ERROR, tag);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        // All work for a resume is delegated to AppLifecycleEvent.
        AppLifecycleEvent.onActivityResumed(this, activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            // Exceptions from the touch recorder are logged only in verbose debug mode, and are
            // otherwise dropped.
            SessionComponents.getInstance().getGestureDispatcher().onActivityDestroyed(activity);
        } catch (Exception e2) {
            Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Error in coordinator.onActivityStopped: " + e2.getMessage(),
                            Verbose.LogLevel.ERROR, tag);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
