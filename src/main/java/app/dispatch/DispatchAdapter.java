/*
 * Packs many unrelated one-method callbacks into a single class: the constructor stores a kind
 * code and a target object, and each interface method branches on kind, casts target to the type
 * that branch expects and acts on it. Task-snapshot callbacks pass results on, retry token
 * requests or complete pending holders. Other methods forward values to consumers, build task
 * lists, create instances reflectively, update session records, dispatch stored events or build
 * log text. The two final fields are the only state. The caller must pair each kind with a target
 * of the matching type, or the cast throws ClassCastException when the method runs.
 */
package app.dispatch;

import app.push.registration.Consumer2;

import files.FileNames;

import app.video.MuxerResult;

import app.session.ActiveSessions;
import app.session.PlanTransformer;
import app.session.RemuxSession;
import app.session.SampleBuilder;
import app.session.SessionBirth;
import app.session.SessionCoordinator;
import app.session.SessionRecord;

import planning.TaskGroup;
import planning.TaskItem;
import planning.TaskListener;

import app.credential.AuthStatus;
import app.credential.AuthorizeFailure;
import app.credential.ResultHandler;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.uxcam.screenaction.log.LogMessage;

import app.uxcam.handlers.IntentHandler;
import app.uxcam.handlers.PushTokenHolder;

import app.support.AbstractQueryOp;

import app.runner.ResultFactory;

import app.survey.ActionConsumer;

import app.logging.AnrEventHandler;

import capture.CaptureTask;


import tasks.TaskCompleteListener;

import persistence.EventDatabase;

import guard.TaskCompletionListener;

import androidx.credentials.CredentialManagerCallback;

import screen.ScreenAction;

import fid.FidHolder;
import fid.FidStore;

import kotlin.Result.Failure;


import com.google.common.collect.ImmutableList;

import spec.TaskSpec;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.NoSuchAlgorithmException;

import kotlin.jvm.functions.Function1;

import reflection.ReflectionErrors;

import network.NetworkUtils;

public final class DispatchAdapter implements TaskCompletionListener, LogMessage, PlanTransformer, K3.f, K3.e_2, TaskListener, K3.d_2, ObjectConstructor, TaskCompleteListener {

    // Selects which of the wrapped behaviours this instance performs.
    public final int kind;

    /**
     * Object the selected behaviour acts on; its runtime type must match what the branch for kind
     * casts it to.
     */
    public final Object target;

    public DispatchAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 17 turns the snapshot into a boxed success or failure for the stored function. Kind 28
     * hands the stored intent to IntentHandler. Every other kind completes the holder's pending
     * value with null, ignoring the snapshot.
     */
    @Override
    public void j(K3.i_2 snapshot) {
        switch (this.kind) {
            case 17:
                Function1 function1 = (Function1) this.target;
                if (snapshot.isSuccessful()) {
                    Object result = snapshot.e();
                    function1.invoke(k7.f.boxImpl(result));
                    return;
                }
                // A failed snapshot may carry no exception; substituting a generic one means the
                // function still receives a failure rather than nothing.
                Exception exception = snapshot.d();
                if (exception == null) {
                    exception = new Exception("Unknown error");
                }
                Failure failure = ResultFactory.failureOf(exception);
                function1.invoke(k7.f.boxImpl(failure));
                return;
            case 28:
                IntentHandler.handle((Intent) this.target);
                return;
            default:
                ((PushTokenHolder) this.target).pending.complete(null);
                return;
        }
    }

    /**
     * Casts target to ResultHandler whatever kind is, and resumes it with an authorize-failure
     * value carrying the exception's message, which may be null.
     */
    @Override
    public void E(Exception e) {
        ResultHandler resultHandler = (ResultHandler) this.target;
        AbstractQueryOp.resumeWithValue(resultHandler, new AuthorizeFailure(AuthStatus.AUTHORIZE_FAILURE, e.getMessage(), null));
    }

    /**
     * Kinds 15 and 16 pass the value to the stored credential callback through two different
     * helpers. Kinds 19 and 21 both invoke an ActionConsumer. Any other kind treats target as a
     * Consumer2.
     */
    @Override
    public void g(Object obj) {
        switch (this.kind) {
            case 15:
                CredentialProviderPlayServicesImpl.$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc((CredentialManagerCallback) this.target, obj);
                break;
            case 16:
                CredentialProviderPlayServicesImpl.$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y((CredentialManagerCallback) this.target, obj);
                break;
            case 19:
                ((ActionConsumer) this.target).invoke(obj);
                break;
            case 21:
                ((ActionConsumer) this.target).invoke(obj);
                break;
            default:
                ((Consumer2) this.target).invoke(obj);
                break;
        }
    }

