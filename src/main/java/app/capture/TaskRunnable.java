/*
 * Packs a small piece of deferred work into a Runnable so it can be posted to a Handler or
 * submitted to an executor. The work is chosen by an integer task id and uses up to three captured
 * objects. run switches on taskId and casts primary, secondary and tertiary to the types that id
 * expects, so whoever constructs a task must pair each id with matching argument types in matching
 * slots. The cases cover bitmap-to-RGBA conversion for capture, push re-registration, playback and
 * audio teardown, and session upload bookkeeping under per-session locks. They also cover Flutter
 * channel and messaging callbacks and screenshot and replay helpers.
 */
package app.capture;

import android.support.v4.media.session.SessionPaths;

import app.push.registration.PendingRecord;
import app.push.registration.PendingRecordListAdapter;
import app.push.registration.PushRegistration;
import app.push.registration.SurveysDelegateProvider;

import app.session.SessionCoordinator;
import app.session.ScreenSource;
import app.session.ScreenNameResolver;
import app.session.ScreenTaggingCoordinator;
import app.session.SessionRecord;
import app.session.SessionStore;
import app.session.SessionUtils;
import app.session.UploadFlowLogMessage;
import app.session.EncoderErrorMessage;
import app.session.UploadManager;
import services.MessageStore;
import app.session.ScreenMode;
import app.session.FragmentTagCandidate;
import app.session.ActiveSessions;
import app.session.SampleBuilder;
import app.session.DeferReason;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import audio.ExecutorHolder;

import dispatch.EventDispatcher;

import firebase.channel.ChannelCallback;
import bridge.ChannelHandler;

import P6.r_2;

import com.google.common.collect.ImmutableList;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.internal.measurement.MeasurementCall;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.uxcam.screenaction.log.Verbose;

import config.ConfigFactory;

import crash.CaptureController;
import crash.CaptureTask;

import dispatch.ResultTask;

import emoji.FontMetadataLoader;
import emoji.MetadataLoader;
import emoji.ProviderCallback;

import fonts.FontConfig;

import fragments.FragmentRecord;
import fragments.SessionConfig;
import fragments.TransitionInfo;


import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingReceiver;
import io.sentry.IScope;
import io.sentry.ReplayRecording;
import io.sentry.SpanContext;
import io.sentry.android.replay.ReplayCache;
import io.sentry.android.replay.ScreenshotRecorder;
import io.sentry.android.replay.util.PersistableLinkedList;
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode;
import io.sentry.cache.PersistingScopeObserver;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import loading.LoaderCallback;

import app.logging.TaggedLogMessage;

import app.activity.ActivityRecord;
import messaging.ErrorReporter;
import messaging.MethodInvoker;

import kotlin.Unit;

import playback.PeriodQueue;
import playback.PlayerCore;

import player.CaptureRequest;
import player.PeriodMetadataRegistry;

import plugin.ChannelPlugin;

import queue.PendingMessages;

import render.FrameRef;
import render.FrameRegistry;
import render.PlayerEntry;
import render.PlayerState;
import render.RendererHost;
import render.StateHolder;

import results.ResultHelper;

import sdk.CaptureSdk;

import services.FcmMessage;
import services.IntentDispatcher;
import app.uxcam.handlers.UxcamWorkHandler;

import sink.PlaybackCallback;

import source.SessionLock;

import emoji.DefaultLoader;


import kotlin.text.Charsets;

import tracking.SessionHolder;
import playback.PeriodQueueTracker;
import tracking.TaggedRunnable;

import streams.StreamUtils;
import util.NetworkUtils;

