/*
 * Manages recorded session folders on disk, keeping them in step with the SessionCoordinator's
 * primary map and registry and with stored shared preferences. Most operations take the
 * per-session ReentrantLock from SessionStore.lockFor. cleanupSession takes no lock itself, and
 * closeSession and tryCleanup call it while holding theirs. finishRecording resolves a backend id,
 * builds a cache entry and schedules an upload. The cleanup methods delete files and then clear
 * preference keys through clearPreferences and retryUpload. loadSession rebuilds a SampleBuilder
 * from the coordinator, from pending records or from the folder on disk.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.uxcam.screenaction.log.Verbose;

import text.StringUtils;
import app.logging.SessionFileEvent;
import app.logging.ExceptionLogMessage;
import app.logging.TaggedLogMessage;
import app.probe.ProbeInstaller;
import storage.FolderInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Storage operations on recorded session folders: finishing, cleanup and lookup.
 */
public final class SessionStorage {
    /**
     * Coordinator whose primary ConcurrentHashMap, session registry and lock checks every instance
     * method reads and updates.
     */
    public final SessionCoordinator manager;

    public SessionStorage(SessionCoordinator manager) {
        this.manager = manager;
    }

    public SessionStorage(SessionCoordinator manager, DebugLogConfig debugLogConfig) {
        this.manager = manager;
    }

    /**
     * Reads the backend id with ProbeInstaller.readText and treats an empty result like a missing
     * one. State 2 needs both a non-empty folder name and a non-empty backend id; otherwise the
     * state is 3. Example: folder "abc" whose text is empty gives backendId null and state 3.
     */
    public static FolderInfo describeFolder(File sessionDir) {
        String name = sessionDir.getName();
        String backendId;
        if (!sessionDir.exists() || (backendId = ProbeInstaller.readText(sessionDir)) == null || backendId.isEmpty()) {
            backendId = null;
        }
        // 2: backend id known, 3: no backend id or no folder name
        int state;
        if (backendId != null && !backendId.isEmpty()) {
            state = 2;
        } else {
            backendId = null;
            state = 3;
        }
        // An empty folder name forces state 3 but keeps the backend id, so name "" with id "b1"
        // gives FolderInfo("", "b1", 3, dir).
        int folderState = name != null && !name.isEmpty() ? state : 3;
        return new FolderInfo(name, backendId, folderState, sessionDir);
    }

    /**
     * Attaches the folder to the session. The backend id is handed to the manager only when it is
     * non-empty and differs from the id the session already has. Folders in state 2 then get
     * SessionCoordinator.deleteFiles.
     */
    public void restoreSession(FolderInfo info, SampleBuilder session) {
        String sessionId = session.localId;
        File folder = info.folder;
        String backendId = info.backendId;
        session.setFolder(folder);
        if (backendId != null && !backendId.isEmpty() && !backendId.equals(session.backendId)) {
            manager.storeBackendSession(sessionId, backendId, folder);
        }
        if (info.state == 2) {
            SessionCoordinator.deleteFiles(folder);
        }
    }

