/*
 * Runs one of five registration steps on a PushRegistration, picked by the action code. Action 0
 * registers. Action 1 starts over when the stored record was delivered for another distinct id.
 * Action 2 flushes a stored unregister intent, then retries registration once the backoff time has
 * passed. Action 3 records an unregister intent, deletes the pending record file and sends the
 * DELETE. Any other code drops the cached identity token and its refresh flag.
 */
package app.push.registration;

import java.io.File;

import text.StringUtils;
import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class RegistrationTask implements Runnable {

    public final int action;
    public final PushRegistration this$0;

    public RegistrationTask(PushRegistration pushRegistration, int action) {
        this.action = action;
        this.this$0 = pushRegistration;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0:
                this.this$0.register(false);
                return;
            case 1: {
                PushRegistration pushRegistration = this.this$0;
                PendingRecord record = pushRegistration.readPendingRecord();
                if (record != null) {
                    String distinctId = pushRegistration.core.identity.getDistinctId();
                    // A blank current id or a never-delivered record (null) skips the restart.
                    // Only a concrete mismatch, such as delivered for "a" while the id is now "b",
                    // resets state.
                    String deliveredFor = record.getDeliveredForDistinctId();
                    // the identity changed since the token was delivered: start over
                    if (!StringUtils.isBlank(distinctId) && deliveredFor != null && !deliveredFor.equals(distinctId)) {
                        // Resetting the retry count, next retry time and exhaustion and refresh
                        // flags means the forced register(true) starts with no retry state left
                        // from the previous identity.
                        pushRegistration.retryCount = 0;
                        pushRegistration.nextRetryAt = 0L;
                        pushRegistration.retryExhausted = false;
                        pushRegistration.identityRefreshPending = false;
                        pushRegistration.register(true);
                    }
                }
                return;
            }
            case 2: {
                PushRegistration pushRegistration = this.this$0;
                PendingUnregister unregister = pushRegistration.readPendingUnregister();
                if (unregister != null) {
                    PendingRecord registered = pushRegistration.readPendingRecord();
                    // When a registered record exists for the same identity and app, the intent is
                    // cleared without a request. Otherwise the DELETE is sent as a first attempt,
                    // with isRetry false.
                    if (registered != null
                            && Intrinsics.areEqual(unregister.getDistinctId(), pushRegistration.core.identity.getDistinctId())
                            && Intrinsics.areEqual(unregister.getAppId(), registered.getAppId())) {
                        pushRegistration.clearPendingUnregister(unregister);
                    } else {
                        pushRegistration.sendUnregister(unregister, false);
                    }
                }
                PendingRecord record = pushRegistration.readPendingRecord();
                // Registration is retried only if the record was never delivered or was delivered
                // for another id, and the clock has reached nextRetryAt. For example, with
                // nextRetryAt 5000 and now 4000, this flush skips it.
                if (record != null
                        && (record.getDeliveredForDistinctId() == null
                                || !Intrinsics.areEqual(record.getDeliveredForDistinctId(), pushRegistration.core.identity.getDistinctId()))
                        && pushRegistration.config.dateProvider.currentTimeMillis() >= pushRegistration.nextRetryAt) {
                    pushRegistration.register(false);
                }
                return;
            }
            case 3: {
                PushRegistration pushRegistration = this.this$0;
                PendingRecord record = pushRegistration.readPendingRecord();
                if (record == null) {
                    pushRegistration.config.logger.log("Push unregister skipped: no registered token.");
                } else {
                    // The intent takes the current distinct id with the stored token and app id,
                    // so it stays complete after the record file is deleted below.
                    PendingUnregister unregister = new PendingUnregister(pushRegistration.core.identity.getDistinctId(),
                            record.getDeviceToken(), record.getAppId());
                    // The intent is written before the record is deleted and the request is sent.
                    // A failed DELETE that keeps the intent can then be resent from the stored
                    // copy by action 2.
                    pushRegistration.writePendingUnregister(unregister);
                    pushRegistration.currentToken = null;
                    pushRegistration.unregisterRequested = true;
                    File pendingFile = (File) pushRegistration.pendingRecordFile.getValue();
                    if (pendingFile != null) {
                        CommonUtils.deleteFileSafely(pendingFile, pushRegistration.config);
                    }
                    pushRegistration.sendUnregister(unregister, false);
                }
                return;
            }
            default: {
                PushRegistration pushRegistration = this.this$0;
                pushRegistration.cachedIdentityToken = null;
                pushRegistration.identityRefreshPending = false;
                return;
            }
        }
    }
}
