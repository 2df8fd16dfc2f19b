package app.logging;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.handlers.RecordingRenderer;
import app.probe.ProbeInstaller;
import app.session.AnalyticsLogger;
import app.session.AnrWatchdog;
import app.session.EventConfig;
import app.session.ScreenVideoController;
import app.session.Sdk;
import app.session.SerializedTimelinePayload;
import app.session.ServiceProvider;
import app.session.SessionContext;
import app.session.SessionMappers;
import app.session.SessionTimer;
import app.session.SessionUtils;
import app.session.StopAnchor;
import app.session.UploadManager;
import app.session.VideoData;
import app.runner2.TaskRunner;

/**
 * The service handler of a recording: the session it records, its GPS timer, ANR watchdog and
 * renderer, and what its stop does (finish the screen recording, then write the data file and
 * trigger the upload). SessionStartCoroutine sets it up for each session; the periodic data writer
 * ticks it while the session records.
 */
public final class SessionUploader {
    public volatile SessionContext sessionContext;
    public volatile boolean stopped;
    public volatile boolean paused;
    public volatile Object pendingUpload;
    /** Counted down when the screen video starts or fails; null unless the video start is deferred. */
    public volatile CountDownLatch readyLatch;
    /** How the screen video came out, set before readyLatch is counted down. */
    public volatile boolean finished;
    public volatile boolean failed;
    public volatile File outputFile;
    /** The settings the remote config of uploads is loaded from. */
    public JSONObject probeInstaller = ProbeInstaller.INITIAL_STATE;
    public Timer timer;
    public AnrWatchdog anrWatchdog;
    public RecordingRenderer renderer;
    /** GPS samples of the session as [time ms, latitude, longitude]. */
    public final List<double[]> gpsSamples = new CopyOnWriteArrayList<>();

    /** Forgets what the previous session left: its samples, ANRs, GPS timer, watchdog and renderer. */
    public final void resetState() {
        gpsSamples.clear();
        AnalyticsLogger.getInstance().getEventStore().data = new JSONArray();
        Timer current = timer;
        if (current != null) {
            current.cancel();
            timer = null;
        }
        stopAnrWatchdog();
        renderer = null;
    }

    /** The folder name of the session's files: its local id, or null without a session. */
    public final String sessionPath() {
        SessionContext context = sessionContext;
        return context != null ? context.localSessionId : null;
    }

    /** Watches the main thread for ANRs with the ticker frequency and minimum time of config. */
    public final void startAnrWatchdog(EventConfig config) {
        AnrWatchdog watchdog = new AnrWatchdog(config.anrTickerFrequencyMs, config.anrMinTimeMs);
        watchdog.listener = new AnrEventHandler(0);
        anrWatchdog = watchdog;
        watchdog.start();
    }

    private void stopAnrWatchdog() {
        AnrWatchdog watchdog = anrWatchdog;
        if (watchdog != null) {
            watchdog.running = false;
            watchdog.interrupt();
            anrWatchdog = null;
        }
    }

