/*
 * Sends the DELETE for a pending unregister intent once an identity token, possibly null, is
 * available, then decides whether to keep the intent. It acts only while the registration is open
 * and the stored intent still equals this one. A live registration for the same identity and app
 * makes the intent stale, so it is cleared without a request. On failure, a first 401 with a token
 * provider drops the cached token and retries once through sendUnregister with isRetry true. Rate
 * limits, 5xx, non-HTTP errors and a repeated 401 keep the intent, and other HTTP errors drop it.
 */
package app.push.registration;

import java.util.concurrent.ExecutorService;

import app.network.PushApi;
import app.util.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UnregisterCallback implements Function1 {

    public final PushRegistration this$0;
    public final PendingUnregister $unregister;
    public final boolean $isRetry;

    public UnregisterCallback(PushRegistration pushRegistration, PendingUnregister pendingUnregister, boolean isRetry) {
        this.this$0 = pushRegistration;
        this.$unregister = pendingUnregister;
        this.$isRetry = isRetry;
    }

    @Override
    public final Object invoke(Object obj) {
        PushRegistration pushRegistration = this.this$0;
        PendingUnregister unregister = this.$unregister;
        boolean isRetry = this.$isRetry;
        String identityToken = (String) obj;
        // Comparing with the stored intent skips a callback whose intent was already cleared or
        // replaced.
        if (!pushRegistration.closed && Intrinsics.areEqual(pushRegistration.readPendingUnregister(), unregister)) {
            PendingRecord record = pushRegistration.readPendingRecord();
            if (record != null && Intrinsics.areEqual(unregister.getDistinctId(), pushRegistration.core.identity.getDistinctId())
                    && Intrinsics.areEqual(unregister.getAppId(), record.getAppId())) {
                pushRegistration.clearPendingUnregister(unregister);
            } else {
                try {
                    PushApi api = pushRegistration.api;
                    String distinctId = unregister.getDistinctId();
                    String deviceToken = unregister.getDeviceToken();
                    String appId = unregister.getAppId();
                    Intrinsics.checkNotNullParameter(distinctId, "distinctId");
                    Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
                    Intrinsics.checkNotNullParameter(appId, "appId");
                    api.sendSubscription("DELETE", distinctId, deviceToken, appId, identityToken);
                    // The intent is cleared only after the request returns, so a thrown error
                    // leaves it stored.
                    pushRegistration.clearPendingUnregister(unregister);
                    pushRegistration.config.logger.log("Push notification token unregistered successfully.");
                } catch (Throwable th) {
                    boolean isHttpError = th instanceof HttpStatusException;
                    HttpStatusException httpStatusException;
                    if (isHttpError) {
                        httpStatusException = (HttpStatusException) th;
                    } else {
                        httpStatusException = null;
                    }
                    Object status;
                    Integer statusCode;
                    if (httpStatusException != null) {
                        statusCode = httpStatusException.statusCode;
                        status = statusCode;
                    } else {
                        statusCode = null;
                        status = null;
                    }
                    // For example, a 401 on the first attempt with a provider configured goes to
                    // the retry branch. The same 401 with isRetry true falls in here instead.
                    if (status == null || statusCode.intValue() != 401 || pushRegistration.config.identityTokenProvider == null || isRetry) {
                        int code;
                        // rate limits and server errors are retried later, other HTTP errors are final
                        if (isHttpError && (code = ((HttpStatusException) th).statusCode) != 429 && (500 > code || code >= 600)) {
                            if (status == null || statusCode.intValue() != 401) {
                                // Errors such as 400 or 404 are treated as final: the intent is
                                // cleared and not retried.
                                pushRegistration.clearPendingUnregister(unregister);
                                pushRegistration.config.logger.log(new StringBuilder("Push unregister failed (status ")
                                        .append(status == null ? "none" : status).append("): ").append(th)
                                        .append(". Dropping (best-effort).").toString());
                            } else {
                                pushRegistration.config.logger.log("Push unregister failed (401): " + th + ". Keeping intent for next launch.");
                            }
                        } else {
                            pushRegistration.config.logger.log("Push unregister failed: " + th + ". Will retry on flush/next launch.");
                        }
                    } else {
                        // The cached token is dropped before resubmitting. Passing true for
                        // isRetry means a second 401 takes the keep-for-next-launch path instead
                        // of retrying again.
                        pushRegistration.cachedIdentityToken = null;
                        pushRegistration.config.logger.log("Push unregister rejected (401): refreshing identity token and retrying once.");
                        ExecutorService executor = pushRegistration.executor;
                        CommonUtils.submitSafely(() -> pushRegistration.sendUnregister(unregister, true), executor);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
