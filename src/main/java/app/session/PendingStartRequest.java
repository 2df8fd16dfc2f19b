/*
 * Holds a start trigger, a flag for enforcing preconditions and a weak reference to a manually
 * supplied activity. resolveTrigger rebuilds an activity start request with that activity only
 * while it is still alive. Equality and hashing cover all three fields.
 */
package app.session;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import support.LazyFactory;
import android.app.Activity;

import com.uxcam.datamodel.UXConfig;

import java.lang.ref.WeakReference;

public final class PendingStartRequest {
    public final SessionTrigger trigger;
    public final boolean enforcePreconditions;
    public final WeakReference manualActivity;

    public PendingStartRequest(SessionTrigger sessionTrigger, boolean z, WeakReference weakReference) {
        this.trigger = sessionTrigger;
        this.enforcePreconditions = z;
        this.manualActivity = weakReference;
    }

    /**
     * Non-activity triggers come back unchanged. For an activity start request, the result keeps
     * its configuration and carries the held activity only when it is neither finishing nor
     * destroyed; a cleared reference, a dead activity or any throwable from the checks gives null.
     * Example: a finishing activity yields a new request whose activity is null.
     */
    public final SessionTrigger resolveTrigger() {
        SessionTrigger sessionTrigger = this.trigger;
        ActivityStartRequest activityStartRequest = sessionTrigger instanceof ActivityStartRequest ? (ActivityStartRequest) sessionTrigger : null;
        if (activityStartRequest == null) {
            return sessionTrigger;
        }
        Activity liveActivity = null;
        WeakReference weakReference = this.manualActivity;
        if (weakReference != null) {
            Activity activity = (Activity) weakReference.get();
            if (activity != null) {
                Object isAlive;
                try {
                    isAlive = !activity.isFinishing() && !activity.isDestroyed();
                } catch (Throwable th) {
                    isAlive = ResultKt.createFailure(th);
                }
                if ((Boolean) (isAlive instanceof kotlin.Result.Failure ? Boolean.FALSE : isAlive)) {
                    liveActivity = activity;
                }
            }
        }
        UXConfig uXConfig = activityStartRequest.configuration;
        Intrinsics.checkNotNullParameter(uXConfig, "configuration");
        return new ActivityStartRequest(uXConfig, liveActivity);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PendingStartRequest)) {
            return false;
        }
        final PendingStartRequest pendingStartRequest = (PendingStartRequest) object;
        if (!Intrinsics.areEqual(this.trigger, pendingStartRequest.trigger)) {
            return false;
        }
        if (this.enforcePreconditions != pendingStartRequest.enforcePreconditions) {
            return false;
        }
        // WeakReference does not override equals, so two requests are equal only when they share
        // the same reference object, not merely the same activity.
        if (!Intrinsics.areEqual(this.manualActivity, pendingStartRequest.manualActivity)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // trigger must not be null, because its hashCode is called directly; a null activity
        // reference adds 0.
        int hash = LazyFactory.hashBoolean(this.trigger.hashCode() * 31, this.enforcePreconditions);
        WeakReference activityReference = this.manualActivity;
        return hash + (activityReference == null ? 0 : activityReference.hashCode());
    }

    @Override
    public final String toString() {
        return "PendingStartRequest(storedTrigger=" + this.trigger + ", enforcePreconditions=" + this.enforcePreconditions + ", manualActivity=" + this.manualActivity + ")";
    }
}