    /**
     * Builds one TaskItem per index of the spec, each tagged with the group index, the target
     * group and that index's support value. With taskSpec.length 3, items are made for i = 0, 1, 2
     * using supports[0..2]. A length of 0 gives an empty list. A supports array shorter than the
     * spec throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public ImmutableList createTasks(int groupIndex, TaskSpec taskSpec, int[] supports) {
        TaskGroup taskGroup = (TaskGroup) this.target;
        ImmutableList.Builder taskBatchBuilder = ImmutableList.builder();
        for (int i = 0; i < taskSpec.length; i++) {
            int support = supports[i];
            taskBatchBuilder.add(new TaskItem(groupIndex, taskSpec, i, taskGroup, support));
        }
        return taskBatchBuilder.build();
    }

    /**
     * Kind 25 calls the stored no-argument constructor. Every other kind allocates an instance of
     * the stored class through UnsafeAllocator, so no constructor of that class runs.
     */
    @Override
    public Object construct() {
        switch (this.kind) {
            case 25:
                Constructor constructor = (Constructor) this.target;
                try {
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionErrors.describe(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // Uses the wrapped cause so the exception thrown inside the constructor, not
                    // the reflection wrapper, is attached to the RuntimeException.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionErrors.describe(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    NetworkUtils networkUtils = ReflectionErrors.utils;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
            default:
                Class cls = (Class) this.target;
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
        }
    }

    /**
     * Returns null for a record it leaves alone and the changed record otherwise. Each branch uses
     * a different target type.
     */
    @Override
    public SessionRecord transform(SessionRecord sessionRecord) {
        switch (this.kind) {
            case 6:
                ((SessionCoordinator) this.target).getClass();
                // Kind 6 passes a null record through as null. It then changes only records whose
                // parsed status is 3 or 4, setting their status code to 2.
                if (sessionRecord == null) {
                    return null;
                }
                int status = SessionRecord.parseStatus(sessionRecord.status);
                if (status != 3 && status != 4) {
                    return null;
                }
                sessionRecord.setStatusCode(2);
                return sessionRecord;
            // Kind 7 creates a record from the stored birth data (local id, creation time, folder)
            // when none exists. A new or existing record then gets the backend session id and
            // cancel URL.
            case 7:
                SessionBirth sessionBirth = (SessionBirth) this.target;
                if (sessionRecord == null) {
                    SampleBuilder sampleBuilder = new SampleBuilder(sessionBirth.localSessionId, sessionBirth.createdAt);
                    sampleBuilder.setFolder(sessionBirth.folder);
                    sessionRecord = SessionRecord.fromSession(sampleBuilder);
                    sessionRecord.fillBackendIds(sessionBirth.backendSessionId, sessionBirth.cancelSessionUrl);
                } else {
                    sessionRecord.fillBackendIds(sessionBirth.backendSessionId, sessionBirth.cancelSessionUrl);
                }
                return sessionRecord;
            // The default branch claims a record for a cancel attempt. This requires a pending
            // cancel, fewer than 10 attempts so far, a retry time already passed and a session
            // that is not active. A record at 9 attempts passes and moves to 10; the next call
            // skips it. The record must not be null here.
            default:
                SessionRecord[] sessionRecords = (SessionRecord[]) this.target;
                if (!sessionRecord.isCancelPending() || sessionRecord.cancelAttemptCount >= 10 || sessionRecord.cancelRetryAfterMs > System.currentTimeMillis() || ActiveSessions.isActiveManifest(sessionRecord)) {
                    return null;
                }
                sessionRecord.cancelAttemptCount++;
                sessionRecord.setStatusCode(4);
                // Stores the claimed record in the caller's one-element array so the caller can
                // see which record was taken.
                sessionRecords[0] = sessionRecord;
                return sessionRecord;
        }
    }

    /**
     * Reads the events inside a store transaction, then dispatches each one to the scheduler with
     * the arguments 1 and false. The method returns null.
     */
    @Override
    public Object execute() {
        TaskContext taskContext = (TaskContext) this.target;
        for (K2.i_2 eventBuilderFactory : (Iterable<K2.i_2>) ((EventDatabase) taskContext.store).inTransaction(new AnrEventHandler(17))) {
            taskContext.listener.dispatch(eventBuilderFactory, 1, false);
        }
        return null;
    }

    /**
     * The default label sits mid-switch, but Java still matches cases 4, 5, 8, 9, 10 and 13 first.
     * Only other kinds fall to the muxer message. Each branch casts target to a different type.
     */
    @Override
    public String build() {
        switch (this.kind) {
            case 2:
                StringBuilder sb = new StringBuilder("[CRASH-RECOVERY] Remux failed for session: ");
                sb.append(((RemuxSession) this.target).sessionId);
                return sb.toString();
            default:
                MuxerResult muxerResult = (MuxerResult) this.target;
                StringBuilder sb2 = new StringBuilder("Writing MP4 header and finalizing video file: ");
                return FileNames.appendName((File) muxerResult.output, sb2);
            case 4:
                StringBuilder sb3 = new StringBuilder("Video duration metadata: ");
                sb3.append((Float) this.target);
                return sb3.toString();
            case 5:
                StringBuilder sb4 = new StringBuilder("filter11: deleted file ");
                return FileNames.appendName(((File[]) this.target)[0], sb4);
            case 8:
                ScreenAction screenAction = (ScreenAction) this.target;
                return "Screen action " + screenAction.name + ", " + screenAction.view;
            case 9:
                return "Exception while getting FileInputStream: " + ((FileNotFoundException) this.target).getMessage();
            case 10:
                return "Exception while getting digest: " + ((NoSuchAlgorithmException) this.target).getMessage();
            case 13:
                return "[VIDEO_START] " + ((IllegalArgumentException) this.target).getMessage();
        }
    }

    /**
     * A failed snapshot whose message contains FID_ALREADY_USED: causes the cached FID file to be
     * deleted and a fresh token request to be returned in its place. Any other snapshot is
     * returned unchanged.
     */
    @Override
    public Object onComplete(K3.i_2 taskSnapshot) {
        CaptureTask captureTask = (CaptureTask) this.target;
        captureTask.getClass();
        if (!taskSnapshot.isSuccessful()) {
            Throwable exception = taskSnapshot.d();
            // Checks for a null or empty message before calling contains, so a message-less
            // exception skips the retry.
            if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && exception.getMessage().contains("FID_ALREADY_USED:")) {
                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                ((FidHolder) captureTask.fidStore).cache.getCacheFile().delete();
                taskSnapshot = captureTask.requestToken();
            }
        }
        return taskSnapshot;
    }
}
