/*
 * Derives process visibility from activity lifecycle callbacks and publishes it in a
 * MutableStateFlow, exposed read-only as visibilityFlow. Started and resumed activities are kept
 * in identity sets. A start or resume switches to FOREGROUND at once, while pause, stop and
 * destroy feed checkBackgroundTransition, which moves to BACKGROUND only when both sets are empty,
 * possibly after a delay posted on the main Handler. Each real change is stored in
 * lastVisibilityChange and passed to the registered SessionLifecycleCoordinator.
 * registerProcessObserver runs a compare-and-set state machine so only one caller resolves the
 * Application and hands setup to the main thread.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.runner.ResultFactory;
import app.runner.TaskRunnable;

import com.uxcam.screenaction.log.Verbose;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ProcessVisibilityTracker implements Application.ActivityLifecycleCallbacks {
    public static volatile ProcessVisibilityTracker instance;
    public static final Object LOCK = new Object();
    /**
     * Supplier of the Application. registerProcessObserver invokes it only when cachedApplication
     * holds null.
     */
    public final AtomicReference applicationProvider;
    public final CopyOnWriteArraySet activityObservers;
    public final AtomicReference cachedApplication;
    /**
     * Weak reference to the last resumed activity. When that activity pauses or stops, it is
     * replaced by another member of resumedActivities, or by null if none remain.
     */
    public final AtomicReference currentActivityRef;
    /**
     * Elapsed-clock time at which startedActivities last became empty. It is used as the
     * BACKGROUND timestamp, so the reported time is when the last activity stopped, not when the
     * delay ran out. Start and resume clear it.
     */
    public Long foregroundLostMs;
    public final StateFlow visibilityFlow;
    /**
     * The elapsed clock supplies every timestamp passed to setProcessVisibility and
     * runOnMainThread, while uptimeClock feeds only backgroundSinceMs and the delay computed from
     * it.
     */
    public final ElapsedRealtimeClock elapsedClock;
    public final AtomicReference lastVisibilityChange;
    public final Handler mainHandler;
    /**
     * Uptime at which resumedActivities became empty; the delayed switch to BACKGROUND is measured
     * from it. Only onActivityResumed clears it, so a start alone keeps the earlier value.
     */
    public Long backgroundSinceMs;
    /**
     * Delayed BACKGROUND switch currently posted on mainHandler, or null. Each start or resume
     * removes it from the handler, which cancels a pending background switch.
     */
    public TaskRunnable pendingTask;
    public final MutableStateFlow processVisibility;
    /**
     * Identity-based sets, so activities are compared by reference and an Activity that overrides
     * equals cannot merge with another.
     */
    public final Set resumedActivities;
    public final Set startedActivities;
    public final AtomicReference visibilityListener;
    public final UptimeMillisReference uptimeClock = UptimeMillisReference.INSTANCE;
    /**
     * Holds a RegistrationState, starting at IDLE and changed only through compare-and-set in
     * registerProcessObserver.
     */
    public final AtomicReference registrationState = new AtomicReference(RegistrationState.IDLE);

    /**
     * Creates the main-looper Handler used for all posted work. The supplied function is not
     * called here; it is only stored for registerProcessObserver.
     */
    public ProcessVisibilityTracker(Function0 function0) {
        Handler handler = new Handler(Looper.getMainLooper());
        ElapsedRealtimeClock elapsedRealtimeSource = ElapsedRealtimeClock.INSTANCE;
        this.mainHandler = handler;
        this.elapsedClock = elapsedRealtimeSource;
        this.applicationProvider = new AtomicReference(function0);
        this.cachedApplication = new AtomicReference(null);
        this.currentActivityRef = new AtomicReference(null);
        this.visibilityListener = new AtomicReference(null);
        this.lastVisibilityChange = new AtomicReference(null);
        this.activityObservers = new CopyOnWriteArraySet();
        Set newSetFromMap = Collections.newSetFromMap(new IdentityHashMap());
        Intrinsics.checkNotNullExpressionValue(newSetFromMap, "newSetFromMap(...)");
        this.startedActivities = newSetFromMap;
        Set newSetFromMap2 = Collections.newSetFromMap(new IdentityHashMap());
        Intrinsics.checkNotNullExpressionValue(newSetFromMap2, "newSetFromMap(...)");
        this.resumedActivities = newSetFromMap2;
        // Starts as UNKNOWN. checkBackgroundTransition acts only from FOREGROUND, so pauses or
        // stops before any start or resume do not publish BACKGROUND.
        MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(ProcessVisibility.UNKNOWN);
        this.processVisibility = stateFlow;
        this.visibilityFlow = FlowKt.asStateFlow(stateFlow);
    }

    /**
     * Calls the coordinator with the new visibility and its timestamp. Any Throwable it raises is
     * caught and wrapped by ResultFactory.failure, and its message is logged at ERROR when both
     * the verbose and debug flags are set. The catch keeps a failing listener from breaking the
     * lifecycle callback that triggered it.
     */
    public static void dispatchVisibilityChange(SessionLifecycleCoordinator visibilityListener, VisibilityTransition visibilityChange) {
        Object failure;
        try {
            visibilityListener.enqueueVisibility(visibilityChange.visibility, visibilityChange.occurredAtMs);
            failure = Unit.INSTANCE;
        } catch (Throwable th) {
            failure = ResultFactory.failure(th);
        }
        Throwable exceptionOrNull = k7.f.a(failure);
        if (exceptionOrNull != null) {
            Verbose.LogTag logTag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Process visibility listener failed: " + exceptionOrNull.getMessage(), Verbose.LogLevel.ERROR, logTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void checkBackgroundTransition() {
        // Acts only when no activity is started or resumed and the state is still FOREGROUND.
        // Otherwise the call does nothing, so the repeated calls that come from stop and destroy
        // are harmless.
        if (this.startedActivities.isEmpty() && this.resumedActivities.isEmpty() && this.processVisibility.getValue() == ProcessVisibility.FOREGROUND) {
            TaskRunnable taskRunnable = this.pendingTask;
            Handler handler = this.mainHandler;
            if (taskRunnable != null) {
                // Cancels any earlier delayed switch so that at most one is queued.
                handler.removeCallbacks(taskRunnable);
            }
            this.pendingTask = null;
            long longValue = ((Number) this.uptimeClock.invoke()).longValue();
            Long pausedAtMs = this.backgroundSinceMs;
            long delayMs;
            // A negative remaining delay is treated as no delay at all.
            if (pausedAtMs == null || (delayMs = (pausedAtMs.longValue() + 700) - longValue) < 0) {
                // A null backgroundSinceMs also means no delay. Example: a last pause at uptime
                // 10,000 and this call at 10,300 give 10,700 − 10,300 = 400 ms of delay; at 10,900
                // the result is −200, which becomes 0.
                delayMs = 0L;
            }
            ElapsedRealtimeClock elapsedRealtimeSource = this.elapsedClock;
            if (delayMs == 0) {
                ProcessVisibility processVisibility = ProcessVisibility.BACKGROUND;
                Long lostAtMs = this.foregroundLostMs;
                // Switches immediately, stamped with the time the last activity stopped when that
                // is known, else with the current elapsed time.
                setProcessVisibility(processVisibility, lostAtMs != null ? lostAtMs.longValue() : ((Number) elapsedRealtimeSource.invoke()).longValue());
                return;
            }
            // A kind-25 runnable over this tracker is posted for the remaining delay and kept in
            // pendingTask, so a later start or resume can cancel it.
            TaskRunnable taskRunnable2 = new TaskRunnable(25, this);
            this.pendingTask = taskRunnable2;
            if (handler.postDelayed(taskRunnable2, delayMs)) {
                return;
            }
            // postDelayed returned false, so the runnable will not run; the code clears it and
            // switches to BACKGROUND now instead.
            this.pendingTask = null;
            ProcessVisibility processVisibility2 = ProcessVisibility.BACKGROUND;
            Long lostAtMs2 = this.foregroundLostMs;
            setProcessVisibility(processVisibility2, lostAtMs2 != null ? lostAtMs2.longValue() : ((Number) elapsedRealtimeSource.invoke()).longValue());
        }
    }

    /**
     * Runs a FlushTask carrying timestampMs on the main thread. It runs inline when already on
     * that thread, otherwise it is posted as a kind-26 runnable. If posting fails it runs inline
     * on the calling thread, so the task is invoked in every branch.
     */
    public final void runOnMainThread(long timestampMs) {
        FlushTask task = new FlushTask(this, timestampMs);
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            task.invoke();
        } else {
            if (this.mainHandler.post(new TaskRunnable(26, task))) {
                return;
            }
            task.invoke();
        }
    }

    public final void setProcessVisibility(ProcessVisibility processVisibility, long timestampMs) {
        // Equal values return early, so a start followed by a resume yields one transition and one
        // listener call.
        if (this.processVisibility.getValue() != processVisibility) {
            VisibilityTransition visibilityChange = new VisibilityTransition(processVisibility, timestampMs);
            this.lastVisibilityChange.set(visibilityChange);
            MutableStateFlow stateFlow = this.processVisibility;
            stateFlow.setValue(processVisibility);
            Verbose.LogTag logTag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Process visibility changed to " + processVisibility, Verbose.LogLevel.INFO, logTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The listener is read at dispatch time. With none registered, the change is only
            // stored and published to the flow.
            SessionLifecycleCoordinator visibilityListener = (SessionLifecycleCoordinator) this.visibilityListener.get();
            if (visibilityListener != null) {
                dispatchVisibilityChange(visibilityListener, visibilityChange);
            }
        }
    }

    /**
     * Shared by stop and destroy. It removes the activity from both sets, moves currentActivityRef
     * on if it pointed at that activity, and records the emptying times. It then always calls
     * checkBackgroundTransition. A destroy after a stop finds nothing to remove and only repeats
     * the check.
     */
    public final void removeActivity(Activity activity, long elapsedMs, long uptimeMs) {
        Set set = this.resumedActivities;
        boolean remove = set.remove(activity);
        if (remove) {
            AtomicReference atomicReference = this.currentActivityRef;
            Reference reference = (WeakReference) atomicReference.get();
            // This is a reference comparison. A cleared weak reference yields null and so cannot
            // match a non-null activity.
            if ((reference == null ? null : (Activity) reference.get()) == activity) {
                Activity nextActivity = (Activity) CollectionsKt.firstOrNull(set);
                atomicReference.set(nextActivity != null ? new WeakReference(nextActivity) : null);
            }
        }
        // Unlike onActivityPaused, this keeps an existing backgroundSinceMs, so a pause recorded
        // earlier stays the start of the delay.
        if (remove && set.isEmpty() && this.backgroundSinceMs == null) {
            this.backgroundSinceMs = Long.valueOf(uptimeMs);
        }
        Set set2 = this.startedActivities;
        // Only the call that empties startedActivities sets foregroundLostMs.
        if (set2.remove(activity) && set2.isEmpty()) {
            this.foregroundLostMs = Long.valueOf(elapsedMs);
        }
        checkBackgroundTransition();
    }

    /**
     * Applies function1 to each observer. The copy-on-write set iterates a snapshot, so observers
     * may be added or removed during dispatch. Each failure is caught and logged, and the
     * remaining observers still run.
     */
    public final void notifyActivityObservers(Function1 function1) {
        for (ValueHolder activityObserver : (CopyOnWriteArraySet<ValueHolder>) this.activityObservers) {
            Object failure;
            try {
                function1.invoke(activityObserver);
                failure = Unit.INSTANCE;
            } catch (Throwable th) {
                failure = ResultFactory.failure(th);
            }
            Throwable exceptionOrNull = k7.f.a(failure);
            if (exceptionOrNull != null) {
                Verbose.LogTag logTag = Verbose.LogTag.DEFAULT;
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("Process Activity observer failed: " + exceptionOrNull.getMessage(), Verbose.LogLevel.ERROR, logTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only the caller that moves the state from IDLE to IN_FLIGHT resolves the Application. A
     * caller that finds registration in progress marks it IN_FLIGHT_RETRY and returns. Callers
     * that find REGISTERED or IN_FLIGHT_RETRY return at once.
     */
    public final void registerProcessObserver() {
        while (true) {
            RegistrationState current = (RegistrationState) this.registrationState.get();
            if (current == RegistrationState.REGISTERED) {
                return;
            }
            RegistrationState retry = RegistrationState.IN_FLIGHT_RETRY;
            if (current == retry) {
                break;
            }
            RegistrationState idle = RegistrationState.IDLE;
            // IDLE claims IN_FLIGHT; any other state that reaches here is turned into
            // IN_FLIGHT_RETRY.
            RegistrationState next = current == idle ? RegistrationState.IN_FLIGHT : retry;
            AtomicReference atomicReference = this.registrationState;
            do {
                // If the compare-and-set loses, the inner loop repeats only while the state is
                // unchanged. Once another thread changes the state, the outer loop re-reads it and
                // decides again.
                if (atomicReference.compareAndSet(current, next)) {
                    if (current == idle) {
                        Application application;
                        try {
                            // A cached Application is preferred. The provider is invoked only when
                            // the cache is empty, and an exception from it is logged and treated
                            // as no Application.
                            application = (Application) this.cachedApplication.get();
                            if (application == null) {
                                application = (Application) ((Function0) this.applicationProvider.get()).invoke();
                            }
                        } catch (Exception e) {
                            Verbose.LogTag logTag = Verbose.LogTag.DEFAULT;
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.Companion.logInternal("Failed to resolve Application for process visibility: " + e.getMessage(), Verbose.LogLevel.ERROR, logTag);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                            application = null;
                        }
                        if (application == null) {
                            Verbose.LogTag logTag2 = Verbose.LogTag.DEFAULT;
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.Companion.logInternal("Application unavailable; process visibility remains fail-closed", Verbose.LogLevel.ERROR, logTag2);
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            }
                            // Without an Application, the method stops here after running a
                            // FlushTask stamped with the current elapsed time, and
                            // registrationState is left at IN_FLIGHT.
                            runOnMainThread(((Number) this.elapsedClock.invoke()).longValue());
                            return;
                        }
                        // Setup continues in a kind-1 ViewTrackingTask over the Application and
                        // this tracker, run inline on the main thread or posted there.
                        ViewTrackingTask applicationResolver = new ViewTrackingTask(1, application, this);
                        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                            applicationResolver.invoke();
                            return;
                        }
                        // If the post fails, the setup task never runs and the FlushTask fallback
                        // runs instead.
                        if (!this.mainHandler.post(new TaskRunnable(27, applicationResolver))) {
                            runOnMainThread(((Number) this.elapsedClock.invoke()).longValue());
                            return;
                        }
                    }
                    return;
                }
            } while (atomicReference.get() == current);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Creation only notifies observers with action kind 0; it does not touch the started or
        // resumed sets.
        notifyActivityObservers(new ActivityObserverAction(activity, 0));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Passes one reading of each clock so that removeActivity can stamp foregroundLostMs and
        // backgroundSinceMs.
        removeActivity(activity, ((Number) this.elapsedClock.invoke()).longValue(), ((Number) this.uptimeClock.invoke()).longValue());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Uptime is read before any work, so backgroundSinceMs reflects when the pause arrived.
        long longValue = ((Number) this.uptimeClock.invoke()).longValue();
        Set set = this.resumedActivities;
        if (set.remove(activity)) {
            AtomicReference atomicReference = this.currentActivityRef;
            Reference reference = (WeakReference) atomicReference.get();
            if ((reference == null ? null : (Activity) reference.get()) == activity) {
                Activity nextActivity = (Activity) CollectionsKt.firstOrNull(set);
                atomicReference.set(nextActivity != null ? new WeakReference(nextActivity) : null);
            }
            if (set.isEmpty()) {
                // Overwrites any earlier value. checkBackgroundTransition still returns early
                // while this activity remains in startedActivities, and a resume always adds it
                // there.
                this.backgroundSinceMs = Long.valueOf(longValue);
                checkBackgroundTransition();
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A resume cancels any pending background switch and re-enters FOREGROUND. Adding the
        // activity to startedActivities as well means a resume without a matching start still
        // keeps the process in the foreground.
        TaskRunnable taskRunnable = this.pendingTask;
        if (taskRunnable != null) {
            this.mainHandler.removeCallbacks(taskRunnable);
        }
        this.pendingTask = null;
        this.startedActivities.add(activity);
        this.resumedActivities.add(activity);
        WeakReference weakReference = new WeakReference(activity);
        AtomicReference atomicReference = this.currentActivityRef;
        atomicReference.set(weakReference);
        // Both markers are cleared so that the next background delay is measured from a fresh
        // pause.
        this.backgroundSinceMs = null;
        this.foregroundLostMs = null;
        setProcessVisibility(ProcessVisibility.FOREGROUND, ((Number) this.elapsedClock.invoke()).longValue());
        notifyActivityObservers(new ActivityObserverAction(activity, 1));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Only null checks; saving state does not affect visibility.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Works like resume, but leaves backgroundSinceMs and resumedActivities untouched;
        // observers get action kind 2.
        TaskRunnable taskRunnable = this.pendingTask;
        if (taskRunnable != null) {
            this.mainHandler.removeCallbacks(taskRunnable);
        }
        this.pendingTask = null;
        this.startedActivities.add(activity);
        this.foregroundLostMs = null;
        setProcessVisibility(ProcessVisibility.FOREGROUND, ((Number) this.elapsedClock.invoke()).longValue());
        notifyActivityObservers(new ActivityObserverAction(activity, 2));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Takes the same path as destroy; whichever of the two arrives first removes the activity.
        removeActivity(activity, ((Number) this.elapsedClock.invoke()).longValue(), ((Number) this.uptimeClock.invoke()).longValue());
    }
}
