/*
 * Runs one of many small, unrelated jobs chosen by an integer kind, casting a single target object
 * to whatever type that kind expects. A constructor fixes the pair, and run() switches on the
 * kind, so a mismatched pair only fails when run() casts the target. The larger jobs are in
 * private helpers: a once-only initialiser that drains registered callbacks, message delivery, a
 * countdown gate and a guarded session upload. Kind 12 posts a fresh instance of itself back to an
 * executor, so a serial queue drains one task per run. Any kind without its own case, including
 * negative ones, falls to the default branch, which runs a checkpoint.
 */
package app.runner;

import uxcam.playback.EventDispatcher;
import uxcam.playback.HandlerWrapper;
import uxcam.playback.NetworkTypeCallback;
import uxcam.playback.ObservedValue;
import uxcam.playback.PlatformInfo;
import uxcam.playback.PlaybackLog;
import uxcam.playback.ValueUpdate;

import app.capture.BandIndex;

import app.push.registration.SurveysDelegateProvider;
import app.push.registration.HttpStatusException;
import app.push.registration.QueueFileBuilder;
import app.push.registration.QueueFileIterator;
import app.push.registration.QueueFile;
import app.push.registration.EventTypeToken;
import app.push.registration.QueueWorker;

import player.PlayerImpl;
import player.PlayerHost;
import player.MonitorHost;
import player.PlaybackException;

import app.webview.WebViewStamper;
import app.webview.CaptureTimeout;

import app.webview2.OcclusionPipeline;

import audio.AudioEvent;
import audio.AudioTrackSink;
import audio.CaptureRequest;

import app.session.FlushTask;
import app.session.CheckpointManager;
import app.session.ProcessVisibilityTracker;
import app.session.SessionCoordinator;
import app.session.ViewTrackingTask;
import app.session.ProcessVisibility;
import app.session.ScreenVideoController;
import app.session.VideoControllerProvider;
import app.session.DiagnosticMessage;
import app.session.BatchUploadLogMessage;
import app.session.SessionListLogMessage;
import app.session.EncoderErrorMessage;
import app.session.PipelineContext;
import app.session.SessionRecord;
import app.session.AnalyticsLogger;

import app.survey.SurveyPresenter;
import app.survey.SurveyAction;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEvent;
import analytics.SessionSplitMessage;
import app.sessionrecovery.SessionRecovery;

import bandwidth.BandwidthHandle;
import bandwidth.BandwidthMeter;
import bandwidth.SlidingPercentile;

import collections.CollectionUtils;

import comparators.SessionComparator;

import concurrent.SerialQueue;

import engine.EngineHandle;

import events.ListenerEvent;

import app.capture4.FeatureFlags;

import jobs.ScheduledJob;

import metadata.KeyValueMap;
import metadata.MetadataStore;

import network.NetworkStatus;

import app.capture4.OcclusionConfig;

import pending.QueuedTask;

import pipeline.TaskPipeline;

import results.ResultHandler;

import settings.QueueConfig;

import state.UserMetadataHolder;

import sync.TaskCallbacks;

import streams.StreamUtils;

import tasks.CountdownGate;

import kotlin.text.Charsets;

import upload.UploadStep;
import upload.Uploader;

import uploader.SessionUploader;
import app.upload.UploadTask;

import support.LazyFactory;

import views.ViewTree;

import android.app.Activity;
import android.content.Context;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.brimelio.BrimeLioEvent;
import com.uxcam.screenaction.log.Verbose;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

/**
 * Holds no state besides its two final fields, so one instance can be posted and run more than
 * once; each run acts only on the target's own state and takes whatever locks that state needs.
 */
public final class TaskRunnable implements Runnable { 
    /**
     * Cases 0 to 28 each have their own branch; any other value, including a negative one, runs
     * the default checkpoint branch.
     */
    public final int kind; 
    /**
     * Its runtime type must match what the chosen kind casts it to, or run() throws
     * ClassCastException.
     */
    public final Object target; 

    public TaskRunnable(int kind, Object target) { 
        this.kind = kind; 
        this.target = target; 
    } 

    /**
     * Always builds kind 10, whose run sends an analytics event through the host's collector.
     */
    public TaskRunnable(PlayerHost playerHost, int marker) { 
        this.kind = 10; 
        this.target = playerHost; 
    } 

