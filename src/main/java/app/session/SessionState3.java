package app.session;

import com.uxcam.screenaction.log.Verbose;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Per-session mutable state; listeners and the initialized flag are safe for concurrent use, while
 * plain fields such as enabled and paused are not.
 */
public final class SessionState3 {
public volatile WeakReference activityRef;
public TouchEventDispatcher activityData;
public final CopyOnWriteArrayList listeners;
public ActivityLifecycleTracker screenObserver;
public boolean lifecycleRegistered;
public volatile boolean finishing;
public boolean enabled;
public final AtomicBoolean initialized = new AtomicBoolean(false);
public volatile boolean stopping;
public boolean paused;
/** Set once setupWindowCallback has run AppLifecycleEvent.activityCallback, which runs at most once. */
public boolean callbackSent;
public final DiagnosticsStore propertyStore = new DiagnosticsStore();
public final ArrayList pendingItems = new ArrayList();

public SessionState3() {
    // The store starts with a ConcurrentHashMap because setSessionProperty casts stats to that
    // type.
    propertyStore.stats = new ConcurrentHashMap();
    listeners = new CopyOnWriteArrayList();
}

public final void clearProperties() {
    DiagnosticsStore diagnosticsStore = this.propertyStore;
    diagnosticsStore.getClass();
    // This swaps in a new map instead of clearing the old one, so anyone holding the previous map
    // keeps its entries.
    diagnosticsStore.stats = new ConcurrentHashMap();
}

public final void setActivityData(TouchEventDispatcher activityData) {
    String simpleName;
    TouchEventDispatcher touchEventDispatcher = this.activityData;
    // Both sides of the log are either the class name or "NULL", so the message shows only set
    // versus cleared, not which instance.
    String str = touchEventDispatcher == null ? "NULL" : TouchEventDispatcher.class.getSimpleName();
    if (activityData != null) {
        simpleName = TouchEventDispatcher.class.getSimpleName();
    } else {
        simpleName = "NULL";
    }
    Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
        try {
            Verbose.Companion.logInternal("setUXCamActivityData called: " + str + " -> " + simpleName + " on thread="
                    + Thread.currentThread().getName(), Verbose.LogLevel.DEBUG, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    this.activityData = activityData;
}

public final void setSessionProperty(Object obj, String str) {
    if (str != null) {
        SessionComponents uxCamSession = SessionComponents.instance;
        // Properties are kept only while an ActivityScreen is current; otherwise they are dropped
        // and logged. A null key is ignored without a log, and ConcurrentHashMap rejects a null
        // value.
        if (Sdk.getCore().getConfigResolver().stateStore.getValue() instanceof ActivityScreen) {
            ((ConcurrentHashMap) this.propertyStore.stats).put(str, obj);
        } else {
            Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.Companion.logInternal("UXCam.setSessionProperty(): UXCam:setSessionProperty: No session is being recorded - session property ‘" + str + "’ will be ignored", Verbose.LogLevel.INFO, tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/**
 * Whether recording was stopped by hand (or needs no new session) so that only an explicit new
 * session may start: that is what enabled records, set by a manual stop's cleanup and by a start
 * that needs no new session.
 */
public final boolean isManuallyDisabled() {
    return enabled;
}

public final DiagnosticsStore getPropertyStore() {
    return propertyStore;
}
}
