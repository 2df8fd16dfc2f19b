/*
 * No-argument task whose taskType selects one of five jobs, casting receiver and argument to the
 * types that job needs. Type 0 adds or removes a view in the occlusion registry and records an
 * APPLIED or REMOVED event. Type 1 attaches a process-visibility tracker to the application and
 * rolls everything back if that fails. Types 2 and 3 return a shared-preferences object and a
 * preferences data-store file. Any other type forwards an event to a listener. Only types 2 and 3
 * return a value other than Unit.
 */
package app.session;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.runner.ResultFactory;
import app.runner.TaskRunnable;
import app.support.CompatUtils;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import datastore.PreferencesDelegate;
import events.Event;
import kotlin.jvm.functions.Function0;
import listeners.Listener;
import plugin.ListenerHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.uxcam.screenaction.log.Verbose;

import java.util.Collection;
import java.util.Iterator;

public final class ViewTrackingTask extends Lambda implements Function0 {
    public final int taskType;
    public final Object receiver;
    public final Object argument;

    /**
     * The task is built once, and invoke later runs the job chosen by taskType. receiver and
     * argument must have the types that job casts them to, or invoke throws ClassCastException.
     */
    public ViewTrackingTask(int i, Object originalValue, Object newValue) {
        super(0);
        this.taskType = i;
        this.receiver = originalValue;
        this.argument = newValue;
    }

