/*
 * One class serving several callback interfaces, where kind picks the behaviour in each method and
 * value is the string every branch works on. build turns value into session- or video-recovery log
 * text, and construct always throws. evaluate returns value as a SentryId string, and then
 * schedules a topic operation on the passed TopicSubscriber. onComplete checks a finished task's
 * string against value or pairs it with value. Each kind is named in at most one method, so an
 * instance takes the default branch everywhere else.
 */
package app.session;

import android.text.TextUtils;
import android.util.Pair;

import com.google.firebase.messaging.FirebaseMessaging;
import com.uxcam.screenaction.log.LogMessage;

import app.core.SessionAnalyticsHelper;
import app.uxcam.handlers.TopicOperation;
import app.uxcam.handlers.TopicSubscriber;
import support.LazyFactory;
import capture.CaptureTask;
import tasks.TaskCompleteListener;
import tasks.TaskContinuation;
import text.StringUtils;

import io.sentry.protocol.SentryId;
import io.sentry.util.LazyEvaluator;

import java.util.concurrent.ExecutionException;

public final class RecoveryTask implements LogMessage, com.google.gson.internal.ObjectConstructor, TaskContinuation, TaskCompleteListener, LazyEvaluator.Evaluator {
    public final int kind;
    public final String value;

    public RecoveryTask(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public String build() {
        // Kinds 0 to 4 give session-recovery messages; any other kind, including 12 from the
        // second constructor, gives the video-recovery message.
        switch (this.kind) {
            case 0:
                return StringUtils.concat("[SESSION-RECOVERY] Cancelling journaled crash session dropped by filter: ", this.value);
            case 1:
                return StringUtils.concat("[SESSION-RECOVERY] Cancelling crash session without recoverable data file: ", this.value);
            case 2:
                return StringUtils.concat("[SESSION-RECOVERY] Cancelling crash session after failed data recovery: ", this.value);
            case 3:
                return StringUtils.concat("[SESSION-RECOVERY] Cancelling journaled session without a recoverable data file: ", this.value);
            case 4:
                return StringUtils.concat("[SESSION-RECOVERY] Journaled session needs re-verification: ", this.value);
            default:
                return StringUtils.concat("[VIDEO-RECOVERY] Skipping auto-encryption for non-MP4 video file: ", this.value);
        }
    }

    @Override
    public Object construct() {
        // Every branch throws the same exception built from value, so construct never returns an
        // object.
        switch (this.kind) {
            case 6:
                throw new com.google.gson.p(this.value, 6);
            case 7:
                throw new com.google.gson.p(this.value, 6);
            default:
                throw new com.google.gson.p(this.value, 6);
        }
    }

    @Override
    public Object evaluate() {
        return new SentryId(this.value).toString();
    }

    @Override
    public K3.i_2 then(Object obj) {
        int kind = this.kind;
        String value = this.value;
        TopicSubscriber subscriber = (TopicSubscriber) obj;
        // Kind 9 schedules a TopicOperation tagged "S" with value, and every other kind schedules
        // one tagged "U". syncIfNeeded runs right after scheduling, and the scheduled task is
        // returned so the caller can chain on it.
        switch (kind) {
            case 9: {
                SessionAnalyticsHelper messagingHelper = (SessionAnalyticsHelper) FirebaseMessaging.n;
                K3.i_2 task = subscriber.schedule(new TopicOperation("S", value));
                subscriber.syncIfNeeded();
                return task;
            }
            default: {
                SessionAnalyticsHelper messagingHelper = (SessionAnalyticsHelper) FirebaseMessaging.n;
                K3.i_2 task = subscriber.schedule(new TopicOperation("U", value));
                subscriber.syncIfNeeded();
                return task;
            }
        }
    }

    @Override
    public Object onComplete(K3.i_2 task) throws ExecutionException {
        K3.i_2 result;
        switch (this.kind) {
            case 11:
                // Kind 11 accepts only a successful task whose string is non-empty and ends with
                // value, and then returns value itself; a mismatch or a failed task throws
                // ExecutionException.
                if (task.isSuccessful()) {
                    String str = (String) task.e();
                    if (!TextUtils.isEmpty(str) && str.endsWith(this.value)) {
                        return this.value;
                    }
                    throw new ExecutionException(new IllegalArgumentException("Unexpected Error: FID NOT matching!"));
                }
                throw new ExecutionException(task.d());
            default:
                // Other kinds turn success into a result holding the pair (task string, value),
                // and failure into one built from CaptureTask.failureOf.
                if (task.isSuccessful()) {
                    String str = (String) task.e();
                    result = LazyFactory.forResult(new Pair<>(str, this.value));
                } else {
                    result = LazyFactory.forException(CaptureTask.failureOf(task));
                }
                return result;
        }
    }

    public RecoveryTask(CaptureTask captureTask, String value) {
        // No switch names kind 12, so build gives the video-recovery message, then schedules "U",
        // and onComplete pairs the result.
        this.kind = 12;
        this.value = value;
    }
}
