/*
 * Holds many unrelated roles in one class; the int passed as kind at construction decides what
 * primary and data hold. The roles include a session map backed by SessionStore manifests, a tag
 * queue, a cross-process file lock, window-root collection for capture, installation JSON
 * persistence, position-array shifting, inset handling, credential results, and applying settings
 * or stopping the service for a recording session. The session methods share the ConcurrentHashMap
 * in primary and take SessionStore's per-id ReentrantLocks. isSessionLocked reads the manifest's
 * cancelled flag and gates most mutators, so for a cancelled session the new file is deleted or
 * only the manifest changes. Each method casts primary and data to its own role's types, so
 * calling it on an instance built for another kind fails with ClassCastException.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.uxcam.screenaction.log.Verbose;
import com.uxcam.screenaction.utils.AndroidWindowRootsSource;
import com.uxcam.screenaction.utils.WindowRootsSourceKt;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import kotlin.ResultKt;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.callback.ResultCallback;
import app.callback.ResultDispatcher;
import app.window.RootData;
import app.capture2.SessionFileFilter;
import app.capture4.CaptureWindow;
import app.credential.CredentialClient;
import app.credential.CredentialErrorCode;
import app.credential.GetCredentialFailure;
import app.credential.GetCredentialSuccess;
import app.credential.GoogleUserProfile;
import app.crypto.ActivityRecord;
import app.dispatch.DispatchRunnable;
import app.dispatch.DispatchAdapter;
import app.logging.ExceptionLogMessage;
import app.logging.ServiceController;
import app.logging.SessionUploader;
import app.logging.SessionFileEvent;
import app.logging.TaggedLogMessage;
import app.network.MobileDataOverride;
import app.occlusion.OcclusionEngine;
import uxcam.playback.OcclusionManager;
import app.probe.ProbeInstaller;
import app.state.ScreenshotStateHolder;
import app.sessionrecovery.RecoveryLogMessage;
import app.state.RecordInitializer;
import app.state.StateChange;
import app.upload.UploadTask;
import app.uxcam.handlers.UxcamWorkHandler;
import app.version.StartCallback;

/**
 * Multi-role helper: {@code kind} selects which role an instance plays and how
 * {@code primary} and {@code data} are to be interpreted.
 */
public final class SessionCoordinator implements FrameSource, M.n_2, Q.d_2 {
    public static SessionCoordinator instance;
    /**
     * Set once in a constructor; reset(), toString() and the kind-taking constructor branch on it,
     * and it tells which casts of primary and data hold for this instance.
     */
    public final int kind;
    /**
     * The role's first object, for example the session map, a Context, a ServiceController, an int
     * array or a FileChannel; ensureCapacity and getPersistedInstallationFile replace it after
     * construction.
     */
    public Object primary;
    /**
     * The role's second object, for example a ReentrantLock, a main-looper Handler, a FileLock,
     * the JSONArray that collectLogs appends to, or the metadata file that reset() writes.
     */
    public Object data;