    @Override
    public final Object invoke() {
        String newValue;
        boolean z2 = false;
        switch (this.taskType) {
            case 0:
                // Ordinal 0 registers the view and ordinal 1 unregisters it. Any other action
                // ordinal falls through and returns Unit with no effect.
                switch (((OcclusionAction) this.receiver).ordinal()) {
                    case 0:
                        OcclusionRegistry occlusionRegistry = OcclusionRegistry.instance;
                        View view = (View) this.argument;
                        try {
                            SessionComponents sessionCore = SessionComponents.instance;
                            // Any Throwable from here on, including one thrown while getting the
                            // core, is caught below. It is passed to ResultFactory.createFailure
                            // and the result is discarded, so the task still returns Unit.
                            SessionComponents core = Sdk.getCore();
                            SessionTracker sessionTracker = core.getBlockingQueue();
                            String currentScreen = sessionTracker.getLatestScreenName();
                            // The check and the put happen under the shared lock, so two
                            // concurrent registrations of the same view record only one APPLIED
                            // event. z2 stays false when the view is already present.
                            synchronized (OcclusionRegistry.lock) {
                                try {
                                    if (!OcclusionRegistry.weakRefs.containsKey(view)) {
                                        // The ref stores the latest screen name at registration
                                        // time. Removal later reads this value back as sessionId.
                                        OcclusionRegistry.weakRefs.put(view, new OcclusionViewRef(currentScreen));
                                        z2 = true;
                                    }
                                } catch (Throwable th) {
                                    throw th;
                                }
                            }
                            if (z2) {
                                // The event is recorded outside the lock, stamped with the core's
                                // elapsed microseconds and given an empty exclusion list.
                                sessionTracker.recordEvent(new OcclusionEvent(core.getDeviceInfoProvider().elapsedMicros(), OcclusionAction.APPLIED, "manual", "view", "view", currentScreen, CollectionsKt.emptyList()));
                            }
                        } catch (Throwable th2) {
                            ResultFactory.createFailure(th2);
                        }
                        return Unit.INSTANCE;
                    case 1:
                        OcclusionRegistry occlusionRegistry2 = OcclusionRegistry.instance;
                        View view2 = (View) this.argument;
                        try {
                            SessionComponents sessionCore2 = SessionComponents.instance;
                            SessionComponents core2 = Sdk.getCore();
                            SessionTracker sessionTracker2 = core2.getBlockingQueue();
                            synchronized (OcclusionRegistry.lock) {
                                try {
                                    // The removal returns the ref saved at registration. An
                                    // unknown view gives null, so no event is recorded.
                                    OcclusionViewRef occlusionViewRef = (OcclusionViewRef) OcclusionRegistry.weakRefs.remove(view2);
                                    if (occlusionViewRef == null) {
                                        newValue = null;
                                    } else {
                                        String appSessionId = occlusionViewRef.sessionId;
                                        // If the stored value is in the pending set, the removal
                                        // records no event.
                                        if (OcclusionRegistry.pending.contains(appSessionId)) {
                                            newValue = null;
                                        } else {
                                            // Scans the refs that remain after the removal. If any
                                            // still carries the same value, no event is recorded.
                                            // For example, with views A and B both registered on
                                            // screen "S", removing A leaves B, so nothing is
                                            // recorded; removing B afterwards records REMOVED for
                                            // "S".
                                            Collection<?> values = OcclusionRegistry.weakRefs.values();
                                            Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                                            boolean anyOtherSessionStillRegistered = false;
                                            if (!values.isEmpty()) {
                                                Iterator<?> it = values.iterator();
                                                while (it.hasNext()) {
                                                    if (Intrinsics.areEqual(((OcclusionViewRef) it.next()).sessionId, appSessionId)) {
                                                        anyOtherSessionStillRegistered = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            newValue = anyOtherSessionStillRegistered ? null : occlusionViewRef.sessionId;
                                        }
                                    }
                                } catch (Throwable th3) {
                                    throw th3;
                                }
                            }
                            if (newValue != null) {
                                // The REMOVED event uses the value stored at registration as its
                                // screen name, not the screen that is current now.
                                sessionTracker2.recordEvent(new OcclusionEvent(core2.getDeviceInfoProvider().elapsedMicros(), OcclusionAction.REMOVED, "manual", "view", "view", newValue, CollectionsKt.emptyList()));
                            }
                        } catch (Throwable th4) {
                            ResultFactory.createFailure(th4);
                        }
                        return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 1:
                try {
                    Application application = (Application) this.receiver;
                    ProcessVisibilityTracker processVisibilityTracker = (ProcessVisibilityTracker) this.argument;
                    // The tracker is marked REGISTERED only after registration succeeds. If
                    // visibility is still UNKNOWN, it is set to BACKGROUND at the current clock
                    // reading.
                    application.registerActivityLifecycleCallbacks(processVisibilityTracker);
                    processVisibilityTracker.registrationState.set(RegistrationState.REGISTERED);
                    ProcessVisibilityTracker processVisibilityTracker2 = (ProcessVisibilityTracker) this.argument;
                    if (processVisibilityTracker2.processVisibility.getValue() == ProcessVisibility.UNKNOWN) {
                        processVisibilityTracker2.setProcessVisibility(ProcessVisibility.BACKGROUND, ((Number) processVisibilityTracker2.elapsedClock.invoke()).longValue());
                    }
                } catch (Exception e) {
                    // On any Exception, registration is undone step by step. Unregistering is
                    // attempted with its own errors swallowed, the pending main-thread task is
                    // removed from the handler, the activity sets and the current-activity
                    // reference are cleared, and both timestamps are reset to null. An error is
                    // logged only when both verbose and debug logging are on, and the tracker is
                    // finally handed the current clock value. A Throwable that is not an Exception
                    // is not caught here.
                    ProcessVisibilityTracker processVisibilityTracker3 = (ProcessVisibilityTracker) this.argument;
                    Application application2 = (Application) this.receiver;
                    try {
                        application2.unregisterActivityLifecycleCallbacks(processVisibilityTracker3);
                    } catch (Throwable th5) {
                        ResultFactory.createFailure(th5);
                    }
                    ProcessVisibilityTracker processVisibilityTracker4 = (ProcessVisibilityTracker) this.argument;
                    TaskRunnable taskRunnable = processVisibilityTracker4.pendingTask;
                    if (taskRunnable != null) {
                        processVisibilityTracker4.mainHandler.removeCallbacks(taskRunnable);
                    }
                    processVisibilityTracker4.pendingTask = null;
                    processVisibilityTracker4.startedActivities.clear();
                    processVisibilityTracker4.resumedActivities.clear();
                    processVisibilityTracker4.currentActivityRef.set(null);
                    processVisibilityTracker4.backgroundSinceMs = null;
                    processVisibilityTracker4.foregroundLostMs = null;
                    Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            StringBuilder sb = new StringBuilder("Failed to register process visibility observer: ");
                            sb.append(e.getMessage());
                            Verbose.Companion.logInternal(sb.toString(), Verbose.LogLevel.ERROR, tag);
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                    ProcessVisibilityTracker processVisibilityTracker5 = (ProcessVisibilityTracker) this.argument;
                    processVisibilityTracker5.runOnMainThread(((Number) processVisibilityTracker5.elapsedClock.invoke()).longValue());
                }
                return Unit.INSTANCE;
            case 2:
                // Mode 0 is Context.MODE_PRIVATE. The file name is the String passed as argument.
                SharedPreferences sharedPreferences = ((Context) this.receiver).getSharedPreferences((String) this.argument, 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
                return sharedPreferences;
            case 3:
                Context context = (Context) this.receiver;
                Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                String name = ((PreferencesDelegate) this.argument).name;
                Intrinsics.checkNotNullParameter(name, "name");
                // The file name is the delegate's name plus ".preferences_pb", so "settings"
                // becomes "settings.preferences_pb".
                return CompatUtils.getDataStoreFile(context, name.concat(".preferences_pb"));
            default:
                ((Listener) ((ListenerHolder) this.receiver).listener).onEvent((Event) this.argument);
                return Unit.INSTANCE;
        }
    }
}