    /**
     * Does the file and map work under the session lock and schedules the upload only after
     * unlocking. Returns NO_FOLDER when rootDirectory(true)/sessionId is not a directory. Returns
     * LOCAL_ONLY when the cache entry is not cancel-pending. Otherwise it returns
     * ALREADY_CANCELLED for a cancelled record and RECORDED for the rest.
     */
    public RecordingResult finishRecording(String sessionId, int reason, String backendId) {
        ReentrantLock lock = SessionStore.lockFor(sessionId);
        lock.lock();
        SessionRecord trackedEntry;
        SessionRecord cached;
        try {
            File sessionDir = new File(android.support.v4.media.session.SessionPaths.rootDirectory(true), sessionId);
            if (!sessionDir.isDirectory()) {
                return RecordingResult.NO_FOLDER;
            }
            // The backend id comes first from the stored record, then from the argument, then from
            // the folder's text. A record id overrides whatever id the caller passed.
            trackedEntry = SessionStore.loadRecord(sessionId);
            if (trackedEntry != null && trackedEntry.backendId != null) {
                backendId = trackedEntry.backendId;
            }
            if (backendId == null || backendId.isEmpty()) {
                backendId = ProbeInstaller.readText(sessionDir);
            }
            // An empty id becomes null, so "" and a missing id reach SessionDescriptor the same
            // way.
            String backendSessionId = backendId != null && backendId.isEmpty() ? null : backendId;
            // The verification response is fetched only when there is no record or the record is
            // not cancelled.
            String verificationJson = trackedEntry == null || !trackedEntry.cancelled
                    ? SessionUtils.getVerificationResponse(ProbeInstaller.appContext, backendSessionId)
                    : null;

            cached = manager.buildCacheEntry(new SessionDescriptor(sessionId, sessionDir, backendSessionId, verificationJson, sessionDir.lastModified()), reason);

            ((ConcurrentHashMap) manager.primary).remove(sessionId);
        } finally {
            lock.unlock();
        }

        // Only a cancelled record skips scheduling. An exception from scheduling is logged and
        // does not change the returned result.
        boolean cancelled = trackedEntry != null && trackedEntry.cancelled;
        if (!cancelled) {
            try {
                Context ctx = ProbeInstaller.appContext;
                if (ctx != null) {
                    UploadScheduler.schedule(ctx, sessionId);
                }
            } catch (Exception e) {
                Verbose.debugW(new ExceptionLogMessage(22, e), Verbose.LogTag.SESSION_UPLOAD);
            }
        }
        // Example: a cancelled record with a cancel-pending cache entry gives ALREADY_CANCELLED,
        // and the same entry with no record gives RECORDED.
        if (!cached.isCancelPending()) {
            return RecordingResult.LOCAL_ONLY;
        }
        return cancelled ? RecordingResult.ALREADY_CANCELLED : RecordingResult.RECORDED;
    }

    /**
     * Persists a session's cancellation in its manifest: the first reason is kept, and a backend
     * id the manifest lacks is filled in. A session without a manifest is left as it is; its
     * recording is finished as cancelled later (finishRecording).
     */
    public void cancelSession(String sessionId, int reason, String backendId) {
        SessionStore.updateManifest(sessionId, record -> {
            if (record == null) {
                return null;
            }
            record.markCancelled(reason);
            record.fillBackendIds(backendId, null);
            return record;
        });
    }

    /**
     * The session is finished only when it is not locked, its data is ready and no unencrypted
     * video is pending. Any other case returns without changes.
     */
    public void closeSession(SampleBuilder session) {
        SessionCoordinator dispatcher = this.manager;
        String sessionId = session.localId;
        ReentrantLock lock = SessionStore.lockFor(sessionId);
        lock.lock();
        try {
            if (dispatcher.isSessionLocked(sessionId)) return;

            boolean hasData = session.dataReady;
            // Example: hasVideo true with videoEncrypted false means the video is still pending,
            // so the method returns early.
            boolean videoPending = session.hasVideo && !session.videoEncrypted;

            if (!hasData || videoPending) return;

            // ConcurrentHashMap.remove returns null when the entry is already gone, so only the
            // caller that removes it goes on to delete files.
            SampleBuilder removed = (SampleBuilder) ((ConcurrentHashMap) dispatcher.primary).remove(sessionId);
            if (removed == null) {
                Verbose.debugD(new TaggedLogMessage(sessionId, 21), Verbose.LogTag.SESSION_UPLOAD);
                return;
            }

            dispatcher.setSessionState(5, sessionId);
            SessionCoordinator.deleteFiles(session.folder);
            // cleanupSession runs under the lock already held here; the ReentrantLock lets this
            // thread re-enter the lock, and cleanupSession checks isSessionLocked again.
            cleanupSession(session);
            dispatcher.deleteSession(sessionId);

            Verbose.debugI(new SessionCompletedMessage(sessionId, session), Verbose.LogTag.SESSION_UPLOAD);
        } finally {
            lock.unlock();
        }
    }