    /** The recording failed to start: it is stopped, and nothing waits for its video any more. */
    public final void handleFailure(Exception e) {
        stopped = true;
        Verbose.debugE(new ExceptionLogMessage(7, e), Verbose.LogTag.SCREEN_RECORDING);
        CountDownLatch latch = readyLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Ends the screen recording: the screen video stops at the anchor and finishes its file, the
     * recording service stops, and the GPS timer and the ANR watchdog with it. immediate stops
     * without waiting for frames in flight, which the service does either way.
     */
    public final void finishScreenRecording(StopAnchor anchor, boolean immediate) {
        stopped = true;
        ScreenVideoController video = (ScreenVideoController) SessionMappers.getEventRegistry().cachedResult.get();
        if (video != null) {
            video.stopVideoCaptureAt(anchor);
        }
        Sdk.getCore().recorder().stop();
        Timer current = timer;
        if (current != null) {
            current.cancel();
            timer = null;
        }
        stopAnrWatchdog();
        CountDownLatch latch = readyLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Writes the session's data file into its folder (zipped or as text, as the recording config
     * says), hands it to the UploadManager as the session's data file (TaskRunner kind 6, which
     * flushes the session once its video is ready too; without screen recording it has no video)
     * and triggers the upload. The file holds the
     * session object (the app key as id, the local and backend ids, the end reason, start and stop
     * wall-clock times and duration), the GPS samples and the session's timeline as the screen data
     * pipeline's upload work makes it (screens, events, ANRs, caught exceptions, occlusions).
     */
    public final void createDataFileAndTriggerUpload(String endReason, boolean immediate, SessionContext request,
            StopAnchor anchor) throws JSONException {
        File data;
        // A tick of the periodic data writer still running when the stop cancelled it writes
        // before this file, and none after it.
        synchronized (this) {
            data = writeDataFile(request, endReason, anchor.startWallClockMs, anchor.stopWallClockMs, anchor.relativeMs, false);
            stopped = true;
        }
        if (data != null) {
            UploadManager manager = UploadManager.getInstance();
            if (manager != null) {
                String id = request.localSessionId;
                if (!Sdk.getCore().sdkState.screenRecording) {
                    // Without screen recording no video comes: the session's video side is settled
                    // as none first, so that its data file alone is queued.
                    manager.scheduler.execute(() -> {
                        if (!manager.store.isSessionLocked(id)) {
                            manager.store.getOrCreateSession(id).hasVideo = false;
                            manager.store.markVideoFile(id, null, false);
                        }
                    });
                }
                manager.scheduler.execute(new TaskRunner(6, manager, new VideoData(request.localSessionId,
                        request.backendSessionId, data, data.length(), data.getName().endsWith(".zip"), request.sessionFolder)));
            }
            ServiceProvider.UPLOAD_TRIGGER.invoke();
        }
    }

    /**
     * One step of the periodic data writer: while a session records, its data so far is written as
     * intermediate data, so a crash or kill leaves it on the device. Nothing is uploaded.
     */
    public final synchronized void tick() throws JSONException {
        SessionContext request = sessionContext;
        if (request == null || stopped) {
            return;
        }
        SessionTimer timer = Sdk.getCore().getDeviceInfoProvider();
        long elapsedMs = timer.elapsedMillis();
        writeDataFile(request, null, timer.startWallClockMs, timer.startWallClockMs + elapsedMs, elapsedMs, true);
    }

    private File writeDataFile(SessionContext request, String endReason, long startTime, long stopTime, long durationMs,
            boolean intermediate) throws JSONException {
        JSONObject session = new JSONObject();
        session.put("id", Sdk.getCore().getTimelineStore().getConfig().getAppKey());
        session.put("localSessionId", request.localSessionId);
        session.put("backendSessionId", request.backendSessionId);
        session.put("isIntermediateData", intermediate);
        session.put("endReason", endReason);
        session.put("startTime", startTime);
        session.put("stopTime", stopTime);
        session.put("duration", durationMs);
        JSONArray gps = new JSONArray();
        for (double[] sample : gpsSamples) {
            gps.put(new JSONArray().put((long) sample[0]).put(sample[1]).put(sample[2]));
        }
        JSONObject data = new JSONObject();
        data.put("session", session);
        data.put("gps", gps);
        SerializedTimelinePayload timeline = Sdk.getCore().getScreenDataProvider().writer.resultSender.timelinePayload(durationMs * 1000L);
        data.put("events", timeline.events);
        data.put("screenTimeline", timeline.screenTimeline);
        data.put("anrs", timeline.anrs);
        data.put("caughtExceptions", timeline.caughtExceptions);
        data.put("occlusions", timeline.occlusions);
        boolean zip = Sdk.getCore().recordingConfig.zipData;
        File target = new File(request.sessionFolder, zip ? "data.zip" : "data.txt");
        try {
            SessionUtils.writeDataArtifact(data.toString(), target, zip);
            return target;
        } catch (Exception e) {
            Verbose.debugE(new ExceptionLogMessage(7, e), Verbose.LogTag.SESSION_UPLOAD);
            return null;
        }
    }
}