    /**
     * Always builds kind 11, which deliverMessage() handles with the monitor host as target.
     */
    public TaskRunnable(PlayerHost playerHost, MonitorHost monitorHost) { 
        this.kind = 11; 
        this.target = monitorHost; 
    } 

    /**
     * Builds the controller once, publishes it, then runs every callback that was waiting for it.
     * On failure each waiting callback gets null instead, so no caller is left waiting. Both paths
     * set ready, empty the callback list under the lock and invoke the callbacks outside it.
     * initStarted is cleared in every outcome, including failures thrown by a callback's logger.
     */
    private void runInitCallbacks() { 
        VideoControllerProvider provider = (VideoControllerProvider) this.target; 
        AtomicBoolean initializing = provider.initStarted; 
        ReentrantLock callbackLock = provider.lock; 
        AtomicBoolean initialized = provider.ready; 
        ArrayList callbacks = provider.pendingCallbacks; 
        try { 
            // getClass() throws NullPointerException when the controller field is null, which
            // sends this run down the failure path before anything is published.
            provider.controller.getClass(); 
            ScreenVideoController controller = new ScreenVideoController(); 
            // The result is stored before ready is set, so it is already in place by the time
            // ready reads true.
            provider.cachedResult.set(controller); 
            initialized.set(true); 
            callbackLock.lock(); 
            List pending; 
            try { 
                // Copying and then clearing under the lock hands each pending callback to exactly
                // one drain; the callbacks then run without the lock held.
                pending = CollectionUtils.toList(callbacks); 
                callbacks.clear(); 
            } finally { 
                callbackLock.unlock(); 
            } 
            for (Function1 callback : (List<Function1>) pending) { 
                try { 
                    // Each callback is isolated: one that throws is logged and the rest still run.
                    callback.invoke(controller); 
                } catch (Exception e) { 
                    VideoControllerProvider.logException("Error in initialization callback", e); 
                } 
            } 
        } catch (Exception e) { 
            // A failed construction leaves cachedResult untouched; the callbacks below are invoked
            // with null.
            VideoControllerProvider.logException("Failed to initialize ScreenVideoController", e); 
            // Ready is set even on failure, so later code that checks the flag does not wait for a
            // controller that will never come.
            initialized.set(true); 
            callbackLock.lock(); 
            List pending; 
            try { 
                pending = CollectionUtils.toList(callbacks); 
                callbacks.clear(); 
            } finally { 
                callbackLock.unlock(); 
            } 
            for (Function1 callback : (List<Function1>) pending) { 
                try { 
                    callback.invoke(null); 
                } catch (Exception e2) { 
                    VideoControllerProvider.logException("Error in failure callback", e2); 
                } 
            } 
        } finally { 
            initializing.set(false); 
        } 
    } 

    /**
     * Sends event 1028 stamped with the collector's current event time, and only then releases the
     * listeners, so the event is dispatched while the listeners are still registered.
     */
    private void releaseAnalytics() { 
        AnalyticsCollector collector = (AnalyticsCollector) this.target; 
        // An AnalyticsEvent built with 0 is the payload of event 1028.
        collector.sendEvent(collector.currentEventTime(), 1028, new AnalyticsEvent(0)); 
        collector.listeners.release(); 
    } 

