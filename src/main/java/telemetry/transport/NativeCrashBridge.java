/*
 * Fronts a component that arrives later. The constructor registers a kind-0 handler that stores it
 * once available; until then forSession returns a shared empty Environment and the two checks
 * return false. Opening a session is always deferred through the source.
 */
package telemetry.transport;

import crashlytics.StaticSessionData;

import app.session.SessionCodes;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import providers.DeferredSource;

public final class NativeCrashBridge {
    public static final Environment noOpComponent = new Environment();
    public final AtomicReference<NativeCrashBridge> nativeComponent = new AtomicReference<>(null);
    public final DeferredSource deferredProvider;

    public NativeCrashBridge(DeferredSource deferredComponent) {
        this.deferredProvider = deferredComponent;
        deferredComponent.whenAvailable(new DispatchHandler(0, this));
    }

    public final Environment forSession(String str) {
        NativeCrashBridge component = this.nativeComponent.get();
        // Delegates only once the component is set; before that every caller gets the same shared
        // object.
        return component == null ? noOpComponent : component.forSession(str);
    }

    public final boolean hasNativeComponent() {
        NativeCrashBridge component = this.nativeComponent.get();
        return component != null && component.hasNativeComponent();
    }

    public final boolean hasNativeSession(String str) {
        NativeCrashBridge component = this.nativeComponent.get();
        return component != null && component.hasNativeSession(str);
    }

    public final void openSession(String str, long time, StaticSessionData viewOcclusionRect) {
        String message = SessionCodes.concatStrings("Deferring native open session: ", str);
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        // Queued rather than run now, so the open waits until the source can supply the component.
        this.deferredProvider.whenAvailable(new DroppedEventTask(str, time, viewOcclusionRect, 0));
    }
}
