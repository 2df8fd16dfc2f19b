/*
 * Installs session instrumentation on the Application or, in its other role, chains event tasks in
 * a coroutine scope next to a file created at construction. registerActivity resolves the
 * Application, registers the lifecycle tracker once through registerLifecycleCallbacks, adds a
 * configuration listener once, and can push the given activity's resume straight to the tracker.
 * The fields are loosely typed and reused: registerLifecycleCallbacks and registerActivity cast
 * them to the types the first constructor stores, and enqueueEvent casts them to the types the
 * second constructor stores. registrationLock guards both tracker registration and the replacement
 * of job.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import app.uxcam.SdkBridge;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.locks.ReentrantLock;

import app.activity.ActivityRecord;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.SupervisorKt;

public final class ActivityInstrumenter {
    /**
     * Either the ValueSupplier whose context yields the Application, or the File given to the
     * second constructor.
     */
    public final Serializable storage;
    /**
     * Either a SessionState3 holding the registration flag and tracker, or a SessionCoordinator
     * that filters events by level.
     */
    public final Object state;
    public final Object scope;
    /**
     * Mutable so that enqueueEvent can replace it with each newly chained task;
     * registerLifecycleCallbacks instead reads it as the ActivityRecord handed to the tracker.
     */
    public Object job;
    public final ReentrantLock registrationLock;
    /**
     * Volatile so that the unlocked first check in registerActivity sees a value set under
     * componentLock; once it is true, enqueueEvent drops new events.
     */
    public volatile boolean componentCallbacksRegistered;
    public final Object componentLock;

    /**
     * Lifecycle role: componentLock becomes a plain ReentrantLock, which registerActivity casts it
     * to.
     */
    public ActivityInstrumenter(ValueSupplier valueSupplier, SessionState3 sessionState3, SdkBridge sdkBridge, ActivityRecord activityRecord) {
        this.storage = valueSupplier;
        this.state = sessionState3;
        this.scope = sdkBridge;
        this.job = activityRecord;
        this.registrationLock = new ReentrantLock();
        this.componentLock = new ReentrantLock();
    }

    public ActivityInstrumenter(File file, SessionCoordinator sessionCoordinator) {
        R7.e_2 defaultDispatcher = K7.J_2.a;
        R7.d_2 ioDispatcher = R7.d_2.J;
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.storage = file;
        this.state = sessionCoordinator;
        // The scope context combines a SupervisorJob, under which one failing child does not
        // cancel its siblings, with the dispatcher checked for null above.
        this.scope = K7.B_2.b(SupervisorKt.SupervisorJob(null).plus(ioDispatcher));
        this.registrationLock = new ReentrantLock();
        K7.e0_2 initialJob = new K7.e0_2();
        initialJob.Z();
        this.job = initialJob;
        K7.e0_2 secondJob = new K7.e0_2();
        secondJob.Z();
        this.componentLock = secondJob;
        // The file and any missing parent folders are created here; createNewFile keeps an
        // existing file, and any failure is printed and swallowed, so construction still succeeds
        // even if the file is absent.
        try {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            file.createNewFile();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns the tracker already stored in the shared state when one was registered; otherwise it
     * creates, registers and stores a new one. The check and the store both run under
     * registrationLock, so concurrent callers on this instance register at most one tracker.
     */
    public final ActivityLifecycleTracker registerLifecycleCallbacks(Application application) {
        ActivityLifecycleTracker activityLifecycleTracker;
        ReentrantLock reentrantLock = this.registrationLock;
        reentrantLock.lock();
        try {
            SessionState3 sessionState3 = (SessionState3) this.state;
            if (sessionState3.lifecycleRegistered) {
                return sessionState3.screenObserver;
            }
            Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("UXApplicationCallback registered", Verbose.LogLevel.DEBUG, tag);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            activityLifecycleTracker = new ActivityLifecycleTracker((SessionState3) this.state, (SdkBridge) this.scope, (ActivityRecord) this.job);
            application.registerActivityLifecycleCallbacks(activityLifecycleTracker);
            SessionState3 sessionState32 = (SessionState3) this.state;
            sessionState32.screenObserver = activityLifecycleTracker;
            // The flag is set only after registration returns, so if
            // registerActivityLifecycleCallbacks throws, the state stays unregistered and a later
            // call tries again.
            sessionState32.lifecycleRegistered = true;
        } finally {
            reentrantLock.unlock();
        }
        return activityLifecycleTracker;
    }

    /**
     * Drops the event when the coordinator reports its level disabled; a null coordinator lets
     * every level through.
     */
    public final void enqueueEvent(String str, SdkLogLevel level) {
        Intrinsics.checkNotNullParameter(level, "level");
        SessionCoordinator sessionCoordinator = (SessionCoordinator) this.state;
        if (sessionCoordinator != null && !sessionCoordinator.isLevelEnabled(level)) {
            return;
        }
        // The previous job is read and its successor stored under the lock, so two concurrent
        // callers never both chain onto the same predecessor.
        ReentrantLock reentrantLock = this.registrationLock;
        reentrantLock.lock();
        try {
            // Once component callbacks are registered, no more events are chained.
            if (this.componentCallbacksRegistered) {
                return;
            }
            K7.k0_2 currentJob = (K7.k0_2) this.job;
            // Chains the new write after the previous job.
            this.job = K7.B_2.o((P7.c_2) this.scope, null, new EnqueueTask(currentJob, this, str, null), 3);
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Returns false when the Application cannot be resolved or any registration step throws, and
     * true otherwise, even when activity is null. Both registrations are guarded by flags, so
     * repeated calls add the tracker and the configuration listener only once.
     */
    public final boolean registerActivity(Activity activity) {
        Application application;
        try {
            // Any failure while resolving the context, including a failed cast, is treated like a
            // missing Application.
            application = (Application) ((ValueSupplier) this.storage).context.getApplicationContext();
        } catch (Exception exception) {
            Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Failed to resolve Application for activity instrumentation: "
                            + exception.getMessage(), Verbose.LogLevel.ERROR, tag);
                } catch (Exception logException) {
                    logException.printStackTrace();
                }
            }
            application = null;
        }
        if (application == null) {
            Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Application unavailable; activity instrumentation registration deferred",
                            Verbose.LogLevel.ERROR, tag);
                } catch (Exception logException) {
                    logException.printStackTrace();
                }
            }
            return false;
        }
        try {
            ActivityLifecycleTracker callback = registerLifecycleCallbacks(application);
            // Double-checked: the volatile read skips the lock on the common path, and the second
            // check under componentLock stops two threads from both adding a ConfigChangeListener.
            if (!this.componentCallbacksRegistered) {
                ReentrantLock reentrantLock = (ReentrantLock) this.componentLock;
                reentrantLock.lock();
                try {
                    if (!this.componentCallbacksRegistered) {
                        application.registerComponentCallbacks(new ConfigChangeListener(this, application));
                        this.componentCallbacksRegistered = true;
                    }
                } finally {
                    reentrantLock.unlock();
                }
            }
            if (activity != null) {
                readDisplayRotation(application);
                // The resume is pushed directly only when the session state reports it is
                // initialized and a tracker exists.
                if (((SessionState3) this.state).initialized.get() && callback != null) {
                    AppLifecycleEvent.onActivityResumed(callback, activity);
                    // From API 29 the screen tagging hears of a resume after it, as the platform
                    // tells the tracker.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        callback.onActivityPostResumed(activity);
                    }
                }
            }
            return true;
        } catch (Exception exception) {
            Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Failed to register activity instrumentation: " + exception.getMessage(),
                            Verbose.LogLevel.ERROR, tag);
                } catch (Exception logException) {
                    logException.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * Looks up the default display through the window service. A missing service, a missing
     * display or any exception ends the call quietly, so it never throws into registerActivity.
     */
    public final void readDisplayRotation(Application application) {
        try {
            Object systemService = application.getSystemService("window");
            WindowManager windowManager = systemService instanceof WindowManager ? (WindowManager) systemService : null;
            Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
            if (display != null) {
                display.getRotation();
                System.currentTimeMillis();
            }
        } catch (Exception ignored) {
        }
    }
}