    /**
     * Hands a queued message to its target handler with the type and payload it was built with,
     * and marks it processed whatever the handler does.
     */
    private void deliverMessage() { 
        MonitorHost monitorHost = (MonitorHost) this.target; 
        try { 
            // acquires the message's monitor once before delivering it
            synchronized (monitorHost) { 
            } 
            try { 
                monitorHost.target.handleMessage(monitorHost.type, monitorHost.payload); 
            } finally { 
                // Runs in a finally block, so the message is marked processed even when
                // handleMessage throws.
                monitorHost.markProcessed(true); 
            } 
        } catch (PlaybackException e) { 
            // A PlaybackException is logged and rethrown wrapped in a RuntimeException, so it
            // surfaces on the thread running this task.
            PlaybackLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e); 
            throw new RuntimeException(e); 
        } 
    } 

    /**
     * Decrements the gate's pending count under its lock, but only while the gate is not yet
     * released. A count still above zero just returns, exactly zero releases the gate, and below
     * zero records an IllegalStateException as the gate's error. With pendingCount 2, the first
     * call leaves 1 and returns, and the second reaches 0 and calls release().
     */
    private void countDown() { 
        CountdownGate gate = (CountdownGate) this.target; 
        synchronized (gate.lock) { 
            if (!gate.released) { 
                long remaining = gate.pendingCount -= 1L; 
                if (remaining > 0L) { 
                    return; 
                } 
                // A count below zero means more countdowns arrived than were expected; the gate
                // stays unreleased and only the error is stored.
                if (remaining < 0L) { 
                    IllegalStateException error = new IllegalStateException(); 
                    synchronized (gate.lock) { 
                        gate.error = error; 
                    } 
                    return; 
                } 
                gate.release(); 
                return; 
            } 
        } 
    } 

    /**
     * Uploads stored sessions at most one run at a time. Sessions are loaded and sorted, then
     * split by shouldSkipUpload. Skipped ones go to the coordinator on this thread; the rest go to
     * the executor as one UploadTask.
     */
    private void uploadPendingSessions() { 
        SessionUploader sessionUploader = (SessionUploader) this.target; 
        AtomicBoolean running = (AtomicBoolean) sessionUploader.running; 
        // Only the caller that flips running from false to true proceeds; a concurrent caller logs
        // a diagnostic and returns at once.
        if (!running.compareAndSet(false, true)) { 
            Verbose.debugW(new DiagnosticMessage(29), Verbose.LogTag.SESSION_UPLOAD); 
            return; 
        } 
        // stays true once the upload batch is handed to the executor, which then owns the running flag
        boolean handedOff = false; 
        try { 
            BatchUploadLogMessage startMessage = new BatchUploadLogMessage(0); 
            Verbose.LogTag tag = Verbose.LogTag.SESSION_UPLOAD; 
            Verbose.debugI(startMessage, tag); 
            // loadSessions() returns a mutable list, which is sorted in place below.
            ArrayList sessions = ((SessionRecovery) sessionUploader.store).loadSessions(); 
            Verbose.debugI(new SessionListLogMessage(0, sessions), tag); 
            // Sorting before the split keeps both the skipped and the upload lists in comparator
            // order.
            Collections.sort(sessions, new SessionComparator(11)); 
            Verbose.debugD(new BatchUploadLogMessage(1), tag); 
            ArrayList skipped = new ArrayList<>(); 
            ArrayList toUpload = new ArrayList<>(); 
            // Every loaded session lands in exactly one of the two lists.
            for (SessionRecord session : (ArrayList<SessionRecord>) sessions) { 
                if (session.shouldSkipUpload()) { 
                    skipped.add(session); 
                    continue; 
                } 
                if (!session.shouldSkipUpload()) { 
                    toUpload.add(session); 
                } 
            } 
            Verbose.debugI(new SessionSplitMessage(13, skipped, toUpload), tag); 
            Verbose.debugI(new SessionListLogMessage(1, skipped), tag); 
            // Skipped sessions are handed to the coordinator one by one on this thread, before any
            // upload is queued.
            for (SessionRecord session : (ArrayList<SessionRecord>) skipped) { 
                ((SessionRecovery) sessionUploader.coordinator).processSession(session); 
            } 
            boolean empty = toUpload.isEmpty(); 
            if (empty) { 
                Verbose.debugI(new BatchUploadLogMessage(2), tag); 
            } else { 
                // The task gets its own copy of the list.
                ArrayList batch = new ArrayList<>(toUpload); 
                ((ExecutorService) sessionUploader.executor).execute(new UploadTask(10, sessionUploader, batch)); 
                handedOff = true; 
            } 
        } catch (Exception e) { 
            // Any failure while loading, splitting or queueing is logged; running is then reset in
            // the finally block because nothing was handed off.
            Verbose.debugE(new EncoderErrorMessage(13, e), Verbose.LogTag.SESSION_UPLOAD); 
        } finally { 
            // If execute() itself throws, handedOff is still false, so running is reset here and a
            // later call can start again.
            if (!handedOff) { 
                running.set(false); 
            } 
        } 
    } 

    @Override  
    public void run() { 
        // Each case casts the target to its own type and returns; only kind 12 schedules more
        // work.
        switch (this.kind) { 
            case 0: 
                // The target's value holds the Context and extra holds the receiver to unregister.
                SharedState sharedState = (SharedState) this.target; 
                ((Context) sharedState.value).unregisterReceiver((StateReceiver) sharedState.extra); 
                return; 
            case 1: 
                // Only an active state forwards updateState(3, false) to the player; an inactive
                // one does nothing.
                StateReceiver stateReceiver = (StateReceiver) this.target; 
                if (stateReceiver.state.active) { 
                    stateReceiver.listener.player.updateState(3, false); 
                    return; 
                } 
                return; 
            case 2: 
                // Blocks the running thread for 750 ms before refreshing the survey.
                SurveyPresenter surveyPresenter = (SurveyPresenter) this.target; 
                try { 
                    Thread.sleep(750L); 
                } catch (InterruptedException e) { 
                    // The interruption is rethrown as is, without wrapping; rethrowUnchecked never
                    // returns, and the throw keyword only satisfies the compiler.
                    throw TaskRunnable.<RuntimeException>rethrowUnchecked(e); 
                } 
                surveyPresenter.refresh(); 
                return; 
            case 3: 
                ((SurveyAction) this.target).invoke(); 
                return; 
            case 4: 
                // Re-seeds the bandwidth meter when the device network type changes; if the owner
                // is gone (get() returns null) nothing happens.
                NetworkTypeCallback networkTypeCallback = (NetworkTypeCallback) this.target; 
                BandwidthHandle owner = networkTypeCallback.ownerRef.get(); 
                if (owner != null) { 
                    int networkType = networkTypeCallback.monitor.getNetworkType(); 
                    BandwidthMeter meter = owner.meter; 
                    synchronized (meter) { 
                        int previousType = meter.networkType; 
                        // The meter changes only when it has no type yet (0) or is set to reset on
                        // a change, and when the type differs or no country code is known.
                        // Example: previous 0, new 2 updates the meter; previous 2, new 5 with
                        // reset off leaves it as it is.
                        if ((previousType == 0 || meter.resetOnNetworkTypeChange) && (previousType != networkType || meter.countryCode == null)) { 
                            meter.networkType = networkType; 
                            // Types 1, 0 and 8 are recorded, but the estimate and samples below
                            // are kept.
                            if (networkType != 1 && networkType != 0 && networkType != 8) { 
                                // The country code is looked up once and then kept for later
                                // network changes.
                                if (meter.countryCode == null) { 
                                    Context context = meter.context; 
                                    String deviceInfo = PlatformInfo.deviceInfo; 
                                    String countryCode; 
                                    TelephonyManager telephonyManager; 
                                    String networkCountryIso; 
                                    // Prefers the telephony network's country ISO when a context,
                                    // a telephony service and a non-empty value are all present;
                                    // otherwise it uses the default locale's country.
                                    if (context != null 
                                            && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null 
                                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) { 
                                        countryCode = PlatformUtils.normalizeCountryCode(networkCountryIso); 
                                    } else { 
                                        countryCode = PlatformUtils.normalizeCountryCode(Locale.getDefault().getCountry()); 
                                    } 
                                    meter.countryCode = countryCode; 
                                } 
                                // The estimate restarts from the initial bitrate for the new
                                // network type.
                                meter.bitrateEstimate = meter.initialBitrateFor(networkType); 
                                meter.clock.getClass(); 
                                long elapsedRealtime = SystemClock.elapsedRealtime(); 
                                int streamCount = meter.streamCount; 
                                // Reports the sample in progress before clearing it: elapsed time
                                // since its start when streams are active, otherwise 0, with its
                                // byte count and the new estimate.
                                meter.reportBandwidth(streamCount > 0 ? (int) (elapsedRealtime - meter.sampleStartTime) : 0, meter.sampleBytes, meter.bitrateEstimate); 
                                meter.sampleStartTime = elapsedRealtime; 
                                meter.sampleBytes = 0L; 
                                meter.totalBytes = 0L; 
                                meter.totalElapsed = 0L; 
                                // The percentile window is emptied so samples from the old network
                                // no longer affect later estimates.
                                SlidingPercentile percentile = meter.percentile; 
                                percentile.samples.clear(); 
                                percentile.sortOrder = -1; 
                                percentile.nextIndex = 0; 
                                percentile.totalWeight = 0; 
                            } 
                        } 
                    } 
                    return; 
                } 
                return; 
            case 5: 
                // Completes the handler with a null result.
                ResultHandler resultHandler = (ResultHandler) this.target; 
                LinkedHashSet registry = BandIndex.instances; 
                resultHandler.deliver(null); 
                return; 
            case 6: 
                // Resends events left in an older on-disk queue file in batches of at most
                // maxBatchSize, removing entries that were sent or rejected for good. Any
                // exception that escapes ends the flush and is logged, and the file is closed
                // whatever happens.
                QueueWorker queueWorker = (QueueWorker) this.target; 
                QueueConfig config = queueWorker.config; 
                NetworkStatus networkStatus = config.networkStatus; 
                // A null network status means there is no check, and the flush proceeds.
                if (networkStatus != null && !networkStatus.isConnected()) { 
                    config.logger.log("Network isn't connected."); 
                    return; 
                } 
                // No configured legacy prefix means there is nothing to flush.
                String legacyPath = config.legacyStoragePrefix; 
                if (legacyPath != null) { 
                    File legacyDir = new File(legacyPath); 
                    File legacyFile = new File(legacyDir, io.flutter.view.e_2.j(new StringBuilder(), config.apiKey, ".tmp")); 
                    // Without the legacy file there is nothing to read.
                    if (!LazyFactory.fileExists(legacyFile, config)) { 
                        return; 
                    } 
                    QueueFile queueFile = null; 
                    try { 
                        QueueFileBuilder builder = new QueueFileBuilder(0, legacyFile); 
                        builder.forceLegacy = true; 
                        queueFile = builder.build(); 
                        // Each pass reads from the head of the queue, sends one batch and removes
                        // it; the loop ends when the file is empty or an exception escapes.
                        while (queueFile.size != 0) { 
                            ArrayList events = new ArrayList(); 
                            QueueFileIterator iterator = new QueueFileIterator(queueFile); 
                            int eventsCount = 0; 
                            while (iterator.hasNext()) { 
                                // Each entry is read as UTF-8 text and deserialized into an event;
                                // a null result or a decoding error discards that entry through
                                // the worker instead of ending the pass.
                                byte[] bytes = iterator.next(); 
                                try { 
                                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes); 
                                    try { 
                                        SurveysDelegateProvider serializer = config.getSerializer(); 
                                        Charset charset = Charsets.UTF_8; 
                                        BrimeLioEvent brimeLioEvent = (BrimeLioEvent) serializer.delegate.deserialize(new BufferedReader(new InputStreamReader(byteArrayInputStream, charset), 8192), new EventTypeToken().type); 
                                        if (brimeLioEvent != null) { 
                                            events.add(brimeLioEvent); 
                                            eventsCount++; 
                                        } else { 
                                            queueWorker.discardEntry(iterator, null); 
                                        } 
                                    } catch (Throwable readError) { 
                                        // The stream is closed with the first error attached, and
                                        // the error is rethrown to the handler just below, which
                                        // discards the entry.
                                        StreamUtils.closeFinally(byteArrayInputStream, readError); 
                                        throw readError; 
                                    } 
                                    byteArrayInputStream.close(); 
                                } catch (Throwable error) { 
                                    queueWorker.discardEntry(iterator, error); 
                                } 
                                // Reading stops once the batch is full; the remaining entries wait
                                // for the next pass.
                                if (events.size() >= config.maxBatchSize) { 
                                    break; 
                                } 
                            } 
                            // With no events decoded there is nothing to send; the loop checks the
                            // queue size again.
                            if (events.isEmpty()) { 
                                continue; 
                            } 
                            // Starts true so that a successful send removes the batch's entries in
                            // the finally block.
                            boolean deleteFiles = true; 
                            try { 
                                queueWorker.api.batch(events); 
                            } catch (HttpStatusException e) { 
                                // On an HTTP error, a 4xx status other than 429 drops the batch,
                                // while other codes keep it for another try. Either way the
                                // exception ends the flush.
                                deleteFiles = e.statusCode >= 400 && e.statusCode < 500 && e.statusCode != 429; 
                                throw e; 
                            } catch (IOException e) { 
                                String message = e.getMessage(); 
                                // Timeouts, unknown hosts, interruptions and a "Canceled" message
                                // count as network errors and keep the batch for a retry; any
                                // other IOException drops it. Either way the exception is rethrown
                                // and ends the flush.
                                boolean networkError = (e instanceof SocketTimeoutException) || (e instanceof UnknownHostException) || (message != null && message.contentEquals("Canceled")) || (e instanceof InterruptedIOException); 
                                deleteFiles = !networkError; 
                                throw e; 
                            } finally { 
                                // Removes eventsCount entries from the head of the queue, one per
                                // decoded event: with eventsCount 3, remove() runs for removed =
                                // 1, 2 and 3. If the queue runs out first, the legacy file is
                                // deleted; any other removal error is logged and counting goes on.
                                if (deleteFiles && eventsCount > 0) { 
                                    int removed = 1; 
                                    while (true) { 
                                        try { 
                                            queueFile.remove(); 
                                        } catch (NoSuchElementException e) { 
                                            LazyFactory.deleteFile(legacyFile, config); 
                                            break; 
                                        } catch (Throwable e) { 
                                            config.logger.log("Error deleting file: " + e + "."); 
                                        } 
                                        if (removed == eventsCount) { 
                                            break; 
                                        } 
                                        removed++; 
                                    } 
                                } 
                            } 
                        } 
                    } catch (Throwable e) { 
                        config.logger.log("Flushing legacy events failed: " + e + "."); 
                    } finally { 
                        // Close errors are swallowed so they cannot replace the result of the
                        // flush.
                        if (queueFile != null) { 
                            try { 
                                queueFile.close(); 
                            } catch (Throwable ignored) { 
                            } 
                        } 
                    } 
                } 
                return; 
            case 7: 
                // Writes the user id only if it changed since the last write.
                UserMetadataHolder holder = (UserMetadataHolder) this.target; 
                String userId = null; 
                boolean changed = true; 
                // Reading the id and clearing its mark happen under one monitor, so each marked
                // change is taken by exactly one run. Example: marked "u1" is written and
                // unmarked, and the next run finds no mark and writes nothing.
                synchronized (((AtomicMarkableReference) holder.userId)) { 
                    if (((AtomicMarkableReference) holder.userId).isMarked()) { 
                        userId = (String) ((AtomicMarkableReference) holder.userId).getReference(); 
                        ((AtomicMarkableReference) holder.userId).set(userId, false); 
                    } else { 
                        changed = false; 
                    } 
                } 
                // The store write happens outside the monitor, with the id that was read under it.
                if (changed) { 
                    ((MetadataStore) holder.store).writeUserId((String) holder.sessionId, userId); 
                    return; 
                } 
                return; 
            case 8: 
                // Writes a snapshot of the custom key-value map when it has been marked as
                // changed.
                SharedState metadataState = (SharedState) this.target; 
                ((AtomicReference) metadataState.extra).set(null); 
                // Stays null unless the map was marked, and in that case no write happens.
                Map map = null; 
                synchronized (metadataState) { 
                    if (((AtomicMarkableReference) metadataState.value).isMarked()) { 
                        KeyValueMap keyValueMap = (KeyValueMap) ((AtomicMarkableReference) metadataState.value).getReference(); 
                        synchronized (keyValueMap) { 
                            // The entries are copied under the map's own lock into an unmodifiable
                            // map, so later edits cannot reach the copy being written.
                            map = Collections.unmodifiableMap(new HashMap(keyValueMap.entries)); 
                        } 
                        ((AtomicMarkableReference) metadataState.value).set((KeyValueMap) ((AtomicMarkableReference) metadataState.value).getReference(), false); 
                    } 
                } 
                // The write runs after both locks are released, using the owner's session id and
                // this state's option.
                if (map != null) { 
                    UserMetadataHolder metadataHolder = (UserMetadataHolder) metadataState.owner; 
                    ((MetadataStore) metadataHolder.store).writeKeys((String) metadataHolder.sessionId, map, metadataState.option); 
                    return; 
                } 
                return; 
            case 9: 
                // Asks the system for a new audio session id and publishes it to observers.
                PlayerImpl player = (PlayerImpl) this.target; 
                ObservedValue audioSessionState = player.audioSessionState; 
                Context playerContext = player.context; 
                String platformInfo = PlatformInfo.deviceInfo; 
                int generateAudioSessionId = PlatformUtils.getAudioManager(playerContext).generateAudioSessionId(); 
                // A result of -1 is stored as 0.
                if (generateAudioSessionId == -1) { 
                    generateAudioSessionId = 0; 
                } 
                Integer audioSessionId = Integer.valueOf(generateAudioSessionId); 
                // The value is set directly, and observers are told through a post to the value's
                // handler.
                audioSessionState.value = audioSessionId; 
                ValueUpdate valueUpdate = new ValueUpdate(audioSessionState, audioSessionId, 0); 
                HandlerWrapper handlerWrapper = audioSessionState.handler; 
                // The update is posted only while the handler's looper thread is alive; otherwise
                // the value changes without a notification.
                if (handlerWrapper.handler.getLooper().getThread().isAlive()) { 
                    handlerWrapper.post(valueUpdate); 
                } 
                return; 
            case 10: 
                // Sends event 1034 with a ListenerEvent built with 22, stamped with the
                // collector's current event time.
                AnalyticsCollector analytics = ((PlayerHost) this.target).analytics; 
                analytics.sendEvent(analytics.currentEventTime(), 1034, new ListenerEvent(22)); 
                return; 
            case 11: 
                deliverMessage(); 
                return; 
            case 12: 
                // Drains a serial queue one task per run. The compare-and-set allows only one run
                // to execute tasks at a time, and queue order is kept.
                SerialQueue serialQueue = (SerialQueue) this.target; 
                Executor executor = serialQueue.executor; 
                ConcurrentLinkedQueue concurrentLinkedQueue = serialQueue.queue; 
                AtomicBoolean atomicBoolean = serialQueue.running; 
                // A run that loses the race returns at once; the winning run re-posts itself if
                // tasks remain.
                if (atomicBoolean.compareAndSet(false, true)) { 
                    try { 
                        // Only one task runs per invocation, so other work posted to the executor
                        // can run between queued tasks.
                        Runnable runnable = (Runnable) concurrentLinkedQueue.poll(); 
                        if (runnable != null) { 
                            runnable.run(); 
                        } 
                        return; 
                    } finally { 
                        // The flag is cleared before the emptiness check, so a newly posted
                        // instance can win the compare-and-set.
                        atomicBoolean.set(false); 
                        // Re-posting runs even when the task threw, so a failing task does not
                        // stall the tasks behind it.
                        if (!concurrentLinkedQueue.isEmpty()) { 
                            executor.execute(new TaskRunnable(12, serialQueue)); 
                        } 
                    } 
                } else { 
                    return; 
                } 
            case 13: 
                releaseAnalytics(); 
                return; 
            case 14: 
                ((EventDispatcher) this.target).sendEvent(-1, new AudioEvent(0)); 
                return; 
            case 15: 
                // Requests a flush from the capture request once elapsedSinceCheck reaches 300000,
                // and then resets the counter; below that it does nothing.
                AudioTrackSink sink = (AudioTrackSink) this.target; 
                if (sink.elapsedSinceCheck >= 300000L) { 
                    ((CaptureRequest) sink.listener.target).flushRequested = true; 
                    sink.elapsedSinceCheck = 0L; 
                    return; 
                } 
                return; 
            case 16: 
                ((CaptureTimeout) this.target).engine.jni.prefetchDefaultFontManager(); 
                return; 
            case 17: 
                ((ScheduledJob) this.target).execute(); 
                return; 
            case 18: 
                // Runs queued tasks from the head in order until the list is empty or a failure is
                // recorded.
                TaskPipeline pipeline = (TaskPipeline) this.target; 
                List list = pipeline.pendingTasks; 
                // Each task is removed only after it has run, so a task that throws stays at the
                // head and the exception leaves run().
                while (!list.isEmpty() && pipeline.failure == null) { 
                    ((QueuedTask) list.get(0)).runnable.run(); 
                    list.remove(0); 
                } 
                return; 
            case 19: 
                countDown(); 
                return; 
            case 20: 
                // Runs one upload step for this uploader inside the guard's critical section.
                Uploader uploadJob = (Uploader) this.target; 
                ((TaskCallbacks) uploadJob.guard).runCriticalSection(new UploadStep(0, uploadJob)); 
                return; 
            case 21: 
                ((HandlerThread) this.target).quit(); 
                return; 
            case 22: 
                uploadPendingSessions(); 
                return; 
            case 23: 
                // Passes the activity's web views to the occlusion stamper when marker-based
                // occlusion is enabled.
                Activity activity = (Activity) this.target; 
                try { 
                    // peekDecorView() returns the decor view only if it exists; a missing window
                    // or decor view means nothing is done.
                    View peekDecorView = activity.getWindow() != null ? activity.getWindow().peekDecorView() : null; 
                    if (peekDecorView != null) { 
                        OcclusionConfig occlusionDefaults = OcclusionConfig.defaults; 
                        WebViewStamper stamper = OcclusionPipeline.getInstance().getPipelineStage(); 
                        // A stamper is required, and the feature flag must be on.
                        if (stamper != null && FeatureFlags.isFeatureEnabled("marker_based_occlusion")) { 
                            try { 
                                // Errors thrown while collecting or processing web views are
                                // swallowed, so they never reach the outer handler.
                                ArrayList markedViews = new ArrayList(); 
                                ViewTree.collectWebViews(peekDecorView, markedViews); 
                                if (!markedViews.isEmpty()) { 
                                    stamper.processWebViews(activity, markedViews, true); 
                                } 
                            } catch (Throwable ignored) { 
                            } 
                        } 
                    } 
                } catch (Exception e5) { 
                    // Exceptions from the outer steps are logged as an event with the site name
                    // and the exception message as reason; that message may be null.
                    String replace = "[ #event# ]".replace("#event#", "EXCEPTION"); 
                    HashMap hashMap = new HashMap(); 
                    hashMap.put("site_of_error", "UXCamActivityData::attachWebViewAgents()"); 
                    hashMap.put("reason", e5.getMessage()); 
                    AnalyticsLogger.logEvent(replace, hashMap); 
                } 
                return; 
            case 24: 
                // Closes an old pipeline context; the two uptimeMillis() readings are not kept.
                PipelineContext pipelineContext = (PipelineContext) this.target; 
                try { 
                    SystemClock.uptimeMillis(); 
                    pipelineContext.close(); 
                    SystemClock.uptimeMillis(); 
                    return; 
                } catch (Exception e6) { 
                    Verbose.LogTag logTag = Verbose.LogTag.DEFAULT; 
                    // A failed close is logged only when both the verbose and debug switches are
                    // on; if that logging fails, the stack trace is printed instead.
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) { 
                        try { 
                            Verbose.Companion.logInternal("Error closing old pipeline context: " + e6.getMessage(), Verbose.LogLevel.ERROR, logTag); 
                            return; 
                        } catch (Exception e7) { 
                            e7.printStackTrace(); 
                            return; 
                        } 
                    } 
                    return; 
                } 
            case 25: 
                // Moves the process to background once no activity is started or resumed; clearing
                // pendingTask comes first, before the check.
                ProcessVisibilityTracker processVisibilityTracker = (ProcessVisibilityTracker) this.target; 
                processVisibilityTracker.pendingTask = null; 
                if (processVisibilityTracker.startedActivities.isEmpty() && processVisibilityTracker.resumedActivities.isEmpty()) { 
                    ProcessVisibility processVisibility = ProcessVisibility.BACKGROUND; 
                    Long l = processVisibilityTracker.foregroundLostMs; 
                    // The recorded foreground-lost time is used if there is one; otherwise the
                    // elapsed clock is read now.
                    processVisibilityTracker.setProcessVisibility(processVisibility, l != null ? l.longValue() : ((Number) processVisibilityTracker.elapsedClock.invoke()).longValue()); 
                    return; 
                } 
                return; 
            case 26: 
                ((FlushTask) this.target).invoke(); 
                return; 
            case 27: 
                ((ViewTrackingTask) this.target).invoke(); 
                return; 
            case 28: 
                runInitCallbacks(); 
                return; 
            default: 
                // Runs a checkpoint. As in case 24, errors are logged only when both the verbose
                // and debug switches are on.
                CheckpointManager checkpointManager = (CheckpointManager) this.target; 
                try { 
                    checkpointManager.checkpoint(); 
                    return; 
                } catch (Exception e8) { 
                    Verbose.LogTag logTag2 = Verbose.LogTag.DEFAULT; 
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) { 
                        try { 
                            Verbose.Companion.logInternal("Error in checkpoint task: " + e8.getMessage(), Verbose.LogLevel.ERROR, logTag2); 
                            return; 
                        } catch (Exception e9) { 
                            e9.printStackTrace(); 
                            return; 
                        } 
                    } 
                    return; 
                } 
        } 
    } 

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T { 
        // The cast to T is erased at runtime, so the original checked exception is thrown without
        // wrapping; the RuntimeException return type lets callers write throw in front of the
        // call.
        throw (T) thrown; 
    } 
}