import sensitive.view.SensitiveViewRegistry;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run; ids 0 to 27 have their own cases and every other value falls to
     * the default error-reporting branch.
     */
    public final int taskId;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;


    /**
     * The generic constructor stores its first argument in secondary and its second in primary, so
     * the argument order and the slot names do not line up; the cases below read them back in this
     * layout.
     */
    public TaskRunnable(Object first, Object second, Object third, int taskId) {
        this.taskId = taskId;
        this.secondary = first;
        this.primary = second;
        this.tertiary = third;
    }

    /**
     * Builds task 26, which reports a DISK_SPACE_ERROR through the callback using the given label
     * and the exception's message.
     */
    public TaskRunnable(r_2 resultCallback, String str, Exception exc) {
        this.taskId = 26;
        this.tertiary = resultCallback;
        this.secondary = str;
        this.primary = exc;
    }

    /**
     * Builds task 1, which converts the bitmap to RGBA bytes on the running thread and posts the
     * outcome through the BandIndex handler.
     */
    public TaskRunnable(BandIndex bandIndex, Bitmap bitmap, MaskListener maskListener) {
        this.taskId = 1;
        this.primary = bandIndex;
        this.secondary = bitmap;
        this.tertiary = maskListener;
    }

    @Override
    public final void run() {
        // Each case casts the slots to its own types; a mismatched slot throws ClassCastException
        // at that cast.
        switch (this.taskId) {
            case 0:
                // Runs the supplied function, then posts either a success task or a failure task
                // carrying the thrown error to the BandIndex handler, so the callback is delivered
                // on that handler's thread in both outcomes.
                Function0 function0 = (Function0) this.secondary;
                Handler handler = ((BandIndex) this.primary).handler;
                r_2 resultCallback = (r_2) this.tertiary;
                try {
                    function0.invoke();
                    ResultTask resultTask = new ResultTask(4, resultCallback);
                    handler.post(new ServiceHandler(resultTask, 0));
                } catch (Throwable error) {
                    FailureTask failureTask = new FailureTask(0, resultCallback, error);
                    handler.post(new ServiceHandler(failureTask, 0));
                }
                return;
            case 1:
                Handler handler2 = ((BandIndex) this.primary).handler;
                Bitmap bitmap = (Bitmap) this.secondary;
                MaskListener maskListener = (MaskListener) this.tertiary;
                try {
                    int width = bitmap.getWidth();
                    // The buffer holds width times height ints; for example, a 100 by 50 bitmap
                    // gives 5000 ints and later 20000 bytes.
                    int pixelCount = bitmap.getHeight() * width;
                    int[] pixels = new int[pixelCount];
                    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    // The bitmap is recycled as soon as its pixels are copied out, so nothing
                    // below may touch it; the catch checks isRecycled before recycling, in case
                    // the failure came earlier.
                    bitmap.recycle();
                    // Repack ARGB ints into RGBA bytes.
                    byte[] bytes = new byte[pixels.length * 4];
                    int length = pixels.length;
                    for (int i = 0; i < length; i++) {
                        int pixel = pixels[i];
                        int offset = i * 4;
                        // Each ARGB int is split so red, green and blue come first and alpha last;
                        // for example, 0x80FF0000 becomes the bytes FF, 00, 00, 80.
                        bytes[offset] = (byte) ((pixel >> 16) & 255);
                        bytes[offset + 1] = (byte) ((pixel >> 8) & 255);
                        bytes[offset + 2] = (byte) (pixel & 255);
                        bytes[offset + 3] = (byte) ((pixel >> 24) & 255);
                    }
                    ConversionTask conversionTask = new ConversionTask(9, maskListener, bytes);
                    handler2.post(conversionTask);
                } catch (Throwable error) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // Any Throwable, including a failed allocation of either buffer, is reported
                    // by posting a DeviceQuirk task to the same handler instead of the conversion
                    // result.
                    DeviceQuirk deviceQuirk = new DeviceQuirk(maskListener, 1);
                    handler2.post(deviceQuirk);
                }
                return;
            case 2:
                ((PushRegistration) this.secondary).handleEvent((String) this.primary, (String) this.tertiary);
                return;
            case 3:
                PushRegistration pushRegistration = (PushRegistration) this.secondary;
                Set registerableAppIds = (Set) this.primary;
                Function0 completionHook = (Function0) this.tertiary;
                try {
                    // Re-registration happens only when a pending record exists and its app id is
                    // now in the registerable set; otherwise only the completion hook runs.
                    PendingRecord pending = pushRegistration.readPendingRecord();
                    if (pending != null && registerableAppIds.contains(pending.getAppId())) {
                        if (pending.getDeliveredForDistinctId() != null) {
                            // Replaces the in-memory record with a copy whose
                            // delivered-for-distinct-id is null, then writes that copy to the
                            // pending record file when one is configured.
                            PendingRecord pendingRecord = pushRegistration.record = PendingRecord.withDeliveredForDistinctId(pending, null);
                            File file = (File) pushRegistration.pendingRecordFile.getValue();
                            if (file != null) {
                                // A failure while persisting is only logged; re-registration still happens.
                                try {
                                    File parentFile = file.getParentFile();
                                    if (parentFile != null) {
                                        // Missing parent directories are created first, so opening
                                        // the stream does not fail because a directory is absent.
                                        parentFile.mkdirs();
                                    }
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    try {
                                        com.google.gson.Gson serializerHolder = PushRegistration.GSON;
                                        Charset charset = Charsets.UTF_8;
                                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, charset);
                                        Writer bufferedWriter = new BufferedWriter(outputStreamWriter, 8192);
                                        serializerHolder.toJson(pendingRecord, new PendingRecordListAdapter().type, bufferedWriter);
                                        bufferedWriter.flush();
                                    } catch (Throwable writeError) {
                                        // On a write error the stream is closed with the error
                                        // attached, and the error is rethrown to the outer catch,
                                        // which only logs it.
                                        StreamUtils.closeFinally(fileOutputStream, writeError);
                                        throw writeError;
                                    }
                                    fileOutputStream.close();
                                } catch (Throwable persistError) {
                                    pushRegistration.config.logger.log("Failed to persist push subscription: " + persistError + ".");
                                }
                            }
                        }
                        // Resets the retry count, the next retry time and both flags before
                        // forcing registration with register(true).
                        pushRegistration.retryCount = 0;
                        pushRegistration.nextRetryAt = 0L;
                        pushRegistration.identityRefreshPending = false;
                        pushRegistration.retryExhausted = false;
                        pushRegistration.config.logger.log("Push app_id " + pending.getAppId() + " became registerable; re-registering.");
                        pushRegistration.register(true);
                    }
                } finally {
                    // The finally makes the completion hook run even if reading, persisting or
                    // registering throws.
                    completionHook.invoke();
                }
                return;
            case 4:
                PeriodQueue periodQueue = (PeriodQueue) this.secondary;
                ImmutableList.Builder taskBatchBuilder = (ImmutableList.Builder) this.primary;
                SessionLock sessionLock = (SessionLock) this.tertiary;
                SessionHolder sessionHolder = periodQueue.holder;
                // The batch is built once, and an immutable copy becomes the tracker's cache; when
                // it is non-empty, its first element becomes the listener and the supplied lock is
                // stored as well.
                ImmutableList batchResult = taskBatchBuilder.build();
                PeriodQueueTracker sessionRecoveryManager = sessionHolder.recovery;
                PeriodMetadataRegistry periodMetadataRegistry = sessionHolder.registry;
                // These getClass calls only throw NullPointerException on a null reference; they
                // have no other effect.
                periodMetadataRegistry.getClass();
                sessionRecoveryManager.getClass();
                sessionRecoveryManager.cache = ImmutableList.copyOf(batchResult);
                if (!batchResult.isEmpty()) {
                    sessionRecoveryManager.listener = (SessionLock) batchResult.get(0);
                    sessionLock.getClass();
                    sessionRecoveryManager.lock = sessionLock;
                }
                // A matching period is looked up only when none is held yet, so an existing holder
                // survives later batches.
                if (((SessionLock) sessionRecoveryManager.holder) == null) {
                    sessionRecoveryManager.holder = PeriodQueueTracker.findMatchingPeriod(periodMetadataRegistry, (ImmutableList) sessionRecoveryManager.cache, (SessionLock) sessionRecoveryManager.listener, (CaptureRequest) sessionRecoveryManager.request);
                }
                // Requests are then collected against the current timeline of the registry, which
                // is cast to PlayerCore for that.
                sessionRecoveryManager.collectRequests(((PlayerCore) periodMetadataRegistry).timeline());
                return;
            case 5:
                AudioTrack audioTrack = (AudioTrack) this.secondary;
                Handler handler3 = (Handler) this.primary;
                PlaybackCallback playbackCallback = (PlaybackCallback) this.tertiary;
                try {
                    // The track is flushed and released; the finally block runs whether or not
                    // either call throws.
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // The callback is posted only while the handler's looper thread is alive,
                    // because a message posted to a dead looper would never run.
                    if (handler3.getLooper().getThread().isAlive()) {
                        handler3.post(new CallbackRunnable(14, playbackCallback));
                    }
                    // Each finished teardown lowers the shared executor's reference count under
                    // its lock; for example, a count of 1 becomes 0, which shuts the executor down
                    // and sets the static field to null.
                    synchronized (ExecutorHolder.lock) {
                        int remaining = ExecutorHolder.refCount - 1;
                        ExecutorHolder.refCount = remaining;
                        if (remaining == 0) {
                            ExecutorService executorService = ExecutorHolder.executor;
                            executorService.getClass();
                            executorService.shutdown();
                            ExecutorHolder.executor = null;
                        }
                    }
                }
            case 6:
                PlayerEntry playerEntry = (PlayerEntry) this.secondary;
                String name = (String) this.primary;
                RendererHost rendererHost = (RendererHost) this.tertiary;
                // Stores the new name on the owner's state holder; if the renderer host has a
                // frame, it is cached at the host's index and the renderer is marked dirty.
                // refresh runs even when there is no frame.
                StateHolder stateHolder = (StateHolder) playerEntry.owner.state;
                PlayerState playerState = stateHolder.renderer;
                stateHolder.name = name;
                FrameRef frame = rendererHost.frame();
                if (frame != null) {
                    FrameRegistry frameRegistry = playerState.host;
                    int frameIndex = rendererHost.index();
                    frameRegistry.cache.entries.put(frameIndex, frame);
                    playerState.dirty = true;
                }
                playerState.refresh();
                return;
            case 7:
                UploadManager uploadManager = (UploadManager) this.secondary;
                String sessionId = (String) this.primary;
                DeferReason uploadOutcome = (DeferReason) this.tertiary;
                SessionCoordinator sessionCoordinator = uploadManager.coordinator;
                // All work on this session runs under the per-session lock from SessionStore and
                // is released in the finally, so it does not interleave with other holders of that
                // lock, such as the task with id 9.
                ReentrantLock sessionLock7 = SessionStore.lockFor(sessionId);
                sessionLock7.lock();
                try {
                    ((SessionStore) sessionCoordinator.data).getClass();
                    SessionRecord sessionRecord = SessionStore.loadRecord(sessionId);
                    // A finished persisted record only gets its state corrected: status 3 with no
                    // active manifest moves the session to state 2, and the upload outcome is not
                    // used.
                    if (sessionRecord != null && sessionRecord.isFinished()) {
                        if (SessionRecord.parseStatus(sessionRecord.status) == 3 && !ActiveSessions.isActiveManifest(sessionRecord)) {
                            sessionCoordinator.setSessionState(2, sessionId);
                        }
                    } else {
                        SampleBuilder sample = sessionCoordinator.findSession(sessionId);
                        // With no in-memory session there is nothing to update, so the task ends.
                        if (sample == null) {
                            return;
                        }
                        File sessionDir = sample.folder;
                        if (sessionDir == null) {
                            // Without a known folder, the session directory is taken to be the
                            // session id under the root directory.
                            sessionDir = new File(SessionPaths.rootDirectory(true), sessionId);
                        }
                        // When there is neither a persisted record nor a directory on disk, the
                        // session is deleted.
                        if (sessionRecord == null && !sessionDir.isDirectory()) {
                            sessionCoordinator.deleteSession(sessionId);
                            return;
                        }
                        TaggedRunnable taggedRunnable = new TaggedRunnable(10, sessionId, uploadOutcome);
                        Verbose.LogTag uploadTag = Verbose.LogTag.SESSION_UPLOAD;
                        Verbose.debugD(taggedRunnable, uploadTag);
                        if (sessionRecord != null) {
                            // A stale record is only logged; the in-memory session is left
                            // unchanged.
                            if (sessionRecord.isStale()) {
                                Verbose.debugD(new TaggedRunnable(11, sessionId, sessionRecord), uploadTag);
                                return;
                            }
                            int recordState = SessionRecord.parseStatus(sessionRecord.status);
                            // A non-zero persisted status overrides the in-memory one, while part
                            // and attempt counts keep the larger of the two; for example, 2
                            // uploaded parts in memory and 5 on disk gives 5.
                            if (recordState != 0) {
                                sample.statusCode = recordState;
                            }
                            int uploadedParts = sessionRecord.uploadedParts;
                            int attempts = sessionRecord.attempts;
                            sample.uploadedParts = Math.max(sample.uploadedParts, uploadedParts);
                            sample.attempts = Math.max(sample.attempts, attempts);
                        }
                        // BUDGET_EXHAUSTED marks the session exhausted, any other deferrable
                        // outcome defers it, and a non-deferrable outcome only moves a status 3
                        // session to state 2.
                        if (uploadOutcome == DeferReason.BUDGET_EXHAUSTED) {
                            uploadManager.markExhausted(sessionId, sample, SampleBuilder.budgetMarker(), "persisted upload budget exhausted");
                            return;
                        } else if (uploadOutcome.deferrable) {
                            uploadManager.defer(sessionId, sample, sessionRecord, "Deferred: " + uploadOutcome, false, false, false, false);
                            return;
                        } else {
                            if (sample.statusCode == 3) {
                                sessionCoordinator.setSessionState(2, sessionId);
                            }
                            return;
                        }
                    }
                    return;
                } finally {
                    sessionLock7.unlock();
                }
            case 8:
                UploadManager uploadManager2 = (UploadManager) this.secondary;
                String sessionId2 = (String) this.primary;
                File recordedFile = (File) this.tertiary;
                try {
                    SessionCoordinator sessionCoordinator2 = uploadManager2.coordinator;
                    sessionCoordinator2.getClass();
                    // Registers the recorded file with the current time; an Exception here is
                    // logged under the session upload tag and not propagated.
                    sessionCoordinator2.registerSession(recordedFile, System.currentTimeMillis(), sessionId2);
                    Verbose.debugI(new TaggedLogMessage(sessionId2, 11), Verbose.LogTag.SESSION_UPLOAD);
                    return;
                } catch (Exception e) {
                    Verbose.debugE(new TaggedRunnable(12, sessionId2, e), Verbose.LogTag.SESSION_UPLOAD);
                    return;
                }
            case 9:
                UploadManager uploadManager3 = (UploadManager) this.secondary;
                String sessionId3 = (String) this.primary;
                String reason = (String) this.tertiary;
                SessionCoordinator sessionCoordinator3 = uploadManager3.coordinator;
                ReentrantLock sessionLock9 = SessionStore.lockFor(sessionId3);
                sessionLock9.lock();
                try {
                    // A session already present in SessionRegistry is skipped, with no lookup,
                    // resume or delete.
                    if (app.session.SessionRegistry.sessionsById.containsKey(sessionId3)) {
                        return;
                    }
                    // The coordinator is searched first, and the uploader loads the session as a
                    // second try. If both return null, the session is deleted and a warning with
                    // the reason is logged; otherwise the upload resumes.
                    SampleBuilder sample2 = sessionCoordinator3.findSession(sessionId3);
                    if (sample2 == null) {
                        sample2 = uploadManager3.uploader.loadSession(sessionId3);
                    }
                    if (sample2 != null) {
                        uploadManager3.resume(sessionId3, sample2, reason);
                        return;
                    }
                    sessionCoordinator3.deleteSession(sessionId3);
                    Verbose.debugW(new UploadFlowLogMessage(sessionId3, 1, reason), Verbose.LogTag.SESSION_UPLOAD);
                    return;
                } finally {
                    sessionLock9.unlock();
                }
            case 10:
                SignInHubActivity signInHubActivity = (SignInHubActivity) this.secondary;
                ActivityRecord capturedArgs = (ActivityRecord) this.primary;
                FragmentRecord fragmentRecord = (FragmentRecord) this.tertiary;
                try {
                    // The screen is tagged only while the activity is not finishing and its
                    // fragment lifecycle is at least RESUMED; a null registry counts as resumed.
                    if (!signInHubActivity.isFinishing()) {
                        LifecycleRegistry lifecycleRegistry = signInHubActivity.mFragmentLifecycleRegistry;
                        if (lifecycleRegistry == null || lifecycleRegistry.getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                            ScreenNameResolver screenNameResolver = (ScreenNameResolver) capturedArgs.data;
                            FragmentTagCandidate candidate = null;
                            // A candidate name is made only when fragment names are enabled and no
                            // visible fragment is found; it is then tagged as an automatic
                            // fragment screen.
                            if (ScreenNameResolver.isFragmentNamesEnabled() && SessionUtils.findVisibleFragment(fragmentRecord) == null) {
                                candidate = new FragmentTagCandidate(screenNameResolver.getCurrentScreenName());
                            }
                            if (candidate != null) {
                                capturedArgs.coordinator.tagScreen(signInHubActivity, ScreenMode.AUTO_FRAGMENT, ScreenSource.FRAGMENT_RESUMED, candidate.screenName, null);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 11:
                UxcamWorkHandler uxcamWorkHandler = (UxcamWorkHandler) this.secondary;
                Context context = (Context) this.primary;
                String uploadSessionId = (String) this.tertiary;
                Intrinsics.checkNotNullParameter(uxcamWorkHandler, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(uploadSessionId, "$sessionId");
                Verbose.LogTag logTag4 = Verbose.LogTag.SESSION_UPLOAD;
                // The debug line is logged only when verbose and debug logging are both on; a
                // logging failure is printed and does not stop the upload below.
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("[TIER-2-DirectCoroutine] Executing delayed direct upload for session ".concat(uploadSessionId), Verbose.LogLevel.DEBUG, logTag4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                uxcamWorkHandler.startUpload(context, uploadSessionId);
                return;
            case 12:
                EventDispatcher batchHandler = (EventDispatcher) this.secondary;
                ArrayList arrayList = (ArrayList) this.primary;
                Map map = (Map) this.tertiary;
                AtomicBoolean atomicBoolean = (AtomicBoolean) batchHandler.running;
                try {
                    // After the batch is processed, each sample whose isReady is true is passed to
                    // the coordinator.
                    batchHandler.process(arrayList, map);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        SampleBuilder sampleBuilder = (SampleBuilder) it.next();
                        if (sampleBuilder.isReady()) {
                            ((SessionCoordinator) batchHandler.coordinator).processSession(sampleBuilder);
                        }
                    }
                    return;
                } catch (Exception e) {
                    Verbose.debugE(new EncoderErrorMessage(11, e), Verbose.LogTag.SESSION_UPLOAD);
                    return;
                } finally {
                    // The running flag is cleared in the finally, so it does not stay true after a
                    // failure in processing.
                    atomicBoolean.set(false);
                }
            case 13:
                ChannelHandler channelHandler = (ChannelHandler) this.secondary;
                String value = (String) this.primary;
                K3.j completer = (K3.j) this.tertiary;
                try {
                    FirebaseAnalytics firebaseAnalytics = channelHandler.analytics;
                    // A null analytics field throws through Intrinsics; that exception is caught
                    // below and delivered to the completer like any other failure.
                    if (firebaseAnalytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("analytics");
                        throw null;
                    }
                    MeasurementClient measurementClient = firebaseAnalytics.client;
                    measurementClient.getClass();
                    // The completer gets a null result as soon as execute returns.
                    measurementClient.execute(new MeasurementCall(measurementClient, value, 0));
                    completer.setResult(null);
                    return;
                } catch (Exception e) {
                    completer.setException(e);
                    return;
                }
            case 14:
                String message = (String) this.secondary;
                ChannelCallback channelCallback = (ChannelCallback) this.primary;
                ResultHelper resultHelper = (ResultHelper) this.tertiary;
                try {
                    CaptureController controller = CaptureSdk.getInstance().controller;
                    // Queues the message on the controller's common worker and reports Unit
                    // success to the channel callback; failures while getting the SDK or
                    // submitting go to ResultHelper.reportError instead.
                    controller.workers.common.submit(new ConversionTask(12, controller, message));
                    Unit unit = Unit.INSTANCE;
                    channelCallback.invoke(k7.f.boxImpl(unit));
                    return;
                } catch (Exception e) {
                    resultHelper.getClass();
                    ResultHelper.reportError(channelCallback, e);
                    return;
                }
            case 15:
                String message2 = (String) this.secondary;
                ChannelCallback channelCallback2 = (ChannelCallback) this.primary;
                ResultHelper resultHelper2 = (ResultHelper) this.tertiary;
                try {
                    CaptureController controller2 = CaptureSdk.getInstance().controller;
                    // The message is stamped with milliseconds since the controller's start time;
                    // for example, a start of 1000 and a current time of 4500 give 3500.
                    long elapsedMillis = System.currentTimeMillis() - controller2.startTime;
                    controller2.workers.common.submitTask(new CaptureTask(controller2, elapsedMillis, message2));
                    Unit unit2 = Unit.INSTANCE;
                    channelCallback2.invoke(k7.f.boxImpl(unit2));
                    return;
                } catch (Exception e) {
                    resultHelper2.getClass();
                    ResultHelper.reportError(channelCallback2, e);
                    return;
                }
            case 16:
                FcmMessage fcmMessage = (FcmMessage) this.secondary;
                Context context2 = (Context) this.primary;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.tertiary;
                HashMap hashMap = FlutterFirebaseMessagingReceiver.notifications;
                try {
                    // Messages with a notification part are stored before anything else.
                    if (fcmMessage.notification() != null) {
                        MessageStore.getInstance().store(fcmMessage);
                    }
                    // In the foreground, the message goes to the PendingMessages singleton,
                    // created on first use; otherwise it is marshalled into an intent for the
                    // background service.
                    if (NetworkUtils.isAppForeground(context2)) {
                        if (PendingMessages.instance == null) {
                            PendingMessages.instance = new PendingMessages();
                        }
                        PendingMessages.instance.post(fcmMessage);
                        return;
                    }
                    Intent intent = new Intent(context2, (Class<?>) FlutterFirebaseMessagingBackgroundService.class);
                    Parcel parcel = Parcel.obtain();
                    fcmMessage.writeToParcel(parcel, 0);
                    intent.putExtra("notification", parcel.marshall());
                    BaseBundle bundle = fcmMessage.bundle;
                    // Priority comes from the original priority key and falls back to the current
                    // one; only the value high enqueues as high priority, so normal, null or any
                    // other value is low.
                    String string = bundle.getString("google.original_priority");
                    if (string == null) {
                        string = bundle.getString("google.priority");
                    }
                    boolean highPriority = true;
                    if (!"high".equals(string)) {
                        "normal".equals(string);
                        highPriority = false;
                    }
                    FlutterFirebaseMessagingBackgroundService.enqueueMessageProcessing(context2, intent, highPriority);
                    return;
                } finally {
                    // finish runs in the finally, so the broadcast's pending result is released
                    // whether delivery returned early, completed or threw.
                    pendingResult.finish();
                }
            case 17:
                IntentDispatcher intentDispatcher = (IntentDispatcher) this.secondary;
                Intent intent2 = (Intent) this.primary;
                K3.j completer2 = (K3.j) this.tertiary;
                try {
                    intentDispatcher.dispatch(intent2);
                    return;
                } finally {
                    // The completer gets a null result in the finally, so it completes even if
                    // dispatch throws, and that exception still propagates from run.
                    completer2.setResult(null);
                }
            case 18:
                // The tasks with ids 18 to 22 only forward their three objects to helpers of the
                // screenshot, replay and scope classes.
                ScreenshotRecorder.captureFromWindow((ScreenshotRecorder) this.secondary, (Window) this.primary, (View) this.tertiary);
                return;
            case 19:
                ScreenshotRecorder.captureFromView((ScreenshotRecorder) this.secondary, (View) this.primary, (ArrayList) this.tertiary);
                return;
            case 20:
                ScreenshotRecorder.captureHierarchy((ScreenshotRecorder) this.secondary, (ViewHierarchyNode) this.primary, (View) this.tertiary);
                return;
            case 21:
                PersistableLinkedList.persistRecording((PersistableLinkedList) this.secondary, (ReplayRecording) this.primary, (ReplayCache) this.tertiary);
                return;
            case 22:
                ((PersistingScopeObserver) this.secondary).setTrace((SpanContext) this.primary, (IScope) this.tertiary);
                return;
            case 23:
                DefaultLoader tokenFetcher = (DefaultLoader) this.secondary;
                LoaderCallback loaderCallback = (LoaderCallback) this.primary;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.tertiary;
                try {
                    // Builds the font configuration from the loader's context; a null result
                    // becomes a RuntimeException, so it takes the same failure path as any other
                    // error.
                    FontConfig fontConfig = ConfigFactory.create(tokenFetcher.context);
                    if (fontConfig != null) {
                        FontMetadataLoader metadataLoader = (FontMetadataLoader) (MetadataLoader) fontConfig.loader;
                        // The executor is set under the metadata loader's lock before load starts,
                        // so the load sees the executor passed to this task.
                        synchronized (metadataLoader.lock) {
                            metadataLoader.executor = threadPoolExecutor;
                        }
                        ((MetadataLoader) fontConfig.loader).load(new ProviderCallback(loaderCallback, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable error) {
                    // On any failure, the callback is told of the error and the executor passed in
                    // is shut down.
                    loaderCallback.onFailed(error);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 24:
                ViewGroup viewGroup3 = (ViewGroup) this.secondary;
                View view3 = (View) this.primary;
                TransitionInfo transitionInfo = (TransitionInfo) this.tertiary;
                Intrinsics.checkNotNullParameter(viewGroup3, "$container");
                Intrinsics.checkNotNullParameter(transitionInfo, "this$0");
                // Ends the transition of the view in the container, then tells the operation's
                // owner that this transition is finished.
                viewGroup3.endViewTransition(view3);
                ((SessionConfig) transitionInfo.operation.owner).finish(transitionInfo);
                return;
            case 25:
                Ref.ObjectRef resultRef = (Ref.ObjectRef) this.secondary;
                SensitiveViewRegistry sensitiveViewRegistry = (SensitiveViewRegistry) this.primary;
                CountDownLatch latch = (CountDownLatch) this.tertiary;
                // The collected rectangles are stored in the shared reference before the count
                // down, so a thread awaiting the latch reads them after they are written.
                resultRef.element = sensitiveViewRegistry.collectTransitionRects();
                latch.countDown();
                return;
            case 26:
                ((r_2) this.tertiary).c("DISK_SPACE_ERROR", ((String) this.secondary) + ": " + ((Exception) this.primary).getMessage(), (Object) null);
                return;
            case 27:
                ChannelPlugin channelPlugin = (ChannelPlugin) this.secondary;
                String method = (String) this.primary;
                Object arguments = this.tertiary;
                MethodInvoker methodInvoker = channelPlugin.invoker;
                // Without an invoker, the method call is dropped.
                if (methodInvoker != null) {
                    methodInvoker.invoke(method, arguments, null);
                    return;
                }
                return;
            default:
                // Any other task id sends the error code and message to the reporter, if there is
                // one, with null details.
                ErrorReporter errorReporter = (ErrorReporter) this.secondary;
                String errorCode = (String) this.primary;
                String errorMessage = (String) this.tertiary;
                if (errorReporter != null) {
                    errorReporter.error(errorCode, errorMessage, null);
                    return;
                }
                return;
        }
    }
}
