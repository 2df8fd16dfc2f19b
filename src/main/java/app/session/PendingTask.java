/*
 * Runnable that carries a boolean flag and two untyped references, and whose run picks one of four
 * actions by kind: report a stop result to a listener, switch Firebase Analytics collection,
 * switch CrashHub collection and report the resulting setting, or configure the messaging
 * notification delegate. Each constructor fixes kind and what first and second must hold, and run
 * casts them back to match. A mismatched pairing therefore fails with a ClassCastException only
 * when the task runs.
 */
package app.session;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import compat.NotificationDelegates;
import app.firebase.AppInstance;
import handlers.CollectionHandler;
import kotlin.jvm.internal.Intrinsics;
import channel.AnalyticsChannel;
import channel.ResultHandler;
import app.support.CompatUtils;
import crashhub.CrashHub;

/** Runnable that applies a boolean flag; {@code kind} selects which task runs. */
public final class PendingTask implements Runnable {
    /**
     * Selects the branch in run: 0, 1 and 2 have their own cases, and every other value takes the
     * notification-delegate branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    /**
     * Builds a kind-0 task that hands localSessionId and flag to the listener's onComplete.
     */
    public PendingTask(StopCompletionListener listener, String localSessionId, boolean flag) {
        this.kind = 0;
        this.first = listener;
        this.second = localSessionId;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                StopCompletionListener listener = (StopCompletionListener) this.first;
                String localSessionId = (String) this.second;
                listener.onComplete(localSessionId, this.flag);
                return;
            }
            case 1: {
                AnalyticsChannel plugin = (AnalyticsChannel) this.first;
                boolean enabled = this.flag;
                K3.j callback = (K3.j) this.second;
                try {
                    FirebaseAnalytics analytics = plugin.analytics;
                    if (analytics == null) {
                        // The Kotlin helper throws UninitializedPropertyAccessException, which the
                        // catch below turns into callback.fail, so a missing analytics instance
                        // fails the callback instead of escaping run.
                        Intrinsics.throwUninitializedPropertyAccessException("analytics");
                        throw null;
                    }

                    analytics.setAnalyticsCollectionEnabled(enabled);
                    callback.complete(null);
                } catch (Exception error) {
                    callback.fail(error);
                }
                return;
            }
            case 2: {
                boolean enabled = this.flag;
                ResultHandler callback = (ResultHandler) this.first;
                try {
                    CrashHub.getInstance().setCollectionEnabled(enabled);
                    AppInstance app = AppInstance.getInstance();
                    // Reads the setting back rather than echoing enabled, so the callback gets
                    // whatever readCollectionEnabled returns after the change, wrapped by
                    // k7.f.boxImpl.
                    Boolean value = CollectionHandler.readCollectionEnabled(app);
                    callback.invoke(k7.f.boxImpl(value));
                } catch (Exception error) {
                    CollectionHandler.reportError(callback, error);
                }
                return;
            }
            default: {
                Context context = (Context) this.first;
                boolean enabled = this.flag;
                K3.j callback = (K3.j) this.second;
                try {
                    // Outside a binder call getCallingUid returns this process's own uid, so local
                    // callers pass. On a mismatch the method logs and returns, and the finally
                    // block still completes the callback.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                        return;
                    }

                    SharedPreferences.Editor editor = CompatUtils.getMessagingPrefs(context).edit();
                    editor.putBoolean("proxy_notification_initialized", true);
                    editor.apply();

                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                    // Enabling always sets the delegate; disabling clears it only when the current
                    // delegate equals the package string compared below, so a delegate set to any
                    // other package is left in place.
                    if (enabled) {
                        NotificationDelegates.enableDelegate(notificationManager);
                    } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                        NotificationDelegates.clearDelegate(notificationManager);
                    }
                } finally {
                    // Attempted on every path, including the early return and any exception; an
                    // exception still propagates after it.
                    callback.tryComplete(null);
                }
            }
        }
    }

    /**
     * Takes kind explicitly: for kind 1 the target must be an AnalyticsChannel, and for any kind
     * other than 0, 1 and 2 it must be a Context.
     */
    public PendingTask(Object target, boolean flag, K3.j callback, int kind) {
        this.kind = kind;
        this.first = target;
        this.flag = flag;
        this.second = callback;
    }

    public PendingTask(boolean flag, ResultHandler callback, CollectionHandler handler) {
        this.kind = 2;
        this.flag = flag;
        this.first = callback;
        this.second = handler;
    }
}
