package app.session;

import android.support.v4.media.session.SessionPaths;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each session's upload manifest, upload_manifest.json in the session folder: the SessionRecord
 * that says what of the session is ready and uploaded and where its cancellation stands. Reads
 * and writes of one session go under its lock from lockFor. A write goes to a temporary file that
 * then replaces the manifest, so a reader never sees half a file.
 */
public final class SessionStore {
    public static final String MANIFEST_NAME = "upload_manifest.json";

    private static final ConcurrentHashMap<String, ReentrantLock> locks = new ConcurrentHashMap<>();

    /**
     * One lock per session id, the same instance on every call. It is reentrant, because a
     * holder may read and write the manifest through the methods below, which take it again.
     */
    public static ReentrantLock lockFor(String sessionId) {
        ReentrantLock lock = locks.get(sessionId);
        if (lock == null) {
            ReentrantLock created = new ReentrantLock();
            lock = locks.putIfAbsent(sessionId, created);
            if (lock == null) {
                lock = created;
            }
        }
        return lock;
    }

    /** The manifest of the session, or null while the SDK has no application context. */
    public static File manifestFile(String sessionId) {
        String folder = SessionPaths.sessionDirectory(sessionId);
        return folder == null ? null : new File(folder, MANIFEST_NAME);
    }

    /** Null when the file is missing or is not a readable manifest. */
    public static SessionRecord readManifest(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return SessionRecord.fromJson(new JSONObject(text));
        } catch (IOException | JSONException e) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("[SESSION_STORE] Manifest unreadable: " + file + ": " + e.getMessage(),
                            Verbose.LogLevel.WARNING, Verbose.LogTag.SESSION_UPLOAD);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        }
    }

    public static void writeManifest(File file, SessionRecord record) throws IOException {
        if (file == null) {
            throw new IOException("No session folder for the manifest");
        }
        File folder = file.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        byte[] bytes;
        try {
            bytes = record.toJson().toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        File temporary = new File(folder, file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temporary)) {
            out.write(bytes);
            out.getFD().sync();
        }
        if (!temporary.renameTo(file)) {
            temporary.delete();
            throw new IOException("Cannot replace " + file);
        }
    }

    /** The session's manifest as it is on disk, or null when there is none. */
    public static SessionRecord loadRecord(String sessionId) {
        ReentrantLock lock = lockFor(sessionId);
        lock.lock();
        try {
            return readManifest(manifestFile(sessionId));
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads the manifest, applies change to it and writes it back, all under the session's lock.
     * Returns false, and changes nothing, when there is no readable manifest.
     */
    public static boolean update(String sessionId, Function1<? super SessionRecord, Unit> change) throws IOException {
        ReentrantLock lock = lockFor(sessionId);
        lock.lock();
        try {
            File file = manifestFile(sessionId);
            SessionRecord record = readManifest(file);
            if (record == null) {
                return false;
            }
            change.invoke(record);
            writeManifest(file, record);
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Applies transformer to the session's manifest under its lock: it gets the stored record, or
     * null when there is none, and what it returns is written back. A null result leaves the
     * manifest as it is. Returns the result.
     */
    public static SessionRecord recover(String sessionId, PlanTransformer transformer) throws IOException {
        return transform(sessionId, manifestFile(sessionId), transformer);
    }

    /** recover, with a failed write logged and answered with null. */
    public static SessionRecord updateManifest(String sessionId, PlanTransformer transformer) {
        try {
            return recover(sessionId, transformer);
        } catch (IOException e) {
            logUnsaved(sessionId, e);
            return null;
        }
    }

    /** updateManifest on the manifest in folder, for a session whose folder is known but not yet registered. */
    public static SessionRecord createRecord(String sessionId, File folder, PlanTransformer transformer) {
        try {
            return transform(sessionId, folder != null ? new File(folder, MANIFEST_NAME) : manifestFile(sessionId), transformer);
        } catch (IOException e) {
            logUnsaved(sessionId, e);
            return null;
        }
    }

    private static SessionRecord transform(String sessionId, File file, PlanTransformer transformer) throws IOException {
        ReentrantLock lock = lockFor(sessionId);
        lock.lock();
        try {
            SessionRecord record = transformer.transform(readManifest(file));
            if (record != null) {
                writeManifest(file, record);
            }
            return record;
        } finally {
            lock.unlock();
        }
    }

    private static void logUnsaved(String sessionId, IOException e) {
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal("[SESSION_STORE] Manifest not saved for " + sessionId + ": " + e.getMessage(),
                        Verbose.LogLevel.WARNING, Verbose.LogTag.SESSION_UPLOAD);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Writes the session's state into its manifest, merged with what is stored (SessionRecord.merge:
     * a cancelled manifest keeps its own state). A failed write is logged.
     */
    public static void save(SampleBuilder session) {
        ReentrantLock lock = lockFor(session.localId);
        lock.lock();
        try {
            File file = manifestFile(session.localId);
            if (file == null) {
                return;
            }
            writeManifest(file, SessionRecord.merge(readManifest(file), session));
        } catch (IOException e) {
            logUnsaved(session.localId, e);
        } finally {
            lock.unlock();
        }
    }
}
