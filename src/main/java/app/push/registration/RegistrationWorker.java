/*
 * Runs four unrelated jobs through one Runnable, chosen by the action code, and reuses five Object
 * fields whose meaning depends on the action. Action 0 finishes an identity-token request: it may
 * cache the token, then hands it to the callback. Action 1 initializes a named Firebase app from
 * CoreOptions and completes a TaskCompletion with the app details or the exception. Action 2
 * forwards its fields to ViewHierarchyEventProcessor.a. Any other code passes a chained future's
 * completion or cancellation on.
 */
package app.push.registration;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.sentry.ILogger;
import io.sentry.android.core.ViewHierarchyEventProcessor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import futures.CallState;
import futures.RunState;
import futures.PendingSlot;
import futures.ChainedFuture;
import futures.CallState;
import app.firebase.AppInstance;
import app.firebase.AppOptions;
import app.firebase.core.AppDetailsTask;
import app.firebase.core.CoreOptions;
import app.firebase.core.CorePlugin;
import app.tasks.TaskCompletion;
import app.tasks.TaskHandle;
import checks.Checks;
import app.util.CommonUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RegistrationWorker implements Runnable {

    /**
     * The fields are typed Object because their meaning depends on the action. For action 0,
     * this$0 is the token and $registration is the PushRegistration. For action 1, $distinctId is
     * the Context, $appId is the options and this$0 is the app name.
     */
    public final int action;
    public final Object $distinctId;
    public final Object $appId;
    public final Object this$0;
    public final Object $registration;
    public final Object $callback;

    /**
     * Constructor for action 1; run reads the context, options, name, completion and plugin back
     * from the same slots they are stored in here.
     */
    public RegistrationWorker(Context context, CoreOptions options, String appName, TaskCompletion completion, CorePlugin plugin) {
        this.action = 1;
        this.$distinctId = context;
        this.$appId = options;
        this.this$0 = appName;
        this.$registration = completion;
        this.$callback = plugin;
    }

    /**
     * Constructor for action 2 and the default action. It stores the arguments in the order
     * this$0, $distinctId, $appId, $registration, $callback, and run casts them back in that
     * order.
     */
    public RegistrationWorker(Object first, Object second, Object third, Object fourth, Object fifth, int action) {
        this.action = action;
        this.this$0 = first;
        this.$distinctId = second;
        this.$appId = third;
        this.$registration = fourth;
        this.$callback = fifth;
    }

    /**
     * Constructor for action 0, used by TokenReceivedCallback. The token may be null when the
     * provider returned none.
     */
    public RegistrationWorker(String token, PushRegistration pushRegistration, String distinctId, String appId, Function1 callback) {
        this.action = 0;
        this.this$0 = token;
        this.$registration = pushRegistration;
        this.$distinctId = distinctId;
        this.$appId = appId;
        this.$callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0: {
                String token = (String) this.this$0;
                PushRegistration pushRegistration = (PushRegistration) this.$registration;
                String distinctId = (String) this.$distinctId;
                String appId = (String) this.$appId;
                Function1 callback = (Function1) this.$callback;
                if (token != null) {
                    // A token is cached only while the registration is open and caching is
                    // enabled. It is passed on below either way.
                    if (!pushRegistration.closed && !pushRegistration.config.identityTokenCacheDisabled) {
                        pushRegistration.cachedIdentityToken = new CachedIdentityToken(token, distinctId, appId);
                    }
                    pushRegistration.config.logger.log("Attaching freshly minted identity token to push request.");
                } else {
                    pushRegistration.config.logger.log("No identity token attached to push request (provider completed null).");
                }
                // The callback receives the token even when it is null, so the request goes ahead
                // without one instead of stalling.
                callback.invoke(token);
                return;
            }
            case 1: {
                Context context = (Context) this.$distinctId;
                CoreOptions options = (CoreOptions) this.$appId;
                String appName = (String) this.this$0;
                TaskCompletion completion = (TaskCompletion) this.$registration;
                CorePlugin plugin = (CorePlugin) this.$callback;
                try {
                    // A missing context means the plugin has no engine. The exception is caught
                    // below and fails the completion, so the caller is not left waiting.
                    if (context == null) {
                        throw new IllegalStateException("FlutterFirebaseCorePlugin is not attached to an engine");
                    }
                    String apiKey = options.apiKey;
                    Checks.checkNotEmpty(apiKey, "ApiKey must be set.");
                    String appId = options.appId;
                    Checks.checkNotEmpty(appId, "ApplicationId must be set.");
                    String databaseUrl = options.databaseUrl;
                    String messagingSenderId = options.messagingSenderId;
                    String projectId = options.projectId;
                    String storageBucket = options.storageBucket;
                    String trackingId = options.trackingId;
                    AppOptions appOptions = new AppOptions(appId, apiKey, databaseUrl, trackingId, messagingSenderId, storageBucket, null, projectId);
                    // Looper.prepare throws if the thread already has a looper, and ignoring that
                    // lets initialization continue on such a thread.
                    try {
                        Looper.prepare();
                    } catch (Exception e) {
                        // the looper may already be prepared on this thread
                    }
                    String authDomain = options.authDomain;
                    // The custom auth domain is recorded under the app name before the app is
                    // initialized.
                    if (authDomain != null) {
                        Map<String, String> customAuthDomain = FlutterFirebasePlugin.customAuthDomain;
                        Intrinsics.checkNotNullExpressionValue(customAuthDomain, "customAuthDomain");
                        customAuthDomain.put(appName, authDomain);
                    }
                    AppInstance app = AppInstance.initialize(context, appName, appOptions);
                    plugin.getClass();
                    // App details are built on the plugin's cached thread pool. This thread then
                    // waits on that task through awaitTask and completes the outer completion with
                    // its result.
                    TaskCompletion detailsCompletion = new TaskCompletion();
                    FlutterFirebasePlugin.cachedThreadPool.execute(new AppDetailsTask(app, detailsCompletion, plugin));
                    TaskHandle task = detailsCompletion.task;
                    Intrinsics.checkNotNullExpressionValue(task, "getTask(...)");
                    completion.complete(CommonUtils.awaitTask(task));
                } catch (Exception e) {
                    // Any exception, including one from waiting on the details task, fails the
                    // completion instead of escaping the runnable.
                    completion.fail(e);
                }
                return;
            }
            case 2:
                ViewHierarchyEventProcessor.a((AtomicReference) this.this$0, (View) this.$distinctId, (List) this.$appId,
                        (CountDownLatch) this.$registration, (ILogger) this.$callback);
                return;
            default: {
                ChainedFuture taskFuture = (ChainedFuture) this.this$0;
                PendingSlot resultFuture = (PendingSlot) this.$distinctId;
                ListenableFuture listenableFuture = (ListenableFuture) this.$appId;
                Future future = (ListenableFuture) this.$registration;
                AtomicReference runState = (CallState) this.$callback;
                // Once the task future is done, the result future adopts the listenable future. If
                // the caller cancelled first, the task is cancelled only when the run state moves
                // from NOT_RUN to CANCELLED, so a task that has left NOT_RUN is not touched.
                if (taskFuture.isDone()) {
                    resultFuture.setFuture(listenableFuture);
                } else if (future.isCancelled()) {
                    int marker = CallState.counter;
                    if (runState.compareAndSet(RunState.NOT_RUN, RunState.CANCELLED)) {
                        // cancel(false) does not interrupt a thread that is running the task.
                        taskFuture.cancel(false);
                    }
                }
                return;
            }
        }
    }
}