    /**
     * A missing folder only drops the session from the primary map. Otherwise the folder and all
     * related state are removed. An untracked session passes a null backend id, so only the
     * per-session override preference is cleared.
     */
    public void deleteSessionFolder(File dir, String sessionId) {
        SessionCoordinator dispatcher = this.manager;
        ReentrantLock lock = SessionStore.lockFor(sessionId);
        lock.lock();
        try {
            if (!dir.exists()) {
                ((ConcurrentHashMap) dispatcher.primary).remove(sessionId);
                return;
            }

            SampleBuilder trackedSession = dispatcher.findSession(sessionId);
            retryUpload(trackedSession, "[CANCEL_CLEANUP]");
            clearPreferences(sessionId, trackedSession != null ? trackedSession.backendId : null);
            ProbeInstaller.deleteRecursively(dir);
            dispatcher.deleteSession(sessionId);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Callers must hold the session lock. When the folder exists, either the whole folder is
     * deleted or, with debug logging on and a debug log present, every entry except that log. With
     * no folder, only dataFile and videoFile are deleted, and each is logged only when delete
     * succeeds.
     */
    public void cleanupSession(SampleBuilder session) {
        SessionCoordinator dispatcher = this.manager;
        String sessionId = session.localId;
        if (dispatcher.isSessionLocked(sessionId)) return;

        retryUpload(session, "[SESSION-CLEANUP]");
        clearPreferences(sessionId, session.backendId);

        File sessionDir = session.folder;
        if (sessionDir != null && sessionDir.exists()) {
            // Example: a folder holding data0, a video and the debug log, with debug logging on,
            // ends with only the debug log left.
            File debugFile = new File(sessionDir, "UXCamDebugLog.log");
            // keep the debug log when debug logging is enabled, remove everything else
            if (debugFile.exists() && DebugLogConfig.isDebugLogEnabled()) {
                Set<String> exceptionsToKeep = Collections.singleton("UXCamDebugLog.log");
                File[] allFiles = sessionDir.listFiles();
                if (allFiles != null) {
                    for (File file : allFiles) {
                        if (!exceptionsToKeep.contains(file.getName())) {
                            ProbeInstaller.deleteRecursively(file);
                        }
                    }
                }
                Verbose.debugD(new SessionFileEvent(sessionDir, 6), Verbose.LogTag.SESSION_UPLOAD);
            } else {
                ProbeInstaller.deleteRecursively(sessionDir);
                Verbose.debugD(new SessionFileEvent(sessionDir, 7), Verbose.LogTag.SESSION_UPLOAD);
            }
        } else {
            File dataFile = session.dataFile;
            if (dataFile != null && dataFile.exists() && dataFile.delete()) {
                Verbose.debugD(new SessionFileEvent(dataFile, 8), Verbose.LogTag.SESSION_UPLOAD);
            }
            File videoFile = session.videoFile;
            if (videoFile != null && videoFile.exists() && videoFile.delete()) {
                Verbose.debugD(new SessionFileEvent(videoFile, 8), Verbose.LogTag.SESSION_UPLOAD);
            }
        }
    }

    /**
     * Deletes a session folder that is empty, or that holds no data or video entries, unless debug
     * logging keeps its debug log.
     */
    public void cleanupEmptyFolder(File dir, String sessionId) {
        SessionCoordinator dispatcher = this.manager;
        ReentrantLock lock = SessionStore.lockFor(sessionId);
        lock.lock();
        try {
            if (dispatcher.isSessionLocked(sessionId)) return;
            if (!dir.exists()) return;

            File[] entries = dir.listFiles();
            // File.listFiles returns null when the path is not a directory or on an I/O error, so
            // an unreadable listing is handled the same as an empty one.
            if (entries == null || entries.length == 0) {
                SampleBuilder trackedSession = dispatcher.findSession(sessionId);
                retryUpload(trackedSession, "[EMPTY-FOLDER]");
                // The backend id is read from the folder before it is deleted, and used to clear
                // that session's preference keys.
                clearPreferences(sessionId, ProbeInstaller.readText(dir));
                ProbeInstaller.deleteRecursively(dir);
                dispatcher.deleteSession(sessionId);
                Verbose.debugD(new TaggedLogMessage(sessionId, 25), Verbose.LogTag.SESSION_UPLOAD);
                return;
            }

            boolean debugLogAllowed = DebugLogConfig.isDebugLogEnabled();
            for (File entry : entries) {
                if ("UXCamDebugLog.log".equals(entry.getName())) {
                    // A debug log found while debug logging is on ends the method and keeps the
                    // whole folder. With logging off, the log file is deleted and the scan goes
                    // on.
                    if (debugLogAllowed) return;
                    else entry.delete();
                }
            }

            // Any remaining entry whose name starts with "data" or is accepted by
            // a_2.isVideoFileName keeps the folder.
            boolean contentsUploaded = true;
            for (File entry : entries) {
                String name = entry.getName();
                // The check runs over the listing taken before the debug log was deleted.
                boolean isSystemFile = name.startsWith("data") || android.support.v4.media.session.a_2.isVideoFileName(name);
                if (isSystemFile) {
                    contentsUploaded = false;
                    break;
                }
            }

            // Example: a folder with an entry named "data1" is kept, while a folder whose entries
            // match neither check is removed.
            if (!contentsUploaded) return;

            clearPreferences(sessionId, ProbeInstaller.readText(dir));
            ProbeInstaller.deleteRecursively(dir);
            dispatcher.deleteSession(sessionId);
            Verbose.debugD(new TaggedLogMessage(sessionId, 24), Verbose.LogTag.SESSION_UPLOAD);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Deletes every entry except upload_manifest.json, and also keeps the debug log when debug
     * logging is on. The folder is marked uploaded even when its listing is null and nothing was
     * deleted.
     */
    public void clearUploadedFiles(File dir, String sessionId) {
        ReentrantLock lock = SessionStore.lockFor(sessionId);
        lock.lock();
        try {
            Set<String> excluded = new HashSet<>();
            excluded.add("upload_manifest.json");
            if (DebugLogConfig.isDebugLogEnabled()) {
                excluded.add("UXCamDebugLog.log");
            }

            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!excluded.contains(file.getName())) {
                        ProbeInstaller.deleteRecursively(file);
                    }
                }
            }

            SessionDirectory.markUploaded(dir);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns false when the session is locked or any data or video file is found. It checks the
     * session's fields first, then scans the folder. Otherwise it returns true, even when the
     * session is still tracked and nothing was deleted.
     */
    public boolean tryCleanup(SampleBuilder wrapper) {
        SessionCoordinator dispatcher = this.manager;
        String sessionId = wrapper.localId;
        ReentrantLock lock = SessionStore.lockFor(sessionId);
        lock.lock();
        try {
            if (dispatcher.isSessionLocked(sessionId)) return false;

            boolean hasDataFile = wrapper.dataFile != null && wrapper.dataFile.exists();
            boolean hasVideoFile = wrapper.videoFile != null && wrapper.videoFile.exists();

            // When both known files exist, the method returns without scanning the folder.
            if (hasDataFile && hasVideoFile) return false;

            File sessionDir = wrapper.folder;
            if (sessionDir != null && sessionDir.exists()) {
                File[] entries = sessionDir.listFiles();
                if (entries != null) {
                    for (File entry : entries) {
                        String name = entry.getName();
                        // The scan stops as soon as both kinds of file have been found.
                        if (!hasDataFile && name.startsWith("data") && entry.exists()) hasDataFile = true;
                        if (!hasVideoFile && android.support.v4.media.session.a_2.isVideoFileName(name) && entry.exists()) hasVideoFile = true;
                        if (hasDataFile && hasVideoFile) break;
                    }
                }
            }

            if (hasDataFile || hasVideoFile) return false;

            // Example: with no data or video left but the session tracked in currentState, nothing
            // is deleted and the result is still true.
            if (!SessionDirectory.isSessionTracked(sessionId, SessionDirectory.currentState())) {
                cleanupSession(wrapper);
                dispatcher.deleteSession(sessionId);
            }
        } finally {
            lock.unlock();
        }
        return true;
    }

    /**
     * Looks the session up in the coordinator first, then in pending records matching localId, and
     * last in the folder rootDirectory(true)/sessionId. Returns null only when all three find
     * nothing.
     */
    public SampleBuilder loadSession(String sessionId) {
        SessionCoordinator dispatcher = this.manager;
        SampleBuilder engine = dispatcher.findSession(sessionId);

        if (engine == null) {
            for (SessionRecord sessionEntry : (java.util.List<SessionRecord>) dispatcher.listPendingSessions()) {
                if (sessionId.equals(sessionEntry.localId)) {
                    engine = dispatcher.loadSessionFor(sessionEntry);
                    break;
                }
            }
        }

        // The disk step also runs for a session found without a folder, and it keeps that object
        // instead of creating a new one.
        if (engine == null || engine.folder == null) {
            String baseDir = android.support.v4.media.session.SessionPaths.rootDirectory(true);
            File absoluteSessionFolder = new File(baseDir, sessionId);
            if (absoluteSessionFolder.exists()) {
                if (engine == null) engine = new SampleBuilder(sessionId, absoluteSessionFolder.lastModified());
                engine.setFolder(absoluteSessionFolder);

                File[] tmpFolderArray = absoluteSessionFolder.listFiles();
                if (tmpFolderArray != null) {
                    for (File childFile : tmpFolderArray) {
                        String fileName = childFile.getName();
                        // Because of the else-if, each entry fills at most one slot. The first
                        // entry named "data..." becomes dataFile and the first video-named entry
                        // becomes videoFile.
                        if (engine.dataFile == null && fileName.startsWith("data")) {
                            engine.dataFile = childFile;
                            if (childFile.getParentFile() != null) engine.folder = childFile.getParentFile();
                        } else if (engine.videoFile == null && android.support.v4.media.session.a_2.isVideoFileName(fileName)) {
                            engine.videoFile = childFile;
                            if (childFile.getParentFile() != null) engine.folder = childFile.getParentFile();
                        }
                    }
                }
                // A folder without any video entry clears hasVideo.
                if (engine.videoFile == null) engine.hasVideo = false;
            }
        }

        // readSessionIdFile runs on every session returned, whichever lookup found it.
        if (engine != null) SessionCoordinator.readSessionIdFile(engine);
        return engine;
    }

    /**
     * Does nothing for a null session or statusCode 5. Otherwise it builds a SessionCoordinator
     * over OfflineCounterStore and calls reset. A missing context or any exception is only logged
     * under the caller's tag, so cleanup callers continue.
     */
    public static void retryUpload(SampleBuilder session, final String logTag) {
        if (session != null && session.statusCode != 5) {
            Context ctx = ProbeInstaller.appContext;
            if (ctx == null) {
                Verbose.debugW(new TaggedLogMessage(logTag, 22), Verbose.LogTag.SESSION_UPLOAD);
                return;
            }
            try {
                CachePrefs prefs = new CachePrefs(ctx);
                SessionCoordinator mgr = new SessionCoordinator(new OfflineCounterStore(prefs));
                mgr.reset();
                return;
            } catch (Exception e) {
                Verbose.debugW(new TaggedLogMessage(logTag, 23), Verbose.LogTag.SESSION_UPLOAD);
                return;
            }
        }
    }

    /**
     * The debug logs (UXCamDebugLog.log) of the session folders under root, leaving out the folder
     * of the session being recorded (currentSessionId, may be null).
     */
    public static java.util.List<File> listLogFiles(File root, String currentSessionId) {
        java.util.ArrayList<File> logs = new java.util.ArrayList<>();
        File[] folders = root.listFiles(new DirectoryFilter(0));
        if (folders != null) {
            for (File folder : folders) {
                File log = new File(folder, "UXCamDebugLog.log");
                // A null currentSessionId matches no folder name, so every folder's debug log is
                // included.
                if (!folder.getName().equals(currentSessionId) && log.isFile()) {
                    logs.add(log);
                }
            }
        }
        return logs;
    }

    /**
     * Always removes "override_mobile_data_data_only_setting_" + sessionId. For a non-empty
     * backend id it also removes the key equal to the id, "verification_response_" + id and
     * "verification_cache_session_" + id.hashCode(). Each removal uses apply, which is
     * asynchronous. Without an app context nothing is cleared.
     */
    public static void clearPreferences(String sessionId, String backendId) {
        Context ctx = ProbeInstaller.appContext;
        if (ctx == null) return;

        SharedPreferences prefs = ctx.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE);

        String prefKey = StringUtils.concat("override_mobile_data_data_only_setting_", sessionId);
        if (prefs != null) prefs.edit().remove(prefKey).apply();

        if (backendId != null && !backendId.isEmpty()) {
            if (prefs != null) prefs.edit().remove(backendId).apply();
            String vrKey = "verification_response_".concat(backendId);
            if (prefs != null) prefs.edit().remove(vrKey).apply();
        }

        if (backendId != null && !backendId.isEmpty()) {
            SharedPreferences verifPrefs = ctx.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE);
            // Example: backendId "b1" has hashCode 98*31+49 = 3087, giving key
            // "verification_cache_session_3087". A negative hash puts a minus sign in the key.
            String verifCacheKey = "verification_cache_session_" + backendId.hashCode();
            if (verifPrefs != null) verifPrefs.edit().remove(verifCacheKey).apply();
        }
    }
}