    /**
     * primary stays null here, which ensureCapacity and getPersistedInstallationFile read as not
     * yet created.
     */
    public SessionCoordinator(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    /**
     * Field-by-field equality that addTag uses to drop exact repeats: screen hash, mode and source
     * compare with ==, while name, tagger and session id use a null-safe equals, so two null names
     * count as equal.
     */
    public static boolean sameTag(PendingTag first, PendingTag second) {
        return first.activityIdentityHash == second.activityIdentityHash && first.mode == second.mode && first.source == second.source
                && Intrinsics.areEqual(first.providedName, second.providedName)
                && Intrinsics.areEqual(first.tagger, second.tagger)
                && Intrinsics.areEqual(first.localSessionId, second.localSessionId);
    }

    /**
     * Puts the shared upload state back to idle with an empty progress record. All four writes
     * happen under the state's lock, so a reader holding the same lock sees either all old values
     * or all new ones. Any exception, including one from Sdk.getCore(), is swallowed.
     */
    public static void resetUploadState() {
        try {
            Sdk.getCore();
            UploadState state = UploadState.shared;
            ReentrantLock lock = state.lock;
            lock.lock();
            try {
                state.idle = true;
                state.running = false;
                state.startedAt = 0L;
                // A new progress object with an empty name and zero counters replaces the old one
                // rather than changing it.
                state.progress = new UploadProgress("", 0L, 0L, 0L);
            } finally {
                lock.unlock();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Updates backendId from the text that ProbeInstaller.readText returns for the session folder.
     * Empty text or the same id leaves the field alone, so this method never clears a known id. A
     * null or missing folder does nothing, and read errors are logged at debug level and ignored.
     */
    public static void readSessionIdFile(SampleBuilder session) {
        File folder = session.folder;
        if (folder != null && folder.exists()) {
            try {
                String fileId = ProbeInstaller.readText(folder);
                if (!fileId.isEmpty() && !fileId.equals(session.backendId)) {
                    session.backendId = fileId;
                }
            } catch (Exception e2) {
                Verbose.debugD(new ExceptionLogMessage(15, e2), Verbose.LogTag.SESSION_UPLOAD);
            }
        }
    }

    /**
     * Deletes only the top-level files in folder that SessionFileFilter(5) accepts. A null or
     * missing folder or a failed listing does nothing, and single delete failures are ignored.
     */
    public static void deleteFiles(File folder) {
        if (folder != null && folder.exists()) {
            File[] files = folder.listFiles(new SessionFileFilter(5));
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    /**
     * The cancellation is persisted synchronously with reason 4, and then a DispatchRunnable runs on the
     * scheduler. Without an UploadManager, only the log lines are written.
     */
    public static void cancelSession(String localId) {
        Verbose.LogTag logTag = Verbose.LogTag.SESSION;
        if (Verbose.verboseEnabled) {
            try {
                Verbose.Companion.logInternal("[COORDINATOR_CANCEL_SESSION] Reason=AlreadyInBackground",
                        Verbose.LogLevel.WARNING, logTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If getInstance throws, manager stays null: both calls below are skipped, yet the
        // persisted log line is still written.
        UploadManager manager = null;
        try {
            manager = UploadManager.getInstance();
        } catch (Exception ignored) {
        }
        try {
            if (manager != null) {
                // The same reason code 4 goes to the synchronous cancel and to the
                // DispatchRunnable run by the scheduler.
                manager.uploader.cancelSession(localId, 4, null);
            }
            if (manager != null) {
                manager.scheduler.execute(new DispatchRunnable(manager, localId, null, 4));
            }
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.Companion.logInternal("[COORDINATOR_CANCEL_SESSION] Persisted verification cancellation for "
                            + localId, Verbose.LogLevel.INFO, Verbose.LogTag.SESSION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.Companion.logInternal("[COORDINATOR_CANCEL_SESSION] Cancel persistence failed: "
                            + e.getMessage(), Verbose.LogLevel.ERROR, Verbose.LogTag.SESSION);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    private void noOp() {
    }

    /**
     * Takes an exclusive lock on generatefid.lock in the app's files directory. FileChannel.lock
     * blocks until no other process holds it. On success the kind 25 result holds the channel in
     * primary and the lock in data, and releaseLock undoes both. An IOException, Error or
     * OverlappingFileLockException (a lock already held inside this JVM) closes whatever was
     * opened and returns null, so callers must handle running without the lock.
     */
    public static SessionCoordinator acquireCrossProcessLock(Context context) {
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            fileChannel = new RandomAccessFile(file, "rw").getChannel();
            fileLock = fileChannel.lock();
            return new SessionCoordinator(25, fileChannel, fileLock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException ignored) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignored) {
                }
            }
            // Null means no lock was taken; nothing is left open.
            return null;
        }
    }

    /**
     * Counts the complete groups of groupSize among count items by walking a fill counter.
     * Example: count 7, groupSize 3 fills to 3 twice, so groups is 2, and ends with filled 1; the
     * final check 1 + 1 > 3 is false, so 2 is returned and the partial group is not counted. With
     * groupSize 1 every item closes a group and the result equals count.
     */
    public static int countGroups(int count, int groupSize) {
        int filled = 0;
        int groups = 0;
        for (int i = 0; i < count; i++) {
            if (++filled == groupSize) {
                groups++;
                filled = 0;
            } else if (filled > groupSize) {
                groups++;
                filled = 1;
            }
        }
        return filled + 1 > groupSize ? groups + 1 : groups;
    }

    /** Turns one "epoch" formatted logcat line into a timeline entry, or null when it is out of range. */
    public static JSONObject parseLogLine(long startMs, long endMs, long durationMs, String[] parts) {
        try {
            // A line with fewer than five fields, such as logcat's buffer divider lines, does not
            // match the epoch layout (timestamp, pid, tid, level, then tag and message), so it
            // yields null. The pid and tid fields are not read.
            if (parts.length < 5) {
                return null;
            }
            // The first field is seconds with a fraction, so 1005.25 becomes 1005250 ms. A field
            // that is not a number throws, and the catch returns null.
            long timestampMs = Math.round(Double.parseDouble(parts[0]) * 1000.0);
            // Both ends of the window count as inside.
            if (timestampMs >= startMs && timestampMs <= endMs) {
                long offset = timestampMs - startMs;
                long span = endMs - startMs;
                // When the wall-clock span is longer than durationMs, the offset is scaled down
                // into the duration; otherwise it is used as is. Example: startMs 1000000, endMs
                // 1010000, durationMs 5000 and a line at 1005000 give offset 5000 and span 10000,
                // so 5000 * 5000 / 10000 = 2500 ms, stored as 2.5 seconds. A durationMs of 0 or
                // less turns scaling off.
                float timeLine = (float) ((durationMs > 0L && span > durationMs ? (double) offset * durationMs / span
                        : offset) / 1000.0);
                JSONObject object = new JSONObject();
                object.put("timeLine", timeLine);
                object.put("level", parts[3].toLowerCase(Locale.ENGLISH));
                // The tag is the text before the first colon, and the message is everything after
                // it, leading space included: Tag: hi there gives tag Tag and message " hi there".
                // Without a colon the tag is empty and the whole field becomes the message.
                int indexOf = parts[4].indexOf(":");
                if (indexOf >= 0) {
                    object.put("tag", parts[4].substring(0, indexOf));
                    String text = parts[4];
                    indexOf++;
                    object.put("message", text.substring(indexOf));
                    return object;
                }
                object.put("tag", "");
                object.put("message", parts[4]);
                return object;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Passes the file's name as the local id, so storeBackendSession keys the session by the
     * folder name. Success and failure only produce debug logs; no exception reaches the caller,
     * including one from a missing UploadManager.
     */
    public static void saveBackendSessionId(File file, String backendId) {
        try {
            UploadManager manager = UploadManager.getInstance();
            String name = file.getName();
            manager.store.storeBackendSession(name, backendId, file);
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("[SETTINGS_APPLY] Backend sessionId saved to folder: " + file.getName(),
                            Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("[SETTINGS_APPLY] Failed to save backend sessionId: " + e.getMessage(),
                            Verbose.LogLevel.ERROR, Verbose.LogTag.DEFAULT);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * Records the backend id for a session and clears its retry gate. The pause and any stored
     * verification are dropped, the folder's SessionFileFilter(5) files are deleted, and the
     * manifest and session are written. A null id or a null or empty backend id makes this a
     * no-op, and exceptions are logged as errors and swallowed.
     */
    public void storeBackendSession(String localId, String backendId, File sessionFolder) {
        if (localId != null && backendId != null && !backendId.isEmpty()) {
            try {
                SampleBuilder session = getOrCreateSession(localId);
                session.backendId = backendId;
                // deleteFiles then works on whatever folder the session holds after attachFile.
                session.attachFile(sessionFolder);
                deleteFiles(session.folder);
                session.pauseUntilMs = 0L;
                session.verification = null;
                SessionStore.updateManifest(localId, new TaggedLogMessage(null, 20));
                SessionStore.save(session);
                Verbose.debugD(new TaggedLogMessage(backendId, 16), Verbose.LogTag.SESSION_UPLOAD);
            } catch (Exception e2) {
                Verbose.debugE(new ExceptionLogMessage(16, e2), Verbose.LogTag.SESSION_UPLOAD);
            }
        }
    }

    /**
     * Stores the response JSON in the app's shared preferences under verification_response_
     * followed by the session id, so sessionId abc gives verification_response_abc. apply() writes
     * to disk asynchronously. Without a Context in primary nothing is stored, yet the cached
     * message is still logged.
     */
    public void cacheVerificationResponse(String sessionId, JSONObject response) {
        try {
            Context context = (Context) this.primary;
            SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences("UXCamPreferences", 0) : null;
            String key = "verification_response_" + sessionId;
            String string = response.toString();
            if (sharedPreferences != null) {
                sharedPreferences.edit().putString(key, string).apply();
            }
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("[SETTINGS_APPLY] Cached response for sessionId: " + sessionId,
                            Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("[SETTINGS_APPLY] Failed to cache response: " + e.getMessage(),
                            Verbose.LogLevel.ERROR, Verbose.LogTag.DEFAULT);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * Merges crash and no-upload flags into a session and sends it to state 5. Its verification,
     * attempt and retry counters and its pause are cleared. Both flags can only turn on here,
     * because false leaves an earlier true in place. A cancelled session or an unknown id is left
     * alone.
     */
    public void updateSessionFlags(String localId, boolean isCrashing, boolean noUpload) {
        if (!isSessionLocked(localId)) {
            SampleBuilder session = findSession(localId);
            if (session != null) {
                session.crashed = isCrashing || session.crashed;
                session.skipUpload = noUpload || session.skipUpload;
                session.verification = null;
                session.attempts = 0;
                session.retries = 0;
                session.pauseUntilMs = 0L;
                SessionStore.updateManifest(localId, new TaggedLogMessage(null, 20));
                setSessionState(5, localId);
            }
        }
    }

    /**
     * Keeps only data.settings and data.misc from a verification response and stores them wrapped
     * as {"data": {...}} so the cached entry has the same shape as a response. A response without
     * data, a null or blank app key, or a missing Context stores nothing, and errors are only
     * logged.
     */
    public void cacheOfflineSettings(JSONObject response) {
        try {
            JSONObject dataObject = response.optJSONObject("data");
            if (dataObject != null) {
                JSONObject payload = new JSONObject();
                JSONObject settings = dataObject.optJSONObject("settings");
                if (settings != null) {
                    payload.put("settings", settings);
                }
                JSONObject misc = dataObject.optJSONObject("misc");
                if (misc != null) {
                    payload.put("misc", misc);
                }
                JSONObject wrapper = new JSONObject();
                wrapper.put("data", payload);
                String appKey = Sdk.getCore().getTimelineStore().getConfig().getAppKey();
                if (appKey != null && !StringsKt.isBlank(appKey)) {
                    Context context = (Context) this.primary;
                    SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences("UXCamPreferences", 0) : null;
                    String string = wrapper.toString();
                    // The key is settings_ followed by the app key's hashCode(), so the entry is
                    // keyed per app key without storing the key itself.
                    String key = "settings_" + appKey.hashCode();
                    if (sharedPreferences != null) {
                        sharedPreferences.edit().putString(key, string).apply();
                    }
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.Companion.logInternal("[SETTINGS_APPLY] Cached offline settings payload for appKey",
                                    Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("[SETTINGS_APPLY] Failed to cache offline settings payload: "
                            + e.getMessage(), Verbose.LogLevel.ERROR, Verbose.LogTag.DEFAULT);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * Tears down per-activity recording state. The lifecycle state is read before anything is
     * reset, and the recorder is stopped at the very end only if that state was a FailedResult
     * with VERIFICATION_FAILED. In between come these steps in order: initialized and stopping are
     * cleared, the periodic writer's sink gets c(null), activity data is dropped, the occlusion
     * engine's lastIndex goes to -1, enabled is optionally set, and the SDK is unpaused.
     */
    public void cleanupActivityState(boolean resetEnabled) {
        SessionLifecycle lifecycle = SessionLifecycle.instance;
        SessionLifecycleState currentState;
        if (lifecycle != null) {
            currentState = lifecycle.stateStore.getValue();
        } else {
            currentState = null;
        }
        boolean verificationFailed = currentState instanceof FailedResult
                && ((FailedResult) currentState).reason == ErrorCode.VERIFICATION_FAILED;
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal("[COORDINATOR_CLEANUP] LifecycleState=" + currentState
                        + " VerificationStarted=false", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((SessionState3) this.data).initialized.set(false);
        ((SessionState3) this.data).stopping = false;
        K7.k0_2 job = ((PendingSlot) Sdk.getCore().periodicDataWriter.getValue()).sink;
        if (job != null) {
            job.c(null);
        }
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal("Clearing UXCam activity data", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both log lines run only when activity data was present; setActivityData(null) below runs
        // in either case.
        if (((SessionState3) this.data).activityData != null) {
            try {
                Verbose.debugD(new messages.FixedMessage(23), Verbose.LogTag.DEFAULT);
            } catch (Exception e) {
                Verbose.debugD(new EncoderErrorMessage(7, e), Verbose.LogTag.DEFAULT);
            }
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("[COORDINATOR_CLEANUP] OnStopTaskCalled=true", Verbose.LogLevel.INFO,
                            Verbose.LogTag.SESSION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ((SessionState3) this.data).setActivityData(null);
        // The shared OcclusionEngine is created on demand so its lastIndex can be reset even if no
        // capture has created it yet.
        if (OcclusionEngine.instance == null) {
            OcclusionEngine.instance = new OcclusionEngine();
        }
        OcclusionEngine engine = OcclusionEngine.instance;
        engine.state.lastIndex = -1;
        // false leaves enabled as it was; nothing here sets it to false.
        if (resetEnabled) {
            ((SessionState3) this.data).enabled = true;
        }
        Sdk.getCore().sdkState.paused = false;
        if (verificationFailed) {
            Sdk.getCore().recorder().stop();
        }
    }

    /** Returns whether {@code level} passes both the configured level and the usage-based throttle. */
    public boolean isLevelEnabled(SdkLogLevel level) {
        // The configured level is the SdkLogLevel entry whose value equals the core's logLevel; an
        // unknown number falls back to DEBUG.
        int configuredValue = Sdk.getCore().logLevel;
        Iterator entries = SdkLogLevel.entries.iterator();
        Object match;
        do {
            if (!entries.hasNext()) {
                match = null;
                break;
            }
            match = entries.next();
        } while (((SdkLogLevel) match).value != configuredValue);
        SdkLogLevel configured = (SdkLogLevel) match;
        if (configured == null) {
            configured = SdkLogLevel.DEBUG;
        }
        DynamicLogLevelConfig config = (DynamicLogLevelConfig) this.primary;
        long used = ((UsageCounter) this.data).current();
        long limit = config.softLimitBytes;
        // Usage as a whole percent of the soft limit, truncated toward zero: 850 used of a 1000
        // limit gives 85. A limit of 0 or less gives 0, so only thresholds at 0 or below can
        // apply.
        int percent = limit > 0L ? (int) (used * 100 / limit) : 0;
        // Each threshold is a pair of (percent, level); the ones at or below the current percent
        // are collected.
        Iterable thresholds = config.thresholds;
        ArrayList reached = new ArrayList<>();
        for (Object threshold : thresholds) {
            if (((Number) ((kotlin.Pair) threshold).getFirst()).intValue() <= percent) {
                reached.add(threshold);
            }
        }
        // Picks the reached pair with the largest percent; on a tie the earlier pair stays because
        // the comparison is strict. Example: pairs (50, A) and (80, B) give B at 85%, A at 60%,
        // and none at 40%, in which case the throttle level falls back to DEBUG.
        Object highest = null;
        Iterator iterator = reached.iterator();
        if (iterator.hasNext()) {
            highest = iterator.next();
            if (iterator.hasNext()) {
                int max = ((Number) ((kotlin.Pair) highest).getFirst()).intValue();
                do {
                    Object candidate = iterator.next();
                    int value = ((Number) ((kotlin.Pair) candidate).getFirst()).intValue();
                    if (max < value) {
                        highest = candidate;
                        max = value;
                    }
                } while (iterator.hasNext());
            }
        }
        kotlin.Pair pair = (kotlin.Pair) highest;
        SdkLogLevel throttled;
        if (pair == null || (throttled = (SdkLogLevel) pair.getSecond()) == null) {
            throttled = SdkLogLevel.DEBUG;
        }
        // The stricter level is the one with the lower value, and a level passes when its value is
        // at or below it. Example: configured value 3 and throttled value 1 give effective 1, so
        // only levels with value 0 or 1 pass.
        SdkLogLevel effective = throttled.value < configured.value ? throttled : configured;
        return level.value <= effective.value;
    }

    /**
     * Gets the record for holder from the map in primary (kind 22), creating one with W1.f0.a()
     * when missing. It stores info in the record's c field and sets bit 8 of its a field;
     * popFromLayoutStep(holder, 8) later returns that info and clears the bit.
     */
    public void addToPostLayout(W1.U_2 holder, D5.a_2 info) {
        q.i_2 records = (q.i_2) this.primary;
        W1.f0 record = (W1.f0) records.get(holder);
        if (record == null) {
            record = W1.f0.a();
            records.put(holder, record);
        }
        record.c = info;
        record.a |= 8;
    }

    /**
     * Returns the cached or manifest-backed session for localId, and creates a blank one stamped
     * with the current time only when neither exists.
     */
    public SampleBuilder getOrCreateSession(String localId) {
        SampleBuilder session = findSession(localId);
        if (session != null) {
            return session;
        }
        session = new SampleBuilder(localId, System.currentTimeMillis());
        // putIfAbsent makes two threads that both missed agree on whichever instance was stored
        // first; the loser's new object is discarded.
        SampleBuilder existing = (SampleBuilder) ((ConcurrentHashMap) this.primary).putIfAbsent(localId, session);
        if (existing != null) {
            return existing;
        }
        return session;
    }

    /**
     * Builds one CaptureWindow per visible window of the activity. From API 29
     * AndroidWindowRootsSource supplies the roots. Earlier releases read the window manager's
     * private root and params lists by reflection and also take each window's Surface and a
     * content rect. Failures come back as a RootsResult with an empty list and a RootsFailure
     * reason.
     */
    public RootsResult collectRootViews(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Iterable rootViews = new AndroidWindowRootsSource().getRootViews(activity);
            int capacity = CollectionsKt.collectionSizeOrDefault(rootViews, 10);
            ArrayList windows = new ArrayList<>(capacity);
            for (RootData root : (Iterable<RootData>) rootViews) {
                windows.add(new CaptureWindow(root, null, null));
            }
            // An empty root list on newer releases is reported as CURRENT_ACTIVITY_NOT_READY.
            if (windows.isEmpty()) {
                return new RootsResult(CollectionsKt.emptyList(), RootsFailure.CURRENT_ACTIVITY_NOT_READY);
            }
            List result = CollectionsKt.toList(windows);
            return new RootsResult(result, null);
        }

        // Older releases: read WindowManagerGlobal reflectively.
        LookupFunction reader = LookupFunction.REFLECTIVE_GET;
        WindowManager windowManager = activity.getWindowManager();

        // The global window manager is looked up under mWindowManager first and mGlobal second; if
        // neither is present the result is WINDOW_MANAGER_UNAVAILABLE.
        Object windowManagerGlobal = reader.invoke(windowManager, "mWindowManager");
        if (windowManagerGlobal == null) {
            windowManagerGlobal = reader.invoke(windowManager, "mGlobal");
        }
        if (windowManagerGlobal == null) {
            return new RootsResult(CollectionsKt.emptyList(), RootsFailure.WINDOW_MANAGER_UNAVAILABLE);
        }

        // Snapshot mRoots and mParams together under mLock.
        List finalRoots = null;
        // Without an mLock object no snapshot is taken, and the call ends as
        // INCONSISTENT_WINDOW_STATE.
        Object lock = reader.invoke(windowManagerGlobal, "mLock");
        if (lock != null) {
            synchronized (lock) {
                Object rootsObj = reader.invoke(windowManagerGlobal, "mRoots");
                List roots = rootsObj instanceof List ? (List) rootsObj : null;
                if (roots != null) {
                    Object paramsObj = reader.invoke(windowManagerGlobal, "mParams");
                    List params = paramsObj instanceof List ? (List) paramsObj : null;
                    // The two lists are parallel. A size mismatch, a null root or a params entry
                    // that is not a WindowManager.LayoutParams discards the whole snapshot, so a
                    // root is never paired with another window's params.
                    if (params != null && roots.size() == params.size()) {
                        List snapshot = CollectionsKt.createListBuilder(roots.size());
                        for (int i = 0; i < roots.size(); i++) {
                            Object root = roots.get(i);
                            if (root == null) { snapshot = null; break; }
                            Object rawParams = params.get(i);
                            WindowManager.LayoutParams layoutParams = rawParams instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) rawParams : null;
                            if (layoutParams == null) { snapshot = null; break; }
                            // The params and the surface-inset Rect are copied while mLock is
                            // held, so the code after the synchronized block works on values the
                            // window manager cannot change under it.
                            WindowManager.LayoutParams paramsCopy = new WindowManager.LayoutParams();
                            paramsCopy.copyFrom(layoutParams);
                            Object surfaceInsetsObj = reader.invoke(layoutParams, "surfaceInsets");
                            Rect surfaceInsets = surfaceInsetsObj instanceof Rect ? (Rect) surfaceInsetsObj : null;
                            Rect surfaceInsetsCopy = surfaceInsets != null ? new Rect(surfaceInsets) : null;
                            snapshot.add(new RootParamsSnapshot(root, paramsCopy, surfaceInsetsCopy));
                        }
                        if (snapshot != null) {
                            finalRoots = CollectionsKt.build(snapshot);
                        }
                    }
                }
            }
        }

        if (finalRoots == null) {
            return new RootsResult(CollectionsKt.emptyList(), RootsFailure.INCONSISTENT_WINDOW_STATE);
        }

        ArrayList<CaptureWindow> captureWindows = new ArrayList<>();
        ListIterator iterator = finalRoots.listIterator(0);
        while (iterator.hasNext()) {
            RootParamsSnapshot snapshot = (RootParamsSnapshot) iterator.next();
            Object root = snapshot.root;
            WindowManager.LayoutParams layoutParams = snapshot.layoutParams;
            Rect surfaceInsets = snapshot.surfaceInsets;

            Object rootViewObj = reader.invoke(root, "mView");
            View rootView = rootViewObj instanceof View ? (View) rootViewObj : null;
            // Roots with no View in mView, or whose view is not shown, are left out.
            if (rootView == null || !rootView.isShown()) continue;

            // The root view is replaced by its getRootView() when that is not null.
            View leafRootView = rootView.getRootView();
            if (leafRootView != null) rootView = leafRootView;

            Object rootSurfaceObj = reader.invoke(root, "mSurface");
            Surface rootSurface = rootSurfaceObj instanceof Surface ? (Surface) rootSurfaceObj : null;

            Rect frame = WindowRootsSourceKt.rectOnScreen(rootView);
            RootData rootData = new RootData(rootView, frame, layoutParams);

            // Content bounds inside the surface when the window has surface insets.
            Rect insetsCopy = null;
            // A content rect is made only for a laid-out view with some inset. Left and top are
            // clamped at 0, and the rect is the view's size placed at that offset. Example: insets
            // (10, 20, 10, 20) on a 300 by 400 view give (10, 20, 310, 420). Insets (0, 0, 5, 5)
            // still give (0, 0, 300, 400) because a positive right or bottom counts.
            if (surfaceInsets != null && rootView.getWidth() > 0 && rootView.getHeight() > 0) {
                int surfaceInsetLeft = Math.max(0, surfaceInsets.left);
                int surfaceInsetTop = Math.max(0, surfaceInsets.top);
                if (surfaceInsetLeft != 0 || surfaceInsetTop != 0 || surfaceInsets.right > 0 || surfaceInsets.bottom > 0) {
                    insetsCopy = new Rect(surfaceInsetLeft, surfaceInsetTop,
                        surfaceInsetLeft + rootView.getWidth(),
                        surfaceInsetTop + rootView.getHeight());
                }
            }
            captureWindows.add(new CaptureWindow(
                rootData,
                rootSurface,
                insetsCopy
            ));
        }

        // Add the activity's decor view when none of the collected roots is it.
        View decorView;
        // A failure in getWindow or getDecorView counts as having no decor view.
        try {
            Window activityWindow = activity.getWindow();
            decorView = activityWindow != null ? activityWindow.getDecorView() : null;
        } catch (Throwable ignored) {
            decorView = null;
        }
        if (decorView != null) {
            View leafDecorView = decorView.getRootView();
            boolean decorAlreadyPresent = false;
            if (!captureWindows.isEmpty()) {
                for (CaptureWindow captureWindow : captureWindows) {
                    View rootView = captureWindow.rootData.view;
                    // A collected root counts as the decor when it is the decor's root view or has
                    // that view as its own root.
                    if (rootView == leafDecorView || rootView.getRootView() == leafDecorView) {
                        decorAlreadyPresent = true;
                        break;
                    }
                }
            }
            if (!decorAlreadyPresent) {
                // A decor view that is not attached makes the whole call return an empty list,
                // dropping windows already collected.
                if (!decorView.isAttachedToWindow()) {
                    return new RootsResult(CollectionsKt.emptyList(), RootsFailure.CURRENT_ACTIVITY_NOT_READY);
                }
                ViewGroup.LayoutParams layoutParamsObj = decorView.getLayoutParams();
                WindowManager.LayoutParams decorLayoutParams = layoutParamsObj instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) layoutParamsObj : null;
                // Layout params fall back from the decor's own params to the window attributes and
                // then to a default WindowManager.LayoutParams. They are copied so later changes
                // to the window do not reach the CaptureWindow.
                if (decorLayoutParams == null) {
                    WindowManager.LayoutParams activityAttrs;
                    try {
                        Window activityWindow = activity.getWindow();
                        activityAttrs = activityWindow != null ? activityWindow.getAttributes() : null;
                    } catch (Throwable ignored) {
                        activityAttrs = null;
                    }
                    decorLayoutParams = activityAttrs != null ? activityAttrs : new WindowManager.LayoutParams();
                }
                WindowManager.LayoutParams decorLayoutParamsCopy = new WindowManager.LayoutParams();
                decorLayoutParamsCopy.copyFrom(decorLayoutParams);
                Rect decorFrame = WindowRootsSourceKt.rectOnScreen(decorView);
                RootData decorRootData = new RootData(decorView, decorFrame, decorLayoutParamsCopy);
                // The decor window goes last, with no Surface and no content rect.
                captureWindows.add(new CaptureWindow(decorRootData, null, null));
            }
            List result = CollectionsKt.toList(captureWindows);
            return new RootsResult(result, null);
        }

        // A null decor view also discards any collected windows.
        return new RootsResult(CollectionsKt.emptyList(), RootsFailure.CURRENT_ACTIVITY_NOT_READY);
    }

    /**
     * Two passes that hand off sessions nothing else is working on. First, cached sessions in
     * status 3 or 4 that are in neither ActiveSessions nor SessionRegistry drop back to status 2,
     * and their manifest and session are saved. Second, each manifest listPendingSessions finds on
     * disk that is likewise not active goes to SessionStore.recover with DispatchAdapter(6, this).
     * Each check and change holds SessionStore.lockFor(localId), so it cannot interleave with
     * other code that takes the same lock.
     */
    public void flushPendingUploads() {
        for (SampleBuilder session : (Collection<SampleBuilder>) ((ConcurrentHashMap) this.primary).values()) {
            String localId = session.localId;
            ReentrantLock lock = SessionStore.lockFor(localId);
            lock.lock();
            try {
                int status = session.statusCode;
                if ((status == 3 || status == 4)
                        && !ActiveSessions.activeSessionIds.contains(localId)
                        && !SessionRegistry.sessionsById.containsKey(localId)) {
                    session.statusCode = 2;
                    SessionStore.updateManifest(session.localId, new StateChange(2, 5));
                    SessionStore.save(session);
                }
            } finally {
                lock.unlock();
            }
        }
        for (SessionRecord record : (List<SessionRecord>) listPendingSessions()) {
            String localId = record.localId;
            ReentrantLock lock = SessionStore.lockFor(localId);
            lock.lock();
            try {
                if (!ActiveSessions.activeSessionIds.contains(localId) && !SessionRegistry.sessionsById.containsKey(localId)) {
                    try {
                        DispatchAdapter adapter = new DispatchAdapter(6, this);
                        // An IOException from recover is logged as a warning, and the loop moves
                        // on to the next record.
                        SessionStore.recover(localId, adapter);
                    } catch (IOException e) {
                        Verbose.debugW(new StateLogMessage(localId, e, 1), Verbose.LogTag.SESSION_UPLOAD);
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Records that a session's data file is written. For a cancelled session the file is deleted
     * and nothing is recorded. Otherwise the session, created if needed, is marked dataReady and
     * pending, its folder becomes the file's parent directory when there is one, its backend id is
     * refreshed from that folder, and it is saved. processSession checks dataReady and pending
     * before starting an upload.
     */
    public void markDataFile(String localId, File file, boolean encrypted) {
        if (isSessionLocked(localId)) {
            if (file != null) {
                file.delete();
            }
            return;
        }
        SampleBuilder session = getOrCreateSession(localId);
        session.dataReady = true;
        session.dataFile = file;
        if (file != null && file.getParentFile() != null) {
            session.folder = file.getParentFile();
        }
        session.encrypted = encrypted;
        session.pending = true;
        readSessionIdFile(session);
        SessionStore.save(session);
    }

    /**
     * Checks the map in primary first, then falls back to the manifest on disk. From a manifest it
     * rebuilds a session with the record's createdAt, refreshes its backend id and caches it.
     * Returns null when neither exists; getOrCreateSession is the variant that creates one.
     */
    public SampleBuilder findSession(String localId) {
        ConcurrentHashMap sessions = (ConcurrentHashMap) this.primary;
        SampleBuilder session = (SampleBuilder) sessions.get(localId);
        if (session != null) {
            return session;
        }
        SessionRecord record = SessionStore.loadRecord(localId);
        if (record != null) {
            SampleBuilder restored = new SampleBuilder(localId, record.createdAt);
            record.copyTo(restored);
            readSessionIdFile(restored);
            sessions.put(localId, restored);
            Verbose.debugD(new TaggedLogMessage(localId, 15), Verbose.LogTag.SESSION_UPLOAD);
            return restored;
        }
        return null;
    }

    /**
     * Reads the manifest on every call, so a cancellation stored there is seen even if a cached
     * session does not reflect it. A missing manifest counts as not locked.
     */
    public boolean isSessionLocked(String localId) {
        SessionRecord record = SessionStore.loadRecord(localId);
        return record != null && record.cancelled;
    }

    /**
     * Makes the int array in primary able to hold index needed and fills every new slot with -1.
     * The first array has max(needed, 10) + 1 slots, so needed 3 gives 11.
     */
    public void ensureCapacity(int needed) {
        int[] current = (int[]) this.primary;
        if (current == null) {
            int[] created = new int[Math.max(needed, 10) + 1];
            this.primary = created;
            Arrays.fill(created, -1);
            return;
        }
        // Growth doubles the length until it is greater than needed: length 11 with needed 30 goes
        // to 22 and then 44. Existing values keep their indices.
        if (needed >= current.length) {
            int newSize = current.length;
            while (newSize <= needed) {
                newSize = newSize * 2;
            }
            int[] newArr = new int[newSize];
            System.arraycopy(current, 0, newArr, 0, current.length);
            this.primary = newArr;
            Arrays.fill(newArr, current.length, newArr.length, -1);
        }
    }

    /**
     * Walks child indices from fromIndex toward toIndex, in either direction and excluding
     * toIndex. For each child it loads startBound, endBound, childStart and childEnd into the
     * shared object in data and tests a() with preferredFlags, then with acceptableFlags. A
     * preferred hit returns at once. Acceptable hits overwrite one another, so without a preferred
     * hit the last one visited is returned. A flag value of 0 skips that test, and equal indices
     * return null.
     */
    public View findViewInRange(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        W1.d0_2 boundFlags = (W1.d0_2) this.data;
        W1.e0_2 callback = (W1.e0_2) this.primary;
        int startBound = callback.d();
        int endBound = callback.g();
        int direction = toIndex > fromIndex ? 1 : -1;
        View result = null;
        for (int i = fromIndex; i != toIndex; i += direction) {
            View childView = callback.h(i);
            int childStart = callback.c(childView);
            int childEnd = callback.k(childView);
            boundFlags.b = startBound;
            boundFlags.c = endBound;
            boundFlags.d = childStart;
            boundFlags.e = childEnd;

            if (preferredFlags != 0) {
                boundFlags.a = preferredFlags;
                if (boundFlags.a()) {
                    return childView;
                }
            }

            if (acceptableFlags != 0) {
                boundFlags.a = acceptableFlags;
                if (boundFlags.a()) {
                    result = childView;
                }
            }
        }
        return result;
    }

    /**
     * Works out the installation JSON path once and caches it in primary, using double-checked
     * locking on this so concurrent first calls get the same path. The name includes the value of
     * h() on the object in data, and the file sits in the no-backup files directory.
     */
    public File getPersistedInstallationFile() {
        if ((File) this.primary == null) {
            synchronized (this) {
                if ((File) this.primary == null) {
                    String fileName = "PersistedInstallation." + ((s4.f) this.data).h() + ".json";
                    s4.f app = (s4.f) this.data;
                    app.a();
                    File noBackupFilesDir = app.a.getNoBackupFilesDir();
                    File file = new File(noBackupFilesDir, fileName);
                    this.primary = file;
                    if (file.exists()) {
                        return (File) this.primary;
                    }
                    s4.f app2 = (s4.f) this.data;
                    app2.a();
                    File filesDir = app2.a.getFilesDir();
                    File legacyFile = new File(filesDir, fileName);
                    // When only the copy in the regular files directory exists, it is renamed into
                    // place. If the rename fails, that older file is returned for this call only,
                    // because primary already holds the no-backup path for later calls.
                    if (legacyFile.exists() && !legacyFile.renameTo((File) this.primary)) {
                        Log.e("PersistedInstallation", "Unable to move the file from back up to non back up directory",
                                new IOException("Unable to move the file from back up to non back up directory"));
                        return legacyFile;
                    }
                }
            }
        }
        return (File) this.primary;
    }

    /**
     * Clears the pending flag and any pause for a session that is not cancelled, then saves it.
     * Unlike updateSessionFlags, it leaves the manifest and the status untouched. An unknown id
     * does nothing.
     */
    public void resetUploadPending(String localId) {
        if (!isSessionLocked(localId)) {
            SampleBuilder session = findSession(localId);
            if (session != null) {
                session.pending = false;
                session.pauseUntilMs = 0L;
                SessionStore.save(session);
            }
        }
    }

    /**
     * Writes the entry as JSON under the keys readPersistedInstallation reads back. The JSON first
     * goes to a temp file in the files directory, which is then renamed onto the resolved path, so
     * the target file is never written in place. A failed write deletes the temp file. Every JSON
     * and IO failure is swallowed, so a caller cannot tell whether anything was saved.
     */
    public void writePersistedInstallation(Z4.b_2 entry) {
        try {
            JSONObject object = new JSONObject();
            object.put("Fid", entry.a);
            object.put("Status", u.h_2.c(entry.b));
            object.put("AuthToken", entry.c);
            object.put("RefreshToken", entry.d);
            object.put("TokenCreationEpochInSecs", entry.f);
            object.put("ExpiresInSecs", entry.e);
            object.put("FisError", entry.g);
            s4.f app = (s4.f) this.data;
            app.a();
            File file = File.createTempFile("PersistedInstallation", "tmp", app.a.getFilesDir());
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(object.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                file.delete();
                throw e;
            }
            // getPersistedInstallationFile may move an older copy first, and a failed rename
            // throws into the silent catch below.
            if (!file.renameTo(getPersistedInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException ignored) {
        }
    }

    /**
     * Kind 9 decrements a counter, kind 15 does nothing, and other kinds write key material to a
     * file; the comment inside the method lists which constructor serves the last case.
     */
    @Override
    public void reset() throws IOException, JSONException {
        // Kind 9 decrements the offline session count, kind 15 does nothing, and every other kind
        // writes cipher keys to metadata.json. Only the (File, ActivityRecord) constructor fills
        // primary and data for that last branch.
        switch (this.kind) {
            // Read, decrement and write all happen under the ReentrantLock in data, so two calls
            // in this process cannot both read the same count. SharedPreferences apply() updates
            // the in-memory value at once and writes to disk later.
            case 9: {
                ReentrantLock lock = (ReentrantLock) this.data;
                lock.lock();
                try {
                    SharedPreferences preferences = ((OfflineCounterStore) this.primary).preferences;
                    int count = 0;
                    if (preferences != null) {
                        count = preferences.getInt("current_offline_session_count", 0);
                    }
                    // A decrement happens only when the count is above 0, so the stored value
                    // cannot drop below 0; at 0 only a warning is logged.
                    if (count > 0) {
                        int decremented = count - 1;
                        SharedPreferences preferences2 = ((OfflineCounterStore) this.primary).preferences;
                        if (preferences2 != null) {
                            preferences2.edit().putInt("current_offline_session_count", decremented).apply();
                        }
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.Companion.logInternal("Decremented offline count: " + count + " \u2192 " + decremented,
                                        Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.Companion.logInternal("Attempted to decrement offline count below zero",
                                        Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } finally {
                    lock.unlock();
                }
                return;
            }
            case 15:
                return;
            default: {
                JSONObject object = new JSONObject();
                // FileOutputStream truncates an existing metadata.json, and IO errors propagate to
                // the caller as reset() declares.
                ActivityRecord keys = (ActivityRecord) this.primary;
                object.put("decryptKey", keys.getKey());
                object.put("decryptiv", keys.getIv());
                try (FileOutputStream stream = new FileOutputStream((File) this.data)) {
                    stream.write(object.toString().getBytes());
                }
                return;
            }
        }
    }

    /**
     * Only the SparseIntArray in primary is emptied; the one in data (kind 19) keeps its entries.
     */
    public void clearCounts() {
        ((SparseIntArray) this.primary).clear();
    }

    /**
     * Turns window insets into padding and margins on view. The saved padding in data and the
     * BottomSheetBehavior held by the object in primary decide which sides change. The insets are
     * returned unconsumed in every case, so later listeners and children still receive them.
     */
    @Override
    public M.t0_2 b(View view, M.t0_2 insets) {
        D5.K0_2 callback = (D5.K0_2) this.primary;
        D0.j initialPadding = (D0.j) this.data;
        int initialStart = initialPadding.a;
        int initialEnd = initialPadding.b;
        int initialBottom = initialPadding.c;
        M.q0_2 impl = insets.a;
        E.b_2 systemBars = impl.h(519);
        E.b_2 mandatoryGestures = impl.h(32);
        BottomSheetBehavior behavior = callback.J;
        int insetTop = systemBars.b;
        int insetRight = systemBars.c;
        int insetLeft = systemBars.a;
        behavior.w = insetTop;
        boolean layoutRtl = a4.j.e(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean paddingBottomSystemWindowInsets = behavior.o;
        if (paddingBottomSystemWindowInsets) {
            // With the bottom-inset switch on, bottom padding is the saved bottom plus the current
            // bottom inset from l(), which is also stored on the behavior; otherwise the view's
            // present bottom padding stays.
            paddingBottom = initialBottom + (behavior.v = impl.l().d);
        }
        if (behavior.p) {
            // Left and right padding are the saved start or end padding plus that side's inset,
            // with start and end swapped when layoutRtl is true. Example: left to right, saved
            // start 16 and left inset 24 give left padding 40; right to left adds 24 to the saved
            // end padding instead.
            paddingLeft = (layoutRtl ? initialEnd : initialStart) + insetLeft;
        }
        int newPaddingRight = behavior.q ? (!layoutRtl ? initialEnd : initialStart) + insetRight : paddingRight;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        // Each margin is compared before it is written, and setLayoutParams runs only when one
        // changed, so insets that did not move do not request a new layout.
        if (behavior.s && layoutParams.leftMargin != insetLeft) {
            layoutParams.leftMargin = insetLeft;
            marginsChanged = true;
        }
        if (behavior.t && layoutParams.rightMargin != insetRight) {
            layoutParams.rightMargin = insetRight;
            marginsChanged = true;
        }
        if (behavior.u) {
            int topMargin = layoutParams.topMargin;
            int top = systemBars.b;
            if (topMargin != top) {
                layoutParams.topMargin = top;
                marginsChanged = true;
            }
        }
        if (marginsChanged) {
            view.setLayoutParams(layoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), newPaddingRight, paddingBottom);
        // When useGestureInsets is set, the bottom of the mandatory gesture inset is copied onto
        // the behavior.
        boolean useGestureInsets = callback.y;
        if (useGestureInsets) {
            behavior.m = mandatoryGestures.d;
        }
        // I() on the behavior runs only when bottom padding or gesture insets were applied.
        if (!paddingBottomSystemWindowInsets && !useGestureInsets) {
            return insets;
        }
        behavior.I();
        return insets;
    }

    /**
     * Tests one view the same way findViewInRange tests each child, loading the bounds into the
     * shared object in data, but with the fixed flag set 24579 instead of flags from the caller.
     */
    public boolean isViewWithinBounds(View view) {
        W1.d0_2 boundFlags = (W1.d0_2) this.data;
        W1.e0_2 callback = (W1.e0_2) this.primary;
        int startBound = callback.d();
        int endBound = callback.g();
        int childStart = callback.c(view);
        int childEnd = callback.k(view);
        boundFlags.b = startBound;
        boundFlags.c = endBound;
        boundFlags.d = childStart;
        boundFlags.e = childEnd;
        boundFlags.a = 24579;
        return boundFlags.a();
    }

    /**
     * A frame without a bitmap is ignored; otherwise the bitmap goes to releaseCapturedBitmap
     * together with the frame's returnToPool flag.
     */
    @Override
    public void recycleBitmap(FramePacket frame) {
        Bitmap bitmap = frame.bitmap;
        if (bitmap != null) {
            android.support.v4.media.session.a_2.releaseCapturedBitmap(bitmap, frame.returnToPool);
        }
    }

    /**
     * Opens count empty slots at start in the position array by moving later entries up, then adds
     * count to each item position at or after start. Example: length 11, start 2, count 3 moves
     * entries 2 to 7 to 5 to 10, drops the old entries 8 to 10, sets slots 2 to 4 to -1, and moves
     * an item at 4 to 7. A null array or a start at or past its end changes nothing, items
     * included.
     */
    public void shiftForInsert(int start, int count) {
        int[] current = (int[]) this.primary;
        if (current != null && start < current.length) {
            int end = start + count;
            // ensureCapacity grows the array when start + count reaches its length, so the copy
            // has room.
            ensureCapacity(end);
            int[] grown = (int[]) this.primary;
            System.arraycopy(grown, start, grown, end, grown.length - start - count);
            Arrays.fill((int[]) this.primary, start, end, -1);
            List items = (ArrayList) this.data;
            if (items != null) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    W1.a0_2 item = (W1.a0_2) ((ArrayList) this.data).get(i);
                    int position = item.x;
                    if (position >= start) {
                        item.x = position + count;
                    }
                }
            }
        }
    }

    /**
     * Maps the credential exception to a CredentialErrorCode and sends a failure with the
     * exception's message to the ResultCallback in primary.
     */
    @Override
    public void d(Object error) {
        Throwable e = (R.CredentialException) error;
        // R.CredentialException subtypes that are not listed here map to UNKNOWN.
        CredentialErrorCode code = e instanceof credentials.CancelledCredentialError ? CredentialErrorCode.CANCELED
                : e instanceof R.GetCredentialInterruptedException ? CredentialErrorCode.INTERRUPTED
                : e instanceof credentials.ProviderConfigurationError ? CredentialErrorCode.PROVIDER_CONFIGURATION_ISSUE
                : e instanceof credentials.UnsupportedCredentialError ? CredentialErrorCode.UNSUPPORTED
                : e instanceof credentials.NoCredentialError ? CredentialErrorCode.NO_CREDENTIAL : CredentialErrorCode.UNKNOWN;
        ResultDispatcher.send((ResultCallback) this.primary, new GetCredentialFailure(code, e.getMessage(), null));
    }

    /**
     * Removes count slots at start from the position array by moving later entries down and
     * filling the freed tail with -1. Items inside the removed range are dropped from the list,
     * and items after it move down by count. Example: length 11, start 2, count 3 moves entries 5
     * to 10 to 2 to 7 and sets 8 to 10 to -1; an item at 3 is removed and one at 6 becomes 3.
     */
    public void shiftForRemove(int start, int count) {
        int[] current = (int[]) this.primary;
        if (current != null && start < current.length) {
            int end = start + count;
            ensureCapacity(end);
            int[] grown = (int[]) this.primary;
            System.arraycopy(grown, end, grown, start, grown.length - start - count);
            int[] shifted = (int[]) this.primary;
            Arrays.fill(shifted, shifted.length - count, shifted.length, -1);
            List items = (ArrayList) this.data;
            if (items != null) {
                // Walking the list backwards keeps the remaining indices valid while items are
                // removed.
                for (int i = items.size() - 1; i >= 0; i--) {
                    W1.a0_2 item = (W1.a0_2) ((ArrayList) this.data).get(i);
                    int position = item.x;
                    if (position >= start) {
                        if (position < end) {
                            ((ArrayList) this.data).remove(i);
                        } else {
                            item.x = position - count;
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards to the FrameSource in data unless the state in primary is finishing or the
     * lifecycle reports a background stop; in those cases null is returned without asking the
     * source. A missing SessionLifecycle counts as not stopped.
     */
    @Override
    public Object nextFrame(kotlin.coroutines.Continuation continuation) {
        if (!((SessionState3) this.primary).finishing) {
            SessionLifecycle lifecycle = SessionLifecycle.instance;
            if (lifecycle == null || !lifecycle.usageWindow.backgroundStopped) {
                return ((FrameSource) this.data).nextFrame(continuation);
            }
        }
        return null;
    }

    /**
     * Takes the info stored for holder under flag 4 (field b) or flag 8 (field c) and clears that
     * bit. Only once neither 4 nor 8 is left is the record removed from the map, cleared and
     * passed to W1.f0.d.c. An absent holder, a null record or an unset bit returns null.
     */
    public D5.a_2 popFromLayoutStep(W1.U_2 holder, int flag) {
        q.i_2 records = (q.i_2) this.primary;
        int index = records.e(holder);
        if (index >= 0) {
            W1.f0 record = (W1.f0) records.j(index);
            if (record != null) {
                int flags = record.a;
                if ((flags & flag) != 0) {
                    int remaining = record.a = flags & ~flag;
                    D5.a_2 info;
                    if (flag == 4) {
                        info = record.b;
                    } else {
                        if (flag != 8) {
                            throw new IllegalArgumentException("Must provide flag PRE or POST");
                        }
                        info = record.c;
                    }
                    // 0xc is 4 | 8. Example: flags 12 with flag 4 leave 8 and return b, keeping
                    // the record; a later call with flag 8 leaves 0 and releases it. A set bit
                    // other than 4 or 8 is cleared first, and then the exception above is thrown.
                    if ((remaining & 0xc) == 0) {
                        records.h(index);
                        record.a = 0;
                        record.b = null;
                        record.c = null;
                        W1.f0.d.c(record);
                    }
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Refreshes or creates the cached session for a manifest. Unlike findSession, it copies the
     * record's fields over an existing cached session too, re-reads the backend id from the folder
     * and deletes that folder's SessionFileFilter(5) files. A null record or a null or empty
     * localId returns null.
     */
    public SampleBuilder loadSessionFor(SessionRecord record) {
        ConcurrentHashMap sessions = (ConcurrentHashMap) this.primary;
        if (record != null) {
            String localId = record.localId;
            if (localId != null && !localId.isEmpty()) {
                SampleBuilder session = (SampleBuilder) sessions.get(localId);
                if (session == null) {
                    session = new SampleBuilder(localId, record.createdAt);
                    sessions.put(localId, session);
                }
                record.copyTo(session);
                readSessionIdFile(session);
                deleteFiles(session.folder);
                return session;
            }
        }
        return null;
    }

    /**
     * Reads the whole installation file in 16 KiB chunks and parses it. A missing, unreadable or
     * malformed file becomes an empty JSONObject, so every field takes its default: null strings,
     * Status 0 and zero times.
     */
    public Z4.b_2 readPersistedInstallation() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject object;
        try {
            try (FileInputStream input = new FileInputStream(getPersistedInstallationFile())) {
                while (true) {
                    int read = input.read(buffer, 0, 16384);
                    if (read < 0) {
                        object = new JSONObject(stream.toString());
                        break;
                    }
                    stream.write(buffer, 0, read);
                }
            }
        } catch (IOException | JSONException e) {
            object = new JSONObject();
        }
        String fid = object.optString("Fid", null);
        int status = object.optInt("Status", 0);
        String authToken = object.optString("AuthToken", null);
        String refreshToken = object.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = object.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = object.optLong("ExpiresInSecs", 0L);
        String fisError = object.optString("FisError", null);
        // (0 | 2) | 1 gives 3 and builtFlags stays 3, so the bit checks for expiresInSecs and
        // tokenCreationEpochInSecs find both set and the result depends on registrationStatus
        // alone.
        byte setFlags = (byte) ((byte) (0 | 2) | 1);
        // Status indexes the array returned by u.h_2.d(5). A value outside that array's bounds
        // throws ArrayIndexOutOfBoundsException, and a 0 entry throws the NullPointerException
        // below.
        int registrationStatus = u.h_2.d(5)[status];
        if (registrationStatus == 0) {
            throw new NullPointerException("Null registrationStatus");
        }
        byte builtFlags = (byte) ((byte) (setFlags | 2) | 1);
        if (builtFlags == 3 && registrationStatus != 0) {
            return new Z4.b_2(fid, registrationStatus, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
        }
        StringBuilder builder = new StringBuilder();
        if (registrationStatus == 0) {
            builder.append(" registrationStatus");
        }
        if ((builtFlags & 1) == 0) {
            builder.append(" expiresInSecs");
        }
        if ((builtFlags & 2) == 0) {
            builder.append(" tokenCreationEpochInSecs");
        }
        throw new IllegalStateException(R1.a_2.j("Missing required properties:", builder));
    }

    /**
     * Window state is read on the main thread. From any other thread the work is posted to the
     * main-looper Handler in data (kind 5) and awaited for at most 100 ms.
     */
    public RootsResult getRootViews(Activity activity) {
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            return collectRootViews(activity);
        }
        // Window state must be read on the main thread; wait there briefly.
        FutureTask task = new FutureTask<>(new RootsTask(0, this, activity));
        // Handler.post returns false when the main looper is quitting, which is reported as
        // MAIN_THREAD_REJECTED.
        boolean posted = ((Handler) this.data).post(task);
        List empty = CollectionsKt.emptyList();
        if (!posted) {
            return new RootsResult(empty, RootsFailure.MAIN_THREAD_REJECTED);
        }
        try {
            Object result = task.get(100L, TimeUnit.MILLISECONDS);
            return (RootsResult) result;
        } catch (TimeoutException e) {
            // cancel(false) keeps a task that has not started from running later; a task already
            // running finishes, but its result is dropped.
            task.cancel(false);
            return new RootsResult(empty, RootsFailure.MAIN_THREAD_TIMEOUT);
        } catch (Exception e) {
            // Interruption and exceptions thrown inside the task are reported as
            // INSPECTION_FAILED.
            task.cancel(false);
            return new RootsResult(empty, RootsFailure.INSPECTION_FAILED);
        }
    }

    /**
     * Undoes acquireCrossProcessLock on its kind 25 result: the FileLock in data is released
     * before the FileChannel in primary is closed. IO errors are only logged.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.data).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Registers a session that has just started recording: its manifest is made from the birth
     * data in folder, or an existing one takes the backend ids it lacks.
     */
    public SessionRecord registerPendingRecord(String localId, File folder, kotlin.jvm.functions.Function0<SessionBirth> birth) {
        // The supplier is invoked once here, before createRecord runs.
        return SessionStore.createRecord(localId, folder, new DispatchAdapter(7, birth.invoke()));
    }

    /**
     * The manifest of a recording that ended with reason: made from descriptor when the session
     * has none, given the backend id and the cancel URL it lacks, and marked cancelled with
     * reason. A manifest that could not be written is still returned as it would have been.
     */
    public SessionRecord buildCacheEntry(SessionDescriptor descriptor, int reason) {
        // The descriptor's fields become the birth data for the same DispatchAdapter(7) transform
        // that registerPendingRecord uses, so both paths fill a missing manifest the same way.
        SessionBirth birth = new SessionBirth(descriptor.id, descriptor.folder, descriptor.backendSessionId,
                descriptor.verificationJson, descriptor.lastModified);
        PlanTransformer finish = record -> {
            SessionRecord finished = new DispatchAdapter(7, birth).transform(record);
            finished.markCancelled(reason);
            return finished;
        };
        // When updateManifest returns null, the same transform is applied to the record loaded
        // from disk, so the caller still gets the manifest marked cancelled with reason.
        SessionRecord written = SessionStore.updateManifest(descriptor.id, finish);
        return written != null ? written : finish.transform(SessionStore.loadRecord(descriptor.id));
    }

    /**
     * Creates the manifest for request in its folder through a RecordInitializer that carries the
     * requested state.
     */
    public SessionRecord createRecord(SessionBirth request, int state) {
        String sessionId = request.localSessionId;
        File folder = request.folder;
        RecordInitializer initializer = new RecordInitializer(state, 2, request);
        return SessionStore.createRecord(sessionId, folder, initializer);
    }

    /**
     * Clears only bit 1 of the holder's record. The record stays in the map even when no bits are
     * left, and an absent holder is ignored.
     */
    public void removeFromDisappearedInLayout(W1.U_2 holder) {
        W1.f0 record = (W1.f0) ((q.i_2) this.primary).get(holder);
        if (record == null) {
            return;
        }
        record.a &= ~1;
    }

    /**
     * Starts uploading file and returns the result of r() on the object built around continuation.
     * UploadCallback2 is registered in activeCallbacks under the file's absolute path before
     * upload() is called.
     */
    public Object upload(Context context, File file, kotlin.coroutines.Continuation continuation) {
        K7.l_2 cancellable = new K7.l_2(1, IntrinsicsKt.intercepted(continuation));
        cancellable.s();
        UploadCallback2 callback = new UploadCallback2(2, cancellable);
        try {
            ((FileTracker) this.data).track(file);
            ModularFileUploader processor = (ModularFileUploader) this.primary;
            processor.activeCallbacks.put(file.getAbsolutePath(), callback);
            processor.upload(context, file);
        } catch (Throwable e) {
            // A throwable from track, put or upload is passed to resumeWith as a failure, but only
            // when w() returns true.
            if (cancellable.w()) {
                cancellable.resumeWith(ResultKt.createFailure(e));
            }
        }
        return cancellable.r();
    }

    /**
     * Removes holder from both kind 22 structures. The one in data is searched from its end by
     * identity; the matching slot in J is set to q.h_2.a and x is set, unless the slot already
     * held that value. Only the last match is changed.
     */
    public void removeViewHolder(W1.U_2 holder) {
        q.g_2 oldChangedHolders = (q.g_2) this.data;
        int i = oldChangedHolders.e() - 1;
        while (i >= 0) {
            if (holder != oldChangedHolders.f(i)) {
                i--;
                continue;
            }
            Object[] values = oldChangedHolders.J;
            Object value = values[i];
            Object deleted = q.h_2.a;
            if (value != deleted) {
                values[i] = deleted;
                oldChangedHolders.x = true;
            }
            break;
        }
        // The record for holder in primary is removed, cleared and passed to W1.f0.d.c; an absent
        // holder leaves the map as it was.
        W1.f0 record = (W1.f0) ((q.i_2) this.primary).remove(holder);
        if (record != null) {
            record.a = 0;
            record.b = null;
            record.c = null;
            W1.f0.d.c(record);
        }
    }

    /**
     * For each session folder, files matched by SessionFileFilter(6) are deleted and
     * upload_manifest.json is read, both under that session's lock. Folders without a readable
     * manifest are skipped. A missing root gives the shared empty list.
     */
    public List listPendingSessions() {
        // A null root path or a missing root directory returns the empty list.
        String rootPath = android.support.v4.media.session.SessionPaths.rootDirectory(true);
        File dir;
        if (rootPath == null) {
            dir = null;
        } else {
            dir = new File(rootPath);
        }
        if (dir != null && dir.exists()) {
            File[] entries = dir.listFiles(new DirectoryFilter(0));
            if (entries != null && entries.length != 0) {
                ArrayList<SessionRecord> list = new ArrayList<>();
                for (File sessionDir : entries) {
                    ReentrantLock lock = SessionStore.lockFor(sessionDir.getName());
                    lock.lock();
                    SessionRecord session;
                    try {
                        // Deleting and reading happen under SessionStore.lockFor keyed by the
                        // directory's name, so they do not interleave with code holding the lock
                        // for that same name.
                        File[] orphans = sessionDir.listFiles(new SessionFileFilter(6));
                        if (orphans != null) {
                            for (File f : orphans) {
                                f.delete();
                            }
                        }
                        session = SessionStore.readManifest(new File(sessionDir, "upload_manifest.json"));
                    } finally {
                        lock.unlock();
                    }
                    // A folder whose manifest readManifest returns null for is left out of the
                    // list.
                    if (session != null) {
                        list.add(session);
                    }
                }
                return list;
            }
            return Collections.EMPTY_LIST;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * primary and data are parallel arrays: the first index whose track type equals type selects
     * the output at that index in data. An unmatched type is logged and answered with a new e1.n_2
     * rather than null.
     */
    public e1.H getOutputForTrack(int type) {
        int i = 0;
        while (true) {
            int[] trackTypes = (int[]) this.primary;
            if (i >= trackTypes.length) {
                break;
            }
            if (type == trackTypes[i]) {
                return ((W0.a0_2[]) this.data)[i];
            }
            i++;
        }
        C0.a_2.e("BaseMediaChunkOutput", "Unmatched track of type: " + type);
        return new e1.n_2();
    }

    /**
     * Removes and returns queued tags under the lock in data (kind 14). A null id takes the whole
     * queue as a new list and clears it; the lock is taken a second time there, which
     * ReentrantLock allows, and both holds are released. A non-null id removes only the tags with
     * that session id and keeps the rest in order. An empty queue returns an empty list without
     * changing anything.
     */
    public List takeSessions(String localSessionId) {
        ArrayDeque queue = (ArrayDeque) this.primary;
        ReentrantLock reentrantLock = (ReentrantLock) this.data;
        reentrantLock.lock();
        List taken = CollectionsKt.emptyList();
        ArrayList arrayList;
        try {
            if (localSessionId == null) {
                reentrantLock.lock();
                try {
                    if (queue.isEmpty()) {
                        return taken;
                    }
                    taken = CollectionsKt.toList(queue);
                    queue.clear();
                } finally {
                    reentrantLock.unlock();
                }
                return taken;
            }
            if (queue.isEmpty()) {
                return taken;
            }
            arrayList = new ArrayList<>();
            Iterator it = queue.iterator();
            while (it.hasNext()) {
                PendingTag pendingTag = (PendingTag) it.next();
                if (Intrinsics.areEqual(pendingTag.localSessionId, localSessionId)) {
                    arrayList.add(pendingTag);
                    it.remove();
                }
            }
        } finally {
            reentrantLock.unlock();
        }
        return arrayList;
    }

    /** Reads the device log and keeps the lines that fall between {@code startMs} and {@code endMs}. */
    public JSONArray collectLogs(long startMs, long endMs, long durationMs) throws IOException {
        LogcatReader logcat = (LogcatReader) this.primary;
        // -d dumps the current buffer and exits, so the read loop reaches end of output; -v epoch
        // prints the seconds timestamp that parseLogLine expects.
        String[] command = {"logcat", "-d", "-v", "epoch"};
        Process process = new ProcessBuilder(command).start();
        // The process is stored on the reader so the finally block below can destroy it.
        logcat.process = process;
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    // The JSONArray returned is the one made in the constructor and is kept, so a
                    // second call on the same instance appends to the first call's entries.
                    return (JSONArray) this.data;
                }
                JSONObject object = parseLogLine(startMs, endMs, durationMs, line.trim().split("\\s+", 5));
                if (object != null) {
                    ((JSONArray) this.data).put(object);
                }
            }
        } finally {
            // The nested finally makes sure the process is destroyed and LogcatReader.finish()
            // runs even if closing the reader throws.
            try {
                reader.close();
            } finally {
                LogcatReader current = (LogcatReader) this.primary;
                Process running = current.process;
                if (running != null) {
                    running.destroy();
                    current.process = null;
                }
                LogcatReader.finish();
            }
        }
    }

    /**
     * For a cancelled session only the manifest gets the new state, and any cached session is left
     * as it was. Otherwise the cached or restored session takes the state, and both manifest and
     * session are saved. An unknown id changes nothing.
     */
    public void setSessionState(int state, String localId) {
        if (isSessionLocked(localId)) {
            SessionStore.updateManifest(localId, new StateChange(state, 5));
            return;
        }
        SampleBuilder session = findSession(localId);
        if (session != null) {
            session.statusCode = state;
            String id = session.localId;
            SessionStore.updateManifest(id, new StateChange(state, 5));
            SessionStore.save(session);
        }
    }

    /**
     * Decides whether a session can be uploaded now. It uses the coordinator in primary for
     * session access and the UploadManager behind the DispatchAdapter in data for the TTL. A
     * cancelled session goes to scheduleUpload with its manifest instead. Nothing else happens,
     * not even a save, until the session has a backend id.
     */
    public void processSession(SampleBuilder session) {
        if (session != null) {
            SessionCoordinator coordinator = (SessionCoordinator) this.primary;
            if (coordinator.isSessionLocked(session.localId)) {
                String id = session.localId;
                scheduleUpload(SessionStore.loadRecord(id));
                return;
            }
            readSessionIdFile(session);
            String localId = session.localId;
            String backendId = session.backendId;
            if (backendId != null && !backendId.isEmpty()) {
                // The TTL is copied onto the session on every pass. A pending session whose data
                // never became ready is marked with Mutators(4) once it is older than the TTL.
                // Example: created at 0 with TTL 5000, a pass at 6000 marks it. A TTL of 0 turns
                // this off.
                long ttl = session.ttlMillis = ((UploadManager) ((DispatchAdapter) this.data).target).sessionTtlMs;
                if (session.pending && !session.dataReady && System.currentTimeMillis() - session.createdAt > session.ttlMillis && ttl > 0L) {
                    SessionStore.updateManifest(localId, new Mutators(4));
                }
                long currentTimeMillis = System.currentTimeMillis();
                long pauseUntil = session.pauseUntilMs;
                // While a pause is in force the session is only saved and no upload is scheduled;
                // pauseUntilMs 0 means no pause.
                if (pauseUntil != 0L && currentTimeMillis < pauseUntil) {
                    SampleBuilder found = coordinator.findSession(localId);
                    if (found != null) {
                        SessionStore.save(found);
                        return;
                    }
                } else {
                    // An upload starts only when the video is ready, the data is ready or not
                    // awaited, isReady() agrees, and status is not already 3, 4 or 5. The state
                    // goes to 2 first, then to 3 if UploadScheduler returns DefaultState, or back
                    // to 2 with a warning on FailureResult. Other results, and a missing app
                    // context, leave it at 2.
                    if (session.videoReady && (session.dataReady || !session.pending) && session.isReady()) {
                        int status = session.statusCode;
                        if (status != 3 && status != 4 && status != 5) {
                            String id = session.localId;
                            coordinator.setSessionState(2, id);
                            Context appContext = ProbeInstaller.appContext;
                            if (appContext != null) {
                                SessionMappers result = UploadScheduler.schedule(appContext, id);
                                if (result instanceof DefaultState) {
                                    coordinator.setSessionState(3, id);
                                } else if (result instanceof FailureResult) {
                                    coordinator.setSessionState(2, id);
                                    Verbose.debugW(new RecoveryLogMessage(14, id, result), Verbose.LogTag.SESSION_UPLOAD);
                                }
                            }
                        }
                    }
                    // The object saved is whatever findSession returns for the id, which need not
                    // be the argument.
                    SampleBuilder found = coordinator.findSession(localId);
                    if (found != null) {
                        SessionStore.save(found);
                    }
                }
            }
        }
    }

    /**
     * Turns a credential response into a profile or a failure for the ResultCallback in primary.
     * Only a custom credential of the ID-token type is accepted, and its fields are read from the
     * credential's bundle.
     */
    @Override
    public void onResult(Object response) {
        try {
            Q.l_2 credentialResponse = (Q.l_2) response;
            ResultCallback callback = (ResultCallback) this.primary;
            Q.c_2 credential = credentialResponse.a;
            boolean isCustom = credential instanceof Q.i_2;
            String none = null;
            if (isCustom && credential.a.equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
                Object handler = ((CredentialClient) this.data).handler;
                Bundle bundle = credential.b;
                L3.c_2 idToken;
                try {
                    String id = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID");
                    String token = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
                    String displayName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME");
                    String familyName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME");
                    String givenName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME");
                    // From API 33 the picture Uri comes from A4.f.m(bundle); earlier releases use
                    // the untyped getParcelable, which is deprecated from API 33.
                    Uri pictureUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? (Uri) A4.f.m(bundle)
                            : (Uri) bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI");
                    String phoneNumber = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER");
                    idToken = new L3.c_2(id, token, displayName, familyName, givenName, pictureUri, phoneNumber);
                } catch (Exception e) {
                    // A failure while reading the bundle is wrapped in A3.a_2. Like every
                    // throwable in this method, the outer catch rethrows it unchanged through
                    // sneakyThrow.
                    throw new A3.a_2(e);
                }
                Uri picture = idToken.g;
                // A missing picture gives a null URL string rather than an empty one.
                String pictureUrl = picture != null ? picture.toString() : none;
                GoogleUserProfile profile = new GoogleUserProfile(idToken.d, idToken.e, idToken.f, idToken.h, idToken.i,
                        idToken.c, pictureUrl);
                ResultDispatcher.send(callback, new GetCredentialSuccess(profile));
                return;
            }
            // Any other credential produces UNEXPECTED_CREDENTIAL_TYPE, with the credential's text
            // in the message.
            CredentialErrorCode code = CredentialErrorCode.UNEXPECTED_CREDENTIAL_TYPE;
            String message = "Unexpected credential type: " + credential;
            ResultDispatcher.send(callback, new GetCredentialFailure(code, message, null));
        } catch (Throwable thrown) {
            // sneakyThrow lets checked and unchecked throwables leave onResult without a throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    /** Queues a tag, letting a named manual tag replace an automatic one for the same screen and session. */
    public void addTag(PendingTag tag) {
        // The queue and the lock in data come from kind 14, the same pair takeSessions uses.
        ArrayDeque queue = (ArrayDeque) this.primary;
        String localSessionId = tag.localSessionId;
        int screenId = tag.activityIdentityHash;
        ScreenMode mode = tag.mode;
        ReentrantLock lock = (ReentrantLock) this.data;
        lock.lock();
        try {
            // An AUTO tag is dropped when the queue already holds a MANUAL tag for the same
            // session whose name is non-null and not blank, with the same screen
            // or a screen of 0 on either side. A screen of 0 matches any screen.
            if (mode == ScreenMode.AUTO && (queue == null || !queue.isEmpty())) {
                for (PendingTag existing : (Iterable<PendingTag>) queue) {
                    if (existing.mode == ScreenMode.MANUAL) {
                        String name = existing.providedName;
                        if (name != null && !StringsKt.isBlank(name)) {
                            int existingScreen = existing.activityIdentityHash;
                            if (existingScreen != screenId && existingScreen != 0 && screenId != 0
                                    || !Intrinsics.areEqual(existing.localSessionId, localSessionId)) {
                                continue;
                            }
                            return;
                        }
                    }
                }
            }
            // Second pass: removes exact repeats of the new tag. When the new tag is MANUAL with a
            // non-blank name, it also removes every AUTO tag for the same session whose screen
            // matches under the same 0 rule. The new tag is then appended, so the queue keeps
            // arrival order. Example: with AUTO(screen 7, s1) queued, adding MANUAL Home(7, s1)
            // removes it, and a later AUTO(7, s1) is then dropped by the first pass.
            Iterator iterator = queue.iterator();
            while (iterator.hasNext()) {
                PendingTag existing = (PendingTag) iterator.next();
                if (!sameTag(existing, tag)) {
                    if (existing.mode != ScreenMode.AUTO || mode != ScreenMode.MANUAL) {
                        continue;
                    }
                    String name = tag.providedName;
                    if (name == null || StringsKt.isBlank(name)) {
                        continue;
                    }
                    int existingScreen = existing.activityIdentityHash;
                    if (existingScreen != screenId && existingScreen != 0 && screenId != 0
                            || !Intrinsics.areEqual(existing.localSessionId, localSessionId)) {
                        continue;
                    }
                }
                iterator.remove();
            }
            queue.addLast(tag);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Applies a verified settings response to the running SDK in this order: unpause, offline
     * flag, log level, backend id, cached responses, video quality, the work handler's settings,
     * filter and rage-click rules, upload forms, and the debug-log pass. Any exception is logged
     * and rethrown, and steps that already ran are not undone.
     */
    public void applySettings(SessionContext sessionContext) {
        RageClickConfig rageConfig = RageClickConfig.DEFAULT;
        VerifiedSettings verifiedSettings = sessionContext.verifiedSettings;
        String sessionLabel = verifiedSettings.sessionId;
        // The label only feeds the log line; a null id shows as cache fallback.
        if (sessionLabel == null) {
            sessionLabel = "N/A (cache fallback)";
        }
        if (Verbose.verboseEnabled) {
            try {
                Verbose.Companion.logInternal("Applying verified settings for session: ".concat(sessionLabel),
                        Verbose.LogLevel.INFO, Verbose.LogTag.SESSION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            Sdk.getCore().sdkState.paused = false;
            Sdk.getCore().sdkState.offlineSession = verifiedSettings.rawSettings.optBoolean("offlineSession");
            int logLevel = verifiedSettings.logLevel.intValue();
            // The log level is set on the core, which isLevelEnabled reads, and is also persisted
            // in the log preferences.
            Sdk.getCore().logLevel = logLevel;
            ((Context) this.primary).getSharedPreferences("UXCamLog", 0).edit().putInt("logLevel", logLevel).apply();
            String backendId = verifiedSettings.sessionId;
            // Only a non-empty session id is saved to the folder and cached with its full
            // response; offline settings are cached in both cases.
            if (backendId != null && backendId.length() != 0) {
                saveBackendSessionId(sessionContext.sessionFolder, verifiedSettings.sessionId);
                if (Verbose.verboseEnabled) {
                    try {
                        Verbose.Companion.logInternal("[SETTINGS_APPLY] BackendSessionId saved: " + verifiedSettings.sessionId,
                                Verbose.LogLevel.INFO, Verbose.LogTag.SESSION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (Verbose.verboseEnabled) {
                try {
                    Verbose.Companion.logInternal("[SETTINGS_APPLY] No sessionId available (cache fallback mode) - sessionId will be obtained before upload",
                            Verbose.LogLevel.WARNING, Verbose.LogTag.SESSION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String cachedId = verifiedSettings.sessionId;
            if (cachedId != null && cachedId.length() != 0) {
                cacheVerificationResponse(verifiedSettings.sessionId, verifiedSettings.rawSettings);
            }
            cacheOfflineSettings(verifiedSettings.rawSettings);
            if (verifiedSettings.recordingEnabled) {
                int videoSetting = verifiedSettings.videoQuality.intValue();
                // The copy changes only the video quality; a response with recording disabled
                // keeps the previous video config.
                Sdk.getCore().videoConfig = VideoConfig.copy(Sdk.getCore().videoConfig, 0, 0, videoSetting, 511);
            }
            JSONObject payload = verifiedSettings.rawSettings;
            SessionComponents session = Sdk.getCore();
            OcclusionManager occlusionManager = session.occlusionManager;
            // The occlusion manager is created once from the screenshot module and kept on the
            // core, so later calls reuse it.
            if (occlusionManager == null) {
                OcclusionEngine module = session.screenshotModule;
                occlusionManager = new OcclusionManager(module);
                session.occlusionManager = occlusionManager;
            }
            new UxcamWorkHandler(payload, (Context) this.primary, occlusionManager, (ServiceController) this.data,
                    verifiedSettings.sessionId).writeSettings();
            JSONObject dataObject = verifiedSettings.rawSettings.optJSONObject("data");
            JSONObject settingsObject = dataObject != null ? dataObject.optJSONObject("settings") : null;
            if (settingsObject != null) {
                // The session filter rules that a crash is judged by (CrashHandler).
                Sdk.getCore().filterConfig = new FilterConfig(settingsObject.optJSONArray("sessionFilterRules"), null, false);
                JSONArray rage = settingsObject.optJSONArray("rage");
                if (rage != null) {
                    // Missing entries default to 3, 500 and 50, and the radius is capped at 200.
                    // Without a rage array, RageClickConfig.DEFAULT is applied.
                    int tapCount = rage.optInt(0, 3);
                    int interval = rage.optInt(1, 500);
                    int radius = rage.optInt(2, 50);
                    if (radius > 200) {
                        radius = 200;
                    }
                    rageConfig = new RageClickConfig(tapCount, interval, radius);
                }
            }
            Sdk.getCore().createRageClickDetector(rageConfig);
            // The upload forms the backend sent (data.s3), keyed by MediaTypeDirectories' names.
            JSONObject forms = ProbeInstaller.loadConfig(verifiedSettings.rawSettings);
            // A response without forms sets the flags JSON to an empty object, so uploadDebugLogs
            // then finds no sdklogs key.
            Sdk.getCore().getConfigFlags().json = forms != null ? forms : new JSONObject();
            try {
                // A throwaway instance of kind 3, built by the default constructor branch, runs
                // the debug-log pass; a failure there is logged and does not stop the remaining
                // steps.
                new SessionCoordinator(3).uploadDebugLogs((Context) this.primary);
            } catch (Exception e) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("Failed to upload debug logs: " + e.getMessage(),
                                Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
            if (!sessionContext.verifiedSettings.recordingEnabled) {
                Sdk.getCore().sdkState.screenRecording = false;
                Sdk.getCore().sdkState.screenVideoEnabled = true;
            }
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.Companion.logInternal("Settings applied successfully", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Failed to apply settings: " + e2.getMessage(),
                            Verbose.LogLevel.ERROR, Verbose.LogTag.DEFAULT);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            throw e2;
        }
    }

    /**
     * Tears down a session that should no longer be recording. If the service now belongs to a
     * different session, only this session's entry is cleared and the outcome is true, so the
     * owner keeps running. If the owner is this session or unknown, stopService runs with an empty
     * reason, crashed false, skipUpload true and the snapshot anchor for localId, and that call
     * sets the outcome.
     */
    public void rollbackStaleSession(SessionContext sessionContext, FlagListener outcome) {
        String localId = sessionContext.localSessionId;
        try {
            SessionContext current = ((ServiceController) this.primary).currentSession;
            String owner = current != null ? current.localSessionId : null;
            if (owner != null && !owner.equals(localId)) {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("[COORDINATOR_ROLLBACK_SKIP] Service owned by " + owner
                                + " \u2014 skipping teardown for stale " + localId, Verbose.LogLevel.INFO, Verbose.LogTag.SESSION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ((ServiceController) this.primary).clearSession(localId);
                outcome.target.element = true;
            } else {
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("[COORDINATOR_ROLLBACK] Stale session " + localId
                                + " still owns service (owner=" + owner + ") \u2014 tearing down", Verbose.LogLevel.INFO,
                                Verbose.LogTag.SESSION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                stopService(sessionContext, "", false, true, outcome, (StopAnchor) CapturePolicy.SESSION_SNAPSHOT_PROVIDER.invoke(localId));
            }
        } catch (Exception e) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Stale service rollback failed for " + localId + ": " + e.getMessage(),
                            Verbose.LogLevel.ERROR, Verbose.LogTag.DEFAULT);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            // stopService catches its own exceptions, so this catch sees failures from the
            // ownership check, the logging or the anchor lookup.
            outcome.target.element = false;
        }
    }

    /**
     * Stops the recording service for a session. It clears the session from the controller,
     * cancels the timer, stops and interrupts the capture thread and removes its pending task, and
     * stores a pending mobile-data override for this session. It then asks the session manager to
     * stop with the anchor and flags and stops the service, with stopSession running before the
     * service stop. On success outcome becomes true.
     */
    public void stopService(SessionContext sessionContext, String reason, boolean crashed, boolean skipUpload,
            FlagListener outcome, StopAnchor anchor) {
        String localId = sessionContext.localSessionId;
        try {
            ((ServiceController) this.primary).clearSession(localId);
            ServiceController serviceController = (ServiceController) this.primary;
            Timer timer = serviceController.timer;
            SharedPreferences preferences = null;
            if (timer != null) {
                timer.cancel();
                serviceController.timer = null;
            }
            // The thread's running flag is cleared before interrupt(), and its queued task is
            // removed from its handler; the field is nulled even when no thread was set.
            CaptureThread captureThread = serviceController.captureThread;
            if (captureThread != null) {
                captureThread.running = false;
                captureThread.interrupt();
                captureThread.handler.removeCallbacks(captureThread.task);
            }
            serviceController.captureThread = null;
            if (OcclusionEngine.instance == null) {
                OcclusionEngine.instance = new OcclusionEngine();
            }
            ServiceController controller = (ServiceController) this.primary;
            // A pending override is stored as true under a key built from localId, and the pending
            // flag is cleared so it is written once. Without a Context the flag is cleared and
            // nothing is stored.
            if (MobileDataOverride.pending) {
                Context context = controller.context;
                if (context != null) {
                    preferences = context.getSharedPreferences("UXCamPreferences", 0);
                }
                String key = a.a_2.a("override_mobile_data_data_only_setting_", localId);
                if (preferences != null) {
                    preferences.edit().putBoolean(key, true).apply();
                }
                MobileDataOverride.pending = false;
            }
            boolean screenRecording = Sdk.getCore().sdkState.screenRecording;
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal(new StringBuilder("[COORDINATOR_UPLOAD_TRIGGER] IsCrashed=")
                            .append(crashed).append(" ScreenRecording=").append(screenRecording).append(" StopAnchorRelativeMs=")
                            .append(anchor.relativeMs).append(" SkipUpload=").append(skipUpload).toString(),
                            Verbose.LogLevel.INFO, Verbose.LogTag.SESSION);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            ((RecordingSessionStopper) Sdk.getCore().sessionManager.getValue()).stopSession(anchor, sessionContext, reason, crashed, skipUpload);
            ((ServiceController) this.primary).stop();
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.Companion.logInternal("[COORDINATOR_SERVICE_STOPPED] Session=" + localId + " UploadTriggered="
                            + !skipUpload, Verbose.LogLevel.INFO, Verbose.LogTag.SESSION);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            outcome.target.element = true;
        } catch (Exception e) {
            // On any exception the service is still stopped and outcome becomes false.
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("Service stop failed for " + localId + ": " + e.getMessage(),
                            Verbose.LogLevel.ERROR, Verbose.LogTag.DEFAULT);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            ((ServiceController) this.primary).stop();
            outcome.target.element = false;
        }
    }

    /**
     * Schedules the upload of a session whose cancellation is still pending. A null or non-pending
     * record, or a missing app context, does nothing.
     */
    public void scheduleUpload(SessionRecord record) {
        if (record != null && record.isCancelPending()) {
            String localId = record.localId;
            Context appContext = ProbeInstaller.appContext;
            if (appContext != null) {
                ReentrantLock lock = SessionStore.lockFor(localId);
                lock.lock();
                long delay;
                try {
                    // The record is reloaded under the per-session lock because it may have
                    // changed since the caller read it. A cleared cancel, status 3, or
                    // ActiveSessions.isActiveManifest ends the call.
                    SessionRecord current = SessionStore.loadRecord(localId);
                    if (current == null || !current.isCancelPending()) {
                        return;
                    }
                    if (SessionRecord.parseStatus(current.status) == 3 || ActiveSessions.isActiveManifest(current)) {
                        return;
                    }
                    // Delay until the retry time: cancelRetryAfterMs 3000 ms ahead gives 3000 and
                    // a delayed job, while a time already past gives 0 or less and an immediate
                    // job. State 3 is set while the lock is still held, so another scheduleUpload
                    // that reloads the record afterwards stops at the status 3 check.
                    delay = current.cancelRetryAfterMs - System.currentTimeMillis();
                    ((SessionCoordinator) this.primary).setSessionState(3, localId);
                } finally {
                    lock.unlock();
                }
                // Scheduling runs after the lock is released, and any result other than
                // DefaultState puts the state back to 2.
                SessionMappers result = delay > 0L ? UploadScheduler.scheduleDelayed(appContext, localId, delay)
                        : UploadScheduler.schedule(appContext, localId);
                if (!(result instanceof DefaultState)) {
                    ((SessionCoordinator) this.primary).setSessionState(2, localId);
                }
            }
        }
    }

    /**
     * Kind 8 lists the three stored ids with their index: a, b and an empty id print as SManager{
     * index:0 => a ; index:1 => b ; index:2 =>  ; }. Other kinds use Object.toString().
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 8: {
                String[] ids = (String[]) this.data;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < ids.length; i++) {
                    sb.append("index:");
                    sb.append(i);
                    sb.append(" => ");
                    sb.append(ids[i]);
                    sb.append(" ; ");
                }
                return "SManager{ " + sb.toString() + " }";
            }
            default:
                return super.toString();
        }
    }

    /**
     * Runs only when the flags JSON has an sdklogs key. Each file SessionStorage.listLogFiles
     * returns for the session root directory and the current lifecycle id, or null without a
     * lifecycle, goes to FileCleaner.deleteEmptyFile. The FileCleaner is created on first use and
     * cached on the core.
     */
    public void uploadDebugLogs(Context ctx) {
        if (Sdk.getCore().getConfigFlags().json.has("sdklogs")) {
            for (File file : SessionStorage.listLogFiles(new File(android.support.v4.media.session.SessionPaths.rootDirectory(true)),
                    SessionLifecycle.instance != null
                            ? SessionLifecycle.instance.stateStore.getValue().getId() : null)) {
                SessionComponents session = Sdk.getCore();
                FileCleaner fileCleaner = session.fileCleaner;
                if (fileCleaner == null) {
                    fileCleaner = new FileCleaner((DebugLogConfig) session.s3ConfigLazy.getValue(), new app.core.SessionAnalyticsHelper(6));
                    session.fileCleaner = fileCleaner;
                }
                fileCleaner.deleteEmptyFile(file);
            }
        }
    }

    /**
     * Handles a finished video file for the controller in data. With an app context and an active
     * local id it first saves recovery data. It then works out the local and backend ids, queues
     * UploadTask(7) on the UploadManager when the file exists, and sends reports. Last, it
     * releases any waiter on the start callback and clears the video state.
     */
    public void notifyUploadOrchestrator(File file) {
        Context appContext = ProbeInstaller.appContext;
        if (appContext != null && ((OcclusionController) this.data).screenVideoController.localSessionId != null) {
            // Recovery data records upload type 3 for a .zip file and 2 for anything else,
            // including a null file.
            int uploadType = file != null && file.getName().endsWith(".zip") ? 3 : 2;
            ScreenVideoController controller = ((OcclusionController) this.data).screenVideoController;
            String localSessionId = controller.localSessionId;
            SessionContext context = controller.sessionContext;
            Sdk.saveSessionRecovery(localSessionId, context != null ? context.backendSessionId : null, file, true, uploadType,
                    controller.encoderConfig.encrypt);
        }
        ScreenVideoController screenVideoController = ((OcclusionController) this.data).screenVideoController;
        boolean encrypted = screenVideoController.encoderConfig.encrypt;
        try {
            File parentFile = file != null ? file.getParentFile() : null;
            SessionContext sessionContext = screenVideoController.sessionContext;
            String backendId;
            boolean offline;
            String localId;
            // SessionContext is preferred. Without it, the local id comes from the controller,
            // then from the parent folder's name with a warning. The backend id is the text
            // ProbeInstaller.readText returns for that folder, where empty text or a read error
            // gives null, and offline is false.
            if (sessionContext != null) {
                localId = sessionContext.localSessionId;
                backendId = sessionContext.backendSessionId;
                offline = sessionContext.hasNoBackendId;
                String message = "[VIDEO_NOTIFY_CONTEXT] Using SessionContext: local=" + localId + ", backend=" + backendId
                        + ", offline=" + offline;
                Verbose.debugD(new TaggedLogMessage(message, 7), Verbose.LogTag.SCREEN_RECORDING);
            } else {
                localId = screenVideoController.localSessionId;
                if (localId == null && file != null && parentFile != null) {
                    localId = parentFile.getName();
                    HashMap map = new HashMap<>();
                    String event = "[ #event# ]".replace("#event#", "Session ID Fallback");
                    map.put("site_of_error", "ScreenVideoController::notifyUploadOrchestrator()");
                    map.put("reason", "activeSessionId was null, using folder name");
                    map.put("derived_id", localId);
                    Sdk.logWarning(event, map);
                }
                if (parentFile != null) {
                    try {
                        backendId = ProbeInstaller.readText(parentFile);
                        if (backendId == null || backendId.isEmpty()) {
                            backendId = null;
                        }
                    } catch (Exception e2) {
                        backendId = null;
                    }
                } else {
                    backendId = null;
                }
                String message = "[VIDEO_NOTIFY_LEGACY] Using legacy flow: local=" + localId + ", backend=" + backendId;
                Verbose.debugD(new TaggedLogMessage(message, 7), Verbose.LogTag.SCREEN_RECORDING);
                offline = false;
            }
            String currentId;
            if (SessionLifecycle.instance != null) {
                currentId = SessionLifecycle.instance.stateStore.getValue().getId();
            } else {
                currentId = null;
            }
            // A lifecycle id that differs from the resolved id is reported as drift; the upload
            // still goes ahead for the resolved id.
            if (currentId != null && localId != null && !currentId.equals(localId)) {
                EventReport report = new EventReport(0);
                report.name = report.name.replace("#event#", "Session ID Drift Detected");
                report.put("site_of_error", "ScreenVideoController::notifyUploadOrchestrator()");
                report.put("reason", "Video completed for previous session while new session started");
                report.put("active_session_id", localId);
                report.put("current_global_id", currentId);
                report.put("video_path", file.getAbsolutePath());
                report.send(4);
            }
            // No upload is queued without a local id, or for a file that is null or missing on
            // disk.
            if (localId != null && file != null && file.exists()) {
                UploadManager manager = UploadManager.getInstance();
                VideoData upload = new VideoData(localId, backendId, file, file.length(), encrypted, parentFile);
                manager.scheduler.execute(new UploadTask(7, manager, upload));
                EventReport report = new EventReport(0);
                report.name = report.name.replace("#event#", "Notified Upload Orchestrator");
                report.put("site_of_error", "ScreenVideoController::notifyUploadOrchestrator()");
                report.put("local_session_id", localId);
                report.put("backend_session_id", backendId == null ? "null" : backendId);
                report.put("is_offline_session", String.valueOf(offline));
                report.put("file_size", String.valueOf(file.length()));
                report.put("encrypted", String.valueOf(encrypted));
                report.send(1);
            }
        } catch (Exception e4) {
            // Failures while working out ids or queueing the upload are only logged; the start
            // callback and cleanup below still run.
            Verbose.debugE(new EncoderErrorMessage(16, e4), Verbose.LogTag.SCREEN_RECORDING);
        }
        // The uploader is marked finished and not failed, with the file as output, before the
        // latch counts down, so a thread returning from readyLatch.await() sees these values.
        StartCallback startCallback = ((OcclusionController) this.data).screenVideoController.startCallback;
        if (startCallback != null) {
            SessionUploader serviceController = (SessionUploader) startCallback.target;
            serviceController.finished = true;
            serviceController.failed = false;
            serviceController.outputFile = file;
            CountDownLatch latch = serviceController.readyLatch;
            if (latch != null) {
                latch.countDown();
            }
            if (file != null) {
                Verbose.i(new SessionFileEvent(file, 0), Verbose.LogTag.SCREEN_RECORDING);
            }
        }
        // appContext was read at the top; without one, the video state is left as it is.
        if (appContext != null) {
            Sdk.clearVideoState(((OcclusionController) this.data).screenVideoController.localSessionId);
        }
    }

    /**
     * Creates a session for localId with the file attached, no backend id and the given createdAt,
     * then saves it.
     */
    public void registerSession(File file, long createdAt, String localId) {
        SampleBuilder sampleBuilder = new SampleBuilder(localId, System.currentTimeMillis());
        sampleBuilder.attachFile(file);
        sampleBuilder.backendId = null;
        sampleBuilder.createdAt = createdAt;
        // If a session is already cached for the id, the new one is discarded, and the existing
        // one is saved without the file or createdAt.
        SampleBuilder existing = (SampleBuilder) ((ConcurrentHashMap) this.primary).putIfAbsent(localId, sampleBuilder);
        SampleBuilder stored = existing != null ? existing : sampleBuilder;
        SessionStore.save(stored);
        Verbose.debugI(new TaggedLogMessage(localId, 17), Verbose.LogTag.SESSION_UPLOAD);
    }

    /**
     * Drops the session from the cache, then deletes only its manifest file under the session's
     * lock; other files in the folder stay. The cache entry is removed before the lock is taken.
     */
    public void deleteSession(String localId) {
        ((ConcurrentHashMap) this.primary).remove(localId);
        ReentrantLock lock = SessionStore.lockFor(localId);
        lock.lock();
        try {
            File manifest = SessionStore.manifestFile(localId);
            if (manifest != null) {
                manifest.delete();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Video counterpart of markDataFile: a cancelled session loses the file. Otherwise videoReady,
     * the file and its folder are recorded, pending takes the argument, any pause is cleared, the
     * backend id is refreshed and the session is saved. Clearing the pause lets the next
     * processSession consider the upload at once.
     */
    public void markVideoFile(String localId, File file, boolean pending) {
        if (isSessionLocked(localId)) {
            if (file != null) {
                file.delete();
            }
            return;
        }
        SampleBuilder session = getOrCreateSession(localId);
        session.videoReady = true;
        session.videoFile = file;
        if (file != null && file.getParentFile() != null) {
            session.folder = file.getParentFile();
        }
        session.pending = pending;
        session.pauseUntilMs = 0L;
        readSessionIdFile(session);
        SessionStore.save(session);
    }

    /**
     * The general form for roles whose objects the caller builds, such as kind 25 in
     * acquireCrossProcessLock.
     */
    public SessionCoordinator(int kind, Object primary, Object data) {
        this.kind = kind;
        this.primary = primary;
        this.data = data;
    }

    /**
     * Leaves primary and data null; the boolean only selects this overload.
     */
    public SessionCoordinator(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Same as the three-argument form with the arguments in another order; the boolean is ignored.
     */
    public SessionCoordinator(Object data, Object primary, int kind, boolean unused) {
        this.kind = kind;
        this.data = data;
        this.primary = primary;
    }

    /**
     * kind decides what primary and data hold. Kinds not listed get a ModularFileUploader and a
     * FileTracker, which is what upload expects.
     */
    public SessionCoordinator(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 4: the session map that findSession, getOrCreateSession and the other session
            // methods use, plus a SessionStore.
            case 4:
                this.primary = new ConcurrentHashMap<>();
                this.data = new SessionStore();
                return;
            case 10:
                this.primary = new ArrayList<>();
                this.data = new ArrayList<>();
                return;
            // Kind 14: the tag queue and lock that addTag and takeSessions share.
            case 14:
                this.primary = new ArrayDeque();
                this.data = new ReentrantLock();
                return;
            case 17:
                this.primary = new AtomicLong(0L);
                this.data = new AtomicReference<>(null);
                return;
            case 19:
                this.primary = new SparseIntArray();
                this.data = new SparseIntArray();
                return;
            // Kind 22: the record map and holder structure that addToPostLayout,
            // popFromLayoutStep, removeFromDisappearedInLayout and removeViewHolder work on.
            case 22:
                this.primary = new q.i_2(0);
                this.data = new q.g_2();
                return;
            default: {
                ConnectivityChecker buffer = new ConnectivityChecker();
                SessionUtils firstHelper = new SessionUtils(0);
                ConnectivityChecker secondBuffer = new ConnectivityChecker();
                SessionUtils secondHelper = new SessionUtils(secondBuffer);
                SessionUtils thirdHelper = new SessionUtils(0);
                FileTracker tracker = (FileTracker) FileTracker.lazyTracker.getValue();
                app.core.SessionAnalyticsHelper callbacks = new app.core.SessionAnalyticsHelper();
                ModularFileUploader processor = new ModularFileUploader(buffer, firstHelper, secondHelper, thirdHelper, null, tracker, callbacks);
                FileTracker fileTracker = (FileTracker) FileTracker.lazyTracker.getValue();
                this.primary = processor;
                this.data = fileTracker;
                return;
            }
        }
    }

    /**
     * Kind 1 for isLevelEnabled: primary holds the soft limit and thresholds, and data holds the
     * usage counter; helper is not stored.
     */
    public SessionCoordinator(DynamicLogLevelConfig config, UsageCounter counter, SessionHelper helper) {
        this.kind = 1;
        this.primary = config;
        this.data = counter;
    }

    /**
     * Kind 6 for collectLogs; the JSONArray made here collects entries across calls.
     */
    public SessionCoordinator(LogcatReader reader) {
        this.kind = 6;
        this.primary = reader;
        this.data = new JSONArray();
    }

    public SessionCoordinator(ConnectivityChecker networkManager, SessionUtils dataUsageTracker) {
        this.kind = 7;
        this.primary = networkManager;
        this.data = dataUsageTracker;
    }

    /**
     * Kind 9 for reset(): the counter store and the lock that makes decrements take turns.
     */
    public SessionCoordinator(OfflineCounterStore store) {
        this.kind = 9;
        this.primary = store;
        this.data = new ReentrantLock();
    }

    /**
     * Kind 15 for nextFrame: the state that can stop frames and the FrameSource it forwards to.
     */
    public SessionCoordinator(SessionState3 state, EncodingTelemetry telemetry, FrameSource loader) {
        this.kind = 15;
        this.primary = state;
        this.data = loader;
    }

    /**
     * Kind 2: the Context and ServiceController that applySettings reads.
     */
    public SessionCoordinator(Context context, ServiceController serviceController, SessionLifecycle sessionLifecycle) {
        this.kind = 2;
        this.primary = context;
        this.data = serviceController;
    }

    /**
     * Kind 8: loads up to three recent session ids from a JSON array stored under last_session_id,
     * each slot starting as an empty string. Example: ["a","b"] gives a, b and an empty slot. A
     * malformed value, or more than three entries, is caught and printed, keeping the slots filled
     * before the failure.
     */
    public SessionCoordinator(SharedPreferences preferences) {
        this.kind = 8;
        this.primary = preferences;
        String[] ids = new String[3];
        this.data = ids;
        Arrays.fill(ids, "");
        String string = preferences.getString("last_session_id", null);
        if (string != null) {
            try {
                JSONArray array = new JSONArray(string);
                for (int i = 0; i < array.length(); i++) {
                    ((String[]) this.data)[i] = array.getString(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Kind 18: reset() writes the key and iv into metadata.json inside folder.
     */
    public SessionCoordinator(File folder, ActivityRecord keys) {
        this.kind = 18;
        this.data = new File(folder, "metadata.json");
        this.primary = keys;
    }

    /**
     * Kind 11: each pattern is compiled case-insensitively; a malformed pattern throws
     * PatternSyntaxException out of the constructor.
     */
    public SessionCoordinator(ArrayList patterns, ArrayList items) {
        this.kind = 11;
        this.data = items;
        this.primary = new ArrayList<>();
        for (String pattern : (ArrayList<String>) patterns) {
            ((ArrayList) this.primary).add(Pattern.compile(pattern, Pattern.CASE_INSENSITIVE));
        }
    }

    /**
     * Kind 5: the main-looper Handler that getRootViews posts to from other threads.
     */
    public SessionCoordinator(ScreenshotStateHolder screenshotStateHolder) {
        this.kind = 5;
        this.primary = screenshotStateHolder;
        this.data = new Handler(Looper.getMainLooper());
    }

    /**
     * Kind 21 for findViewInRange and isViewWithinBounds: one object in data is reused for every
     * bounds test on this instance.
     */
    public SessionCoordinator(W1.e0_2 callback) {
        this.kind = 21;
        this.primary = callback;
        W1.d0_2 boundFlags = new W1.d0_2();
        boundFlags.a = 0;
        this.data = boundFlags;
    }

    /** Rethrows {@code thrown} without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the throwable leaves as it is, checked or
        // not; the RuntimeException return type only lets callers write throw sneakyThrow(thrown).
        throw (T) thrown;
    }
}
