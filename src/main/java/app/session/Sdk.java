/*
 * Persists and reads a per-session crash-recovery journal, session_recovery.json, and supplies the
 * other static helpers the session code shares: exp-Golomb bit coding, bitmap-to-RGB conversion,
 * crash report and occlusion-timeline JSON building, HTTP retry decisions, lazy singletons and log
 * routing. The journal writers (saveCrashData, saveSessionRecovery, clearVideoState,
 * clearRecoveryFilesSafely) take the shared lock, read the current journal through readJournal,
 * merge their fields and write it back with writeJournalAtomically, so two writers cannot
 * interleave a read-modify-write. loadRecoveryData reads under the same lock. The journal's .bak
 * sibling is kept during each swap, and readJournal falls back to it when the primary is missing
 * or empty. Log calls go to logSink when one is set and otherwise, filtered by the core's
 * logLevel, to writeDebugLog.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;

import com.uxcam.screenaction.log.Verbose;

import app.bitstream.BitReader;
import app.capture2.SessionFileFilter;
import app.logging.SessionFileEvent;
import app.logging.ThrowableLogMessage;
import app.occlusion.OcclusionEngine;
import app.probe.ProbeInstaller;
import app.uxcam.SdkBridge;
import app.actions.ScreenActionModule;
import dispatch.HashBuilder;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import uxcam.bridge.UXCamBridge;
import uxcam.playback.TimedQueue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Sdk {
    /**
     * Lazily filled by writeDebugLog from the application context on first use and reused
     * afterwards.
     */
    public static SharedPreferences prefs;
    /**
     * Monitor guarding the recovery journal; clearRecoveryFiles takes no lock itself, so its
     * callers here hold this one around it.
     */
    public static final Object lock = new Object();
    /**
     * Only the first three entries (1, 2, 3) are read, by parseRecoveryData, as the video type
     * codes for raw_h264, mp4 and zip.
     */
    public static final int[] bitIndices = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};

    public static volatile byte[] cachedKeyBytes;
    public static volatile Boolean cachedFlag;
    /**
     * When non-null, the four log methods hand messages here instead of to writeDebugLog.
     */
    public static UXCamBridge logSink;
    public static boolean debugLogReady;

    public static final QualitySettings[] defaultRules = new QualitySettings[]{
            new QualitySettings(0.5d, 0.4d, 0.04d, 10),
            new QualitySettings(0.5d, 0.5d, 0.06d, 8),
            new QualitySettings(1.0d, 0.6d, 0.08d, 6),
            new QualitySettings(1.0d, 0.8d, 0.12d, 5),
            new QualitySettings(0.5d, 0.2d, 0.03d, 10)
    };

    public static final QualitySettings[] filterRules = new QualitySettings[]{
            new QualitySettings(0.5d, 0.4d, 0.04d, 10),
            new QualitySettings(0.5d, 0.5d, 0.06d, 8),
            new QualitySettings(1.0d, 0.6d, 0.08d, 6),
            new QualitySettings(1.0d, 0.8d, 0.12d, 5),
            new QualitySettings(0.5d, 0.2d, 0.03d, 10)
    };

    /**
     * Encrypts input with a public key decoded on every call from the Base64 X.509 text below,
     * using RSA with PKCS#1 v1.5 padding in a single block. Because of that padding the input may
     * be at most the key's modulus length minus 11 bytes; longer input makes doFinal throw
     * IllegalBlockSizeException, which reaches the caller along with the other declared cipher
     * exceptions.
     */
    public static byte[] encryptRsa(byte[] input) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String keyString = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNUf8CVU/4PRJebkLWYKQIMAiN\nl8n/7/F76ExbRAC8B9SxjU+weoDH25P41j3NWAV6K1t3R5Ws7NPre524akdwFqTH\nhJzkFTHpvSqjxfqTbLepDkhInppZDMvpX6INOBGZQwEdaV37QgLp6cgfsK2oRhur\nUGCDTwVQhY8SdO6riQIDAQAB";
        // Base64.DEFAULT skips the embedded newlines, so the key text can stay wrapped.
        byte[] keyBytes = Base64.decode(keyString, Base64.DEFAULT);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        PublicKey key = null;
        try {
            key = KeyFactory.getInstance("RSA").generatePublic(spec);
        }
        catch (NoSuchAlgorithmException e) {
            // KeyFactory.getInstance
            e.printStackTrace();
        }
        catch (InvalidKeySpecException e) {
            // KeyFactory.generatePublic
            e.printStackTrace();
        }
        // A new Cipher is created per call, so concurrent callers share no cipher state.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(input);
    }

    /**
     * Converts a bitmap into packed 8-bit RGB samples, three ints per pixel in row-major order,
     * dropping alpha. The first int array of the returned queue's elements must hold at least
     * width*height*3 entries. Example: ARGB 0xFF336699 becomes 51, 102, 153 at indices 3p, 3p+1
     * and 3p+2 for pixel p.
     */
    public static TimedQueue bitmapToRgb(Bitmap bmp) {
        TimedQueue q = TimedQueue.createBuckets(Integer.parseInt(String.valueOf(bmp.getWidth())), Integer.parseInt(String.valueOf(bmp.getHeight())), PixelFormat.RGB);
        int[] channelBuffer = ((int[][]) q.elements)[0];
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixelBuffer = new int[height * width];
        // Reads all pixels at once with a stride equal to the width, so pixelBuffer is row-major
        // and index p walks it in the same order as the nested loops.
        bmp.getPixels(pixelBuffer, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        int p = 0;
        int byteIdx = 0;
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                int pixel = pixelBuffer[p];
                p++;
                int red = pixel >> 16 & 255;
                int green = pixel >> 8 & 255;
                int blue = pixel & 255;
                channelBuffer[byteIdx] = red;
                int byteIdx2 = byteIdx + 1;
                channelBuffer[byteIdx2] = green;
                int byteIdx3 = byteIdx2 + 1;
                channelBuffer[byteIdx3] = blue;
                byteIdx = byteIdx3 + 1;
            }
        }
        return q;
    }

    /**
     * Runs only the parsed rules whose format is the equality-operator set against a fixed summary
     * with zero counts, flag true and two empty sets; the other rules are only counted in the
     * debug log. Returns true when at least one of those rules rejects that summary, and false
     * when none does or when there are none, because the result is the negation of
     * FilterResult.passed.
     */
    public static boolean passesCrashFilter(JSONArray array) {
        List emptyList = CollectionsKt.emptyList();
        ParsedConfig parsedConfig = new SessionUtils().parseFilters(array);
        List criteria = (List) parsedConfig.criteria;
        ArrayList<FrameSink> crashFilters = new ArrayList<>();
        for (Object element : criteria) {
            if (Intrinsics.areEqual(((FrameSink) element).getFormat(), EqualityOperatorSet.EQUALITY_OPERATORS)) {
                crashFilters.add((FrameSink) element);
            }
        }

        Verbose.LogTag LOG_TAG = Verbose.LogTag.DEFAULT;
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal(
                        "Crash-only filter engine: " + crashFilters.size()
                                + " crash rules (" + (((List) parsedConfig.criteria).size() - crashFilters.size())
                                + " non-crash rules ignored)",
                        Verbose.LogLevel.DEBUG, LOG_TAG);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<Integer> mismatched = new ArrayList<>();
        Set emptySet;
        // The same empty set is passed for both set arguments; the assignment inside the call
        // fills emptySet before its second use.
        SessionSummary context = new SessionSummary(0, 0, true, emptySet = SetsKt.emptySet(), emptySet);

        FilterResult filterResult;
        if (crashFilters.isEmpty()) {
            filterResult = new FilterResult(emptyList, true);
        } else {
            // Track ids of rejecting rules are collected in rule order, duplicates kept, and
            // become the failed list of the result.
            mismatched.clear();
            for (FrameSink filter : crashFilters) {
                if (!filter.accept(context)) {
                    mismatched.add(Integer.valueOf(filter.getTrackId()));
                }
            }
            if (mismatched.isEmpty()) {
                filterResult = new FilterResult(emptyList, true);
            } else {
                List failedRules = CollectionsKt.toList(mismatched);
                filterResult = new FilterResult(failedRules, false);
            }
        }

        return !filterResult.passed;
    }

    /**
     * Returns the current session's id from the lifecycle state store, or null when there is no
     * lifecycle instance or the id is null or empty, so callers only ever see a non-empty id or
     * null.
     */
    public static String getSessionId() {
        String sessionId = null;
        SessionLifecycle manager = SessionLifecycle.instance;
        if (manager != null) {
            sessionId = manager.stateStore.getValue().getId();
        }
        if (sessionId != null && !sessionId.isEmpty()) {
            return sessionId;
        }
        return null;
    }

    /**
     * Maps an unsigned exp-Golomb code number to a signed value: odd codes become positive and
     * even codes negative, with magnitude (v+1)/2 rounded down. Traced: v=1 gives 1*(0+1)=1, v=2
     * gives -1*(1+0)=-1, v=3 gives 2, v=4 gives -2, and v=0 gives -1*0=0.
     */
    public static int readSignedExpGolomb(BitReader reader) {
        int value = readExpGolombValue(reader);
        int sign = (value & 1) == 1 ? 1 : -1;
        return sign * ((value >> 1) + (value & 1));
    }

    /**
     * Decodes an unsigned exp-Golomb value: it counts leading 0 bits (the loop's readBit also
     * consumes the terminating 1), then reads that many bits as an offset added to 2^n-1. Example:
     * the bits 0 0 1 0 1 give n=2, base 3, offset 01=1, result 4. A leading 1 bit returns 0
     * without reading more.
     */
    public static int readExpGolombValue(BitReader reader) {
        int leadingZeros = 0;
        // At most 31 leading zero bits are counted.
        while (reader.readBit() == 0 && leadingZeros < 31) {
            leadingZeros++;
        }
        if (leadingZeros > 0) {
            long base = (1 << leadingZeros) - 1;
            return (int) (base + reader.readBits(leadingZeros));
        }
        return 0;
    }

    /**
     * Encodes value as unsigned exp-Golomb, the inverse of readExpGolombValue: lower tracks 2^n-1
     * while n grows until value falls below 2^(n+1)-1, then it writes n zeros, a 1 and value-lower
     * in n bits. Example value=4: the interval ends are 1, 3 and 7, so n=2, lower=3, offset 1, and
     * the bits are 0 0 1 0 1.
     */
    public static void writeExpGolombValue(TextDetectionCallback writer, int value) {
        int bitLength = 0;
        int lower = 0;
        while (true) {
            if (bitLength >= 15) {
                bitLength = 0;
                break;
            }
            int currentInterval = (1 << bitLength) + lower;
            if (value < currentInterval) {
                break;
            }
            lower = currentInterval;
            bitLength++;
        }
        int offset = value - lower;
        writer.writeBits(0, bitLength);
        writer.writeBit(1);
        writer.writeBits(offset, bitLength);
    }

    /**
     * Writes the low count bits of value most significant first, one writeBit per bit; count 0
     * writes nothing. Example: value=5 with count=3 writes 1, 0, 1.
     */
    public static void writeBits(TextDetectionCallback writer, long value, int count) {
        for (int i = 0; i < count; i++) {
            int shift = count - i - 1;
            int bit = (int) (value >> shift) & 1;
            writer.writeBit(bit);
        }
    }

    // Writes to a temp file and keeps the previous journal as .bak until the rename succeeds.
    public static void writeJournalAtomically(File file, String content) {
        // Any failure, checked or not, leaves through rethrow unchanged, so callers see the
        // original IOException even though none is declared.
        try {
            File directory = file.getParentFile();
            // A bare file name has no parent directory to stage in, so it is rejected before
            // anything is written.
            if (directory == null) {
                throw new IOException("Recovery journal destination has no parent: " + file.getAbsolutePath());
            }
            // A failed mkdirs is only logged; createTempFile below then throws if the directory is
            // still missing.
            if (!directory.exists() && !directory.mkdirs()) {
                Verbose.debugW(new SessionFileEvent(directory, 13), Verbose.LogTag.SESSION_UPLOAD);
            }
            // The staging file sits in the same directory as the target, so the later renameTo
            // moves it within one directory and one file system.
            File stagingFile = File.createTempFile(file.getName(), ".tmp", directory);
            try (FileOutputStream out = new FileOutputStream(stagingFile)) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
                out.flush();
                try {
                    // Forces the bytes to storage before the swap, so the renamed journal is less
                    // likely to be empty or partial after a power loss.
                    out.getFD().sync();
                }
                catch (IOException ignored) {
                    // Sync is best-effort.
                }
            }

            // The backup name is fixed rather than built from file's name;
            // selectJournalFileForRead looks for the same name.
            File backupFile = new File(directory, "session_recovery.json.bak");
            // A stale backup from an earlier write is removed first so the current journal can
            // take its place.
            if (backupFile.exists() && !backupFile.delete()) {
                Verbose.debugW(new SessionFileEvent(backupFile, 14), Verbose.LogTag.SESSION_UPLOAD);
            }
            // From here until the next rename the journal exists only as the .bak file; if moving
            // it aside fails, the staging copy is dropped and nothing on disk changes.
            if (file.exists() && !file.renameTo(backupFile)) {
                deleteFileQuietly(stagingFile);
                throw new IOException("Failed to back up recovery journal: " + file.getAbsolutePath());
            }
            // If the staging file cannot take the journal's name, the backup is moved back so the
            // previous content stays readable, and the write fails with an IOException.
            if (!stagingFile.renameTo(file)) {
                if (backupFile.exists() && !file.exists()) {
                    backupFile.renameTo(file);
                }
                deleteFileQuietly(stagingFile);
                throw new IOException("Failed to rename recovery journal into place: " + file.getAbsolutePath());
            }
            // After a successful swap the backup is no longer needed; a failed delete is only
            // logged, and the next write removes it before renaming.
            if (backupFile.exists() && !backupFile.delete()) {
                Verbose.debugW(new SessionFileEvent(backupFile, 15), Verbose.LogTag.SESSION_UPLOAD);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Records crash data in the current session's journal and returns the merged journal parsed as
     * a RemuxSession. It returns null when crash handling is disabled, there is no lifecycle or
     * snapshot, the local session id is empty, or any step fails, in which case the error is
     * logged. A null filterCancelled removes the stored flag instead of writing false.
     */
    public static RemuxSession saveCrashData(JSONObject crashData, Boolean filterCancelled) {
        boolean crashHandlingEnabled = true;
        try {
            crashHandlingEnabled = getCore().getTimelineStore().getConfig().isCrashHandlingEnabled();
        }
        catch (Throwable th) {
            // Crash handling stays enabled when the config cannot be read.
        }
        if (!crashHandlingEnabled) {
            return null;
        }
        // Held across read, merge and write so another journal writer cannot interleave and lose
        // fields.
        synchronized (lock) {
            try {
                SessionLifecycle mgr = SessionLifecycle.instance;
                SessionRef snapshot = mgr != null ? mgr.snapshot() : null;
                if (snapshot != null && !snapshot.localSessionId.isEmpty()) {
                    File sessionDir = new File(android.support.v4.media.session.SessionPaths.sessionDirectory(snapshot.localSessionId));
                    File file = new File(sessionDir, "session_recovery.json");
                    JSONObject recoveryJson = readJournal(file);
                    long now = System.currentTimeMillis();
                    recoveryJson.put("localSessionId", snapshot.localSessionId);
                    recoveryJson.put("backendSessionId", snapshot.backendSessionId);
                    recoveryJson.put("crashData", crashData);
                    if (filterCancelled != null) {
                        recoveryJson.put("crashFilterCancelled", filterCancelled.booleanValue());
                    } else {
                        recoveryJson.remove("crashFilterCancelled");
                    }
                    recoveryJson.put("crashedAt", now);
                    // createdAt keeps the first value ever written, while crashedAt and updatedAt
                    // take the current time on every call.
                    recoveryJson.put("createdAt", recoveryJson.optLong("createdAt", now));
                    recoveryJson.put("updatedAt", now);
                    boolean suppressVideo = false;
                    boolean dataEncrypted;
                    try {
                        // If reading either setting throws, dataEncrypted becomes true;
                        // suppressVideo stays false when the first read fails.
                        suppressVideo = getCore().sdkState.screenVideoEnabled;
                        try {
                            dataEncrypted = getCore().recordingConfig.zipData;
                        }
                        catch (Throwable th) {
                            dataEncrypted = true;
                        }
                    }
                    catch (Throwable th) {
                        dataEncrypted = true;
                    }
                    // hasVideo only ever turns on here: a journal that already says true keeps it
                    // even when screen video is now off.
                    recoveryJson.put("hasVideo", suppressVideo || recoveryJson.optBoolean("hasVideo", false));
                    recoveryJson.put("dataEncrypted", dataEncrypted);
                    writeJournalAtomically(file, recoveryJson.toString());
                    return parseRecoveryData(recoveryJson);
                }
                return null;
            }
            catch (Throwable e) {
                Verbose.debugE(new ThrowableLogMessage(e, 10), Verbose.LogTag.SESSION_UPLOAD);
                return null;
            }
        }
    }

    /**
     * Double-checked lazy creation: the unlocked read serves the common case, and the second read
     * under instanceLock makes sure only one StartStateStore is created when threads race.
     */
    public static StartStateStore getUploadTracker() {
        StartStateStore instance = StartStateStore.instance;
        if (instance == null) {
            ReentrantLock lock = StartStateStore.instanceLock;
            lock.lock();
            try {
                instance = StartStateStore.instance;
                if (instance == null) {
                    instance = new StartStateStore();
                    StartStateStore.instance = instance;
                }
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    /**
     * Returns the parsed journal of a session directory, or null when the directory is null,
     * neither the journal nor its .bak exists, or reading or parsing fails (logged). Checking both
     * files lets readJournal recover from the backup when only the .bak survived.
     */
    public static RemuxSession loadRecoveryData(File sessionDir) {
        if (sessionDir == null) {
            return null;
        }
        try {
            synchronized (lock) {
                File primary = new File(sessionDir, "session_recovery.json");
                File backup = new File(sessionDir, "session_recovery.json.bak");
                if (primary.exists() || backup.exists()) {
                    return parseRecoveryData(readJournal(primary));
                }
                return null;
            }
        } catch (Throwable e) {
            Verbose.debugE(new RecoveryFailureMessage(e, sessionDir, 1),
                    Verbose.LogTag.SESSION_UPLOAD);
            return null;
        }
    }

    /**
     * Deletes the journal, its backup and any files in the directory that the SessionFileFilter
     * built with 7 accepts. Each failed delete is logged, and the remaining deletes still run.
     */
    public static void clearRecoveryFiles(File sessionDir) {
        File file = new File(sessionDir, "session_recovery.json");
        if (file.exists()) {
            if (!file.delete()) {
                Verbose.debugW(new SessionFileEvent(file, 11), Verbose.LogTag.SESSION_UPLOAD);
            }
        }

        File backup = new File(sessionDir, "session_recovery.json.bak");
        if (backup.exists()) {
            if (!backup.delete()) {
                Verbose.debugW(new SessionFileEvent(backup, 12), Verbose.LogTag.SESSION_UPLOAD);
            }
        }

        // listFiles returns null when the directory does not exist or cannot be read, hence the
        // null check.
        File[] staleTmpFiles = sessionDir.listFiles(new SessionFileFilter(7));
        if (staleTmpFiles != null) {
            for (File staleTmp : staleTmpFiles) {
                deleteFileQuietly(staleTmp);
            }
        }
    }

    /**
     * Locked wrapper around clearRecoveryFiles; any Throwable is logged and swallowed.
     */
    public static void clearRecoveryFilesSafely(File sessionDir) {
        try {
            synchronized (lock) {
                clearRecoveryFiles(sessionDir);
            }
        } catch (Throwable e) {
            Verbose.debugE(new ThrowableLogMessage(e, 11), Verbose.LogTag.SESSION_UPLOAD);
        }
    }

    /**
     * Merges video state into the journal beside videoFile. Nothing happens for a null or empty
     * local id or a null video file. backendSessionId is written only when non-empty, so a blank
     * one never overwrites a stored value. Any failure, including the write, is logged under the
     * screen recording tag and swallowed.
     */
    public static void saveSessionRecovery(String localSessionId, String backendSessionId, File videoFile,
                                           boolean completed, int videoType, boolean targetEncrypted) {
        if (localSessionId == null || localSessionId.isEmpty() || videoFile == null) {
            return;
        }
        synchronized (lock) {
            try {
                File sessionDir = videoFile.getParentFile();
                // A video file given without a parent path falls back to the session directory
                // derived from the local id.
                if (sessionDir == null) {
                    sessionDir = new File(android.support.v4.media.session.SessionPaths.sessionDirectory(localSessionId));
                }
                File file = new File(sessionDir, "session_recovery.json");
                JSONObject json = readJournal(file);
                long now = System.currentTimeMillis();
                json.put("localSessionId", localSessionId);
                if (backendSessionId != null && !backendSessionId.isEmpty()) {
                    json.put("backendSessionId", backendSessionId);
                }
                json.put("createdAt", json.optLong("createdAt", now));
                json.put("updatedAt", now);
                json.put("hasVideo", true);
                json.put("videoPath", videoFile.getName());
                // videoType 0 is treated as 2 (mp4); 1, 2 and 3 map to raw_h264, mp4 and zip, the
                // same names parseRecoveryData matches. Any other value reaches throw null, whose
                // NullPointerException the catch below logs, so the journal is left unwritten.
                if (videoType == 0) {
                    videoType = 2;
                }
                String videoTypeStr;
                if (videoType != 1) {
                    if (videoType != 2) {
                        if (videoType != 3) {
                            throw null;
                        }
                        videoTypeStr = "zip";
                    } else {
                        videoTypeStr = "mp4";
                    }
                } else {
                    videoTypeStr = "raw_h264";
                }
                json.put("videoType", videoTypeStr);
                json.put("videoCompleted", completed);
                json.put("videoTargetEncrypted", targetEncrypted);
                writeJournalAtomically(file, json.toString());
            } catch (Throwable e) {
                Verbose.debugE(new ThrowableLogMessage(e, 8), Verbose.LogTag.SCREEN_RECORDING);
            }
        }
    }

    /**
     * Deletes f if present; a failed delete is logged and never thrown.
     */
    public static void deleteFileQuietly(File f) {
        if (f.exists()) {
            if (!f.delete()) {
                Verbose.debugW(new SessionFileEvent(f, 16), Verbose.LogTag.SESSION_UPLOAD);
            }
        }
    }

    /**
     * Returns the path of video.mp4 inside the session directory, creating the directory but not
     * the file. A null or empty id falls back to the current session id, and to an empty id when
     * there is none.
     */
    public static File getVideoFile(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) {
            sessionId = getSessionId();
            if (sessionId == null) {
                sessionId = "";
            }
        }
        File sessionDir = new File(android.support.v4.media.session.SessionPaths.sessionDirectory(sessionId));
        if (!sessionDir.exists()) {
            sessionDir.mkdirs();
        }
        return new File(sessionDir, "video.mp4");
    }

    /**
     * Removes the video fields from the journal. When the journal holds no crashData, all recovery
     * files are deleted instead; otherwise the crash record is kept with hasVideo false. Failures
     * are logged and swallowed.
     */
    public static void clearVideoState(String localSessionId) {
        if (localSessionId == null || localSessionId.isEmpty()) {
            return;
        }
        try {
            File sessionDir = new File(android.support.v4.media.session.SessionPaths.sessionDirectory(localSessionId));
            File recoveryFile = new File(sessionDir, "session_recovery.json");
            synchronized (lock) {
                JSONObject json = readJournal(recoveryFile);
                if (!json.has("crashData")) {
                    clearRecoveryFiles(sessionDir);
                    return;
                }

                json.remove("videoPath");
                json.remove("videoType");
                json.remove("videoCompleted");
                json.remove("videoTargetEncrypted");
                json.put("hasVideo", false);
                json.put("updatedAt", System.currentTimeMillis());
                writeJournalAtomically(recoveryFile, json.toString());
            }
        }
        catch (Throwable e) {
            Verbose.debugE(new ThrowableLogMessage(e, 9), Verbose.LogTag.SESSION_UPLOAD);
        }
    }

    /**
     * Builds a RemuxSession from journal JSON with defaults for missing keys: dataEncrypted and
     * videoTargetEncrypted default to true, videoCompleted to false, the ids and videoPath to
     * null, and filterCancelled to null when its key is absent.
     */
    public static RemuxSession parseRecoveryData(JSONObject json) {
        JSONObject crashData = json.optJSONObject("crashData");
        Boolean filterCancelled = json.has("crashFilterCancelled") ? Boolean.valueOf(json.optBoolean("crashFilterCancelled", false)) : null;
        String localSessionId = json.optString("localSessionId", null);
        String backendSessionId = json.optString("backendSessionId", null);
        json.optLong("crashedAt", 0L);
        json.optLong("createdAt", System.currentTimeMillis());
        json.optBoolean("hasVideo", false);
        boolean dataEncrypted = json.optBoolean("dataEncrypted", true);
        String videoPath = json.optString("videoPath", null);
        String videoTypeStr = json.optString("videoType", null);
        int videoType;
        // Unknown or missing video types fall back to mp4 (2).
        found: {
            // Each of the codes 1, 2 and 3 from bitIndices is turned back into its name and
            // compared case-insensitively; the first match leaves the block with that code.
            // Example: "ZIP" ends at code 3, while "webm" or a missing value falls through to 2.
            if (videoTypeStr != null) {
                int[] candidates = new int[3];
                System.arraycopy(bitIndices, 0, candidates, 0, 3);
                for (int index = 0; index < 3; index++) {
                    videoType = candidates[index];
                    String typeName;
                    if (videoType != 1) {
                        if (videoType != 2) {
                            if (videoType != 3) {
                                throw null;
                            }
                            typeName = "zip";
                        } else {
                            typeName = "mp4";
                        }
                    } else {
                        typeName = "raw_h264";
                    }
                    if (typeName.equalsIgnoreCase(videoTypeStr)) {
                        break found;
                    }
                }
            }
            videoType = 2;
        }
        boolean sessionCompleted = json.optBoolean("videoCompleted", false);
        boolean videoTargetEncrypted = json.optBoolean("videoTargetEncrypted", true);
        json.optLong("updatedAt", System.currentTimeMillis());
        return new RemuxSession(
                localSessionId, backendSessionId, crashData, filterCancelled, dataEncrypted, videoPath,
                videoType, sessionCompleted, videoTargetEncrypted);
    }

    /**
     * Clears the canvas to opaque black, then draws the frame's bitmap unscaled when it already
     * matches width x height, or otherwise stretched to fill exactly width x height without
     * keeping the aspect ratio. Example: a 540x960 bitmap on a 1080x1920 target is scaled by 2 in
     * each direction. A null or recycled bitmap leaves just the black fill.
     */
    public static void drawScaledBitmap(FramePacket frame, Canvas canvas, int width, int height) {
        canvas.drawColor(0xFF000000);
        Bitmap bitmap = frame.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            if (bw == width && bh == height) {
                canvas.drawBitmap(bitmap, 0f, 0f, null);
            } else {
                canvas.drawBitmap(bitmap, new Rect(0, 0, bw, bh), new RectF(0f, 0f, width, height), null);
            }
        }
    }

    /**
     * Returns the current network stats snapshot, or null when SdkFlags.enabled is off. When
     * totalCallCount is 0 it returns a new object holding only that count. A snapshot lacking the
     * key is returned as is after a warning is logged.
     */
    public static JSONObject buildPreUploadData() throws JSONException {
        JSONObject data = NetworkStatsRecorder.stats.getSnapshot();
        if (!SdkFlags.enabled) {
            return null;
        }

        String keyName = "totalCallCount";
        if (!data.has(keyName)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("site_of_error", "PreUploadConditionChecker");
            // Only #method# is substituted, so the message keeps the literal #status# prefix.
            logWarning("[#status#] #method#".replace("#method#", "Key { " + keyName + " } was not found in the data to be sent."), params);
        } else {
            int callCount = data.getInt("totalCallCount");
            if (callCount == 0) data = new JSONObject().put("totalCallCount", callCount);
        }
        return data;
    }

    public static int hashInts(int i, int i2) {
        return HashBuilder.combine(i, i2, 31);
    }

    public static int hashIntAndString(int i, String str) {
        return io.flutter.view.e_2.d(i, 31, str);
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so i=0 with true gives 1231*31 =
     * 38161.
     */
    public static int hashIntAndBoolean(int i, boolean z) {
        return (Boolean.hashCode(z) + i) * 31;
    }

    /**
     * Long.hashCode folds the high and low 32 bits together with xor; j=5 with i=2 gives (5+2)*31
     * = 217.
     */
    public static int hashLongAndInt(long j, int i) {
        return (Long.hashCode(j) + i) * 31;
    }

    /**
     * Lazily builds the process-wide SessionComponents with double-checked locking on
     * instanceLock. The OcclusionEngine and ScreenActionModule singletons it needs are also
     * created here when missing, under the same lock, so the first getCore call fixes which
     * instances the components hold.
     */
    public static SessionComponents getCore() {
        SessionComponents session = SessionComponents.instance;
        if (session == null) {
            ReentrantLock lock = SessionComponents.instanceLock;
            lock.lock();
            try {
                session = SessionComponents.instance;
                if (session == null) {
                    if (OcclusionEngine.instance == null) {
                        OcclusionEngine.instance = new OcclusionEngine();
                    }
                    OcclusionEngine engine = OcclusionEngine.instance;
                    Intrinsics.checkNotNull(engine);

                    if (ScreenActionModule.instance == null) {
                        ScreenActionModule.instance = new ScreenActionModule();
                    }
                    ScreenActionModule helper = ScreenActionModule.instance;
                    Intrinsics.checkNotNull(helper);

                    session = new SessionComponents(engine, helper);
                    SessionComponents.instance = session;
                }
            } finally {
                lock.unlock();
            }
        }
        return session;
    }

    /**
     * With skipRemux a raw H.264 track goes to the file AppLifecycleEvent derives from output,
     * instead of an MP4. A file that cannot be resolved fails here rather than at the first frame.
     */
    public static VideoSink createVideoOutput(EncoderConfig config, boolean skipRemux) throws IOException {
        File output = config.outputFile;
        File outputDir = output.getParentFile();
        // Missing parent directories are created before either writer opens its file; a bare file
        // name has no parent and skips this step.
        if (outputDir != null && !outputDir.exists()) {
            outputDir.mkdirs();
        }

        if (skipRemux) {
            File h264File = AppLifecycleEvent.getH264OutputFile(output);
            if (h264File == null) {
                throw new IOException("Failed to resolve raw H264 output file for crash-safe mode");
            }
            return new VideoTrackWriter(h264File, config.width, config.height, config.frameRate);
        }
        return new Mp4Muxer(output);
    }

    /**
     * Builds a log record and queues it on the gesture tracker's log writer. This happens only
     * when an application context exists, the enableDebugLog preference is true (the default when
     * unset) and that writer is non-null. Only the three caught error types are swallowed;
     * anything else propagates to the log method that called it.
     */
    public static void writeDebugLog(String level, String message, Map payload) {
        try {
            Context context = ProbeInstaller.appContext;
            if (context != null) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences("UXCamLog", 0);
                }
                SharedPreferences prefs = Sdk.prefs;
                if (prefs.getBoolean("enableDebugLog", true)) {
                    DebugLogBuilder logBuilder = new DebugLogBuilder(context);
                    EventRecord record = logBuilder.build(message, level, payload);
                    SessionComponents session = SessionComponents.instance;
                    ActivityInstrumenter instrumenter = (ActivityInstrumenter) getCore().createGestureTracker().logWriter;
                    if (instrumenter != null) {
                        SdkLogLevel severity = SdkLogLevel.DEBUG;
                        try {
                            // valueOf needs the exact constant name; the log methods here pass
                            // DEBUG, INFO, ERROR or WARNING.
                            severity = SdkLogLevel.valueOf(level);
                        } catch (IllegalArgumentException e) {
                            // Unknown level names are logged as DEBUG.
                        }
                        instrumenter.enqueueEvent(record.toString(), severity);
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException | ConcurrentModificationException |
                 OutOfMemoryError e) {
            e.getMessage();
        }
    }

    /**
     * Sends the message to logSink when one is set, replacing null attributes with an empty map.
     * Otherwise it writes through writeDebugLog only when the core's logLevel is 4, the one level
     * that enables every kind of message. The getCore call creates the core if it does not exist
     * yet, and attributes reach writeDebugLog as given, possibly null.
     */
    public static void logDebug(String message, HashMap attributes) {
        UXCamBridge bridge = logSink;
        if (bridge != null) {
            if (attributes != null) {
                bridge.logMessage(SdkLogLevel.DEBUG, message, attributes);
            } else {
                bridge.logMessage(SdkLogLevel.DEBUG, message, new HashMap());
            }
        } else {
            SessionComponents session = SessionComponents.instance;
            if (getCore().logLevel == 4) {
                writeDebugLog("DEBUG", message, attributes);
            }
        }
    }

    /**
     * Same routing as logDebug; without a sink, INFO is written for logLevel 3 or 4.
     */
    public static void logInfo(String message, HashMap attributes) {
        UXCamBridge bridge = logSink;
        if (bridge != null) {
            if (attributes != null) {
                bridge.logMessage(SdkLogLevel.INFO, message, attributes);
            } else {
                bridge.logMessage(SdkLogLevel.INFO, message, new HashMap());
            }
        } else {
            SessionComponents session = SessionComponents.instance;
            if (getCore().logLevel == 3 || getCore().logLevel == 4) {
                writeDebugLog("INFO", message, attributes);
            }
        }
    }

    /**
     * Same routing as logDebug; without a sink, ERROR is written for logLevel 1 or 4, and levels 2
     * and 3 drop it.
     */
    public static void logError(String message, HashMap attributes) {
        UXCamBridge bridge = logSink;
        if (bridge != null) {
            if (attributes != null) {
                bridge.logMessage(SdkLogLevel.ERROR, message, attributes);
            } else {
                bridge.logMessage(SdkLogLevel.ERROR, message, new HashMap());
            }
        } else {
            SessionComponents session = SessionComponents.instance;
            if (getCore().logLevel == 1 || getCore().logLevel == 4) {
                writeDebugLog("ERROR", message, attributes);
            }
        }
    }

    /**
     * Same routing as logDebug; without a sink, WARNING is written for logLevel 2 or 4.
     */
    public static void logWarning(String message, HashMap attributes) {
        UXCamBridge bridge = logSink;
        if (bridge != null) {
            if (attributes != null) {
                bridge.logMessage(SdkLogLevel.WARNING, message, attributes);
            } else {
                bridge.logMessage(SdkLogLevel.WARNING, message, new HashMap());
            }
        } else {
            SessionComponents session = SessionComponents.instance;
            if (getCore().logLevel == 2 || getCore().logLevel == 4) {
                writeDebugLog("WARNING", message, attributes);
            }
        }
    }

    /**
     * Null-safe on the left only: a null a gives false even when b is also null, and a non-null a
     * with a null b gives false through equals.
     */
    public static boolean isEqual(String a, String b) {
        return a != null && a.equals(b);
    }

    /**
     * Builds a tree node named by activityNameMap's entry for the given element, or null when that
     * element is unmapped. It recursively adds one child for each element of fragments whose
     * SdkBridge lookup returns non-null, using the list from that lookup as the next level down.
     * Elements whose lookup returns null are left out of the tree entirely.
     */
    public static SessionPayload buildFragmentTree(List<q0.v_2> fragments, q0.v_2 activity, HashMap<q0.v_2, String> activityNameMap) {
        SessionPayload nodeObj = new SessionPayload();
        nodeObj.name = activityNameMap.get(activity);
        ArrayList<SessionPayload> childData = new ArrayList<>();
        for (q0.v_2 childFragment : fragments) {
            SessionComponents session = SessionComponents.instance;
            getCore().getMetadataProvider();
            q0.J_2 fragmentData = SdkBridge.getChildFragmentManagerSafely(childFragment);
            if (fragmentData != null) {
                List fragmentList = fragmentData.c.j();
                Intrinsics.checkNotNullExpressionValue(fragmentList, "getFragments(...)");
                childData.add(buildFragmentTree(fragmentList, childFragment, activityNameMap));
            }
        }
        nodeObj.children = childData;
        return nodeObj;
    }

    // Computes a log tag limited to 23 characters; the result is not used.
    public static final void checkLogTag(FragmentHelper helper) {
        // Anonymous classes keep the last 23 characters of their full name; other classes keep the
        // first 23 of their simple name.
        if (!FragmentHelper.class.isAnonymousClass()) {
            String simpleName = FragmentHelper.class.getSimpleName();
            if (simpleName.length() > 23) {
                Intrinsics.checkNotNullExpressionValue(simpleName.substring(0, 23), "substring(...)");
                return;
            }
        } else {
            String fullName = FragmentHelper.class.getName();
            if (fullName.length() > 23) {
                Intrinsics.checkNotNullExpressionValue(fullName.substring(fullName.length() - 23, fullName.length()), "substring(...)");
                return;
            }
        }
    }

    /**
     * Reads the journal, preferring a non-empty primary and otherwise its .bak through
     * selectJournalFileForRead. It returns an empty JSONObject when neither file exists, so
     * callers can always merge into the result. I/O and JSON parse errors are rethrown unchanged.
     */
    public static JSONObject readJournal(File file) {
        try {
            File fileToRead = selectJournalFileForRead(file);
            if (!fileToRead.exists()) {
                return new JSONObject();
            }
            return new JSONObject(readUtf8(fileToRead));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Falls back to the .bak journal when the primary one is missing or empty, restoring it when possible.
    private static File selectJournalFileForRead(File file) {
        // A non-empty primary always wins, even when a backup also exists.
        if (file.exists() && file.length() > 0) {
            return file;
        }

        File parent = file.getParentFile();
        if (parent != null) {
            File backup = new File(parent, "session_recovery.json.bak");
            if (backup.exists() && backup.length() != 0) {
                // An empty primary is deleted and the backup renamed into its place, so later
                // writes start from the restored file.
                if (file.exists() && file.length() == 0) {
                    if (file.delete() && backup.renameTo(file)) {
                        return file;
                    }
                }

                // With no primary at all the backup is promoted the same way; if a rename fails,
                // the backup is read where it lies.
                if (!file.exists() && backup.renameTo(file)) {
                    return file;
                }
                return backup;
            }
        }
        // With no usable backup the primary is returned as is, and readJournal treats a missing
        // one as empty JSON.
        return file;
    }

    /**
     * Reads the whole file as UTF-8 in 8192-char chunks; the builder starts with the file length
     * capped at 8192 and grows for larger files.
     */
    private static String readUtf8(File file) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            char[] buffer = new char[8192];
            StringBuilder content = new StringBuilder((int) Math.min(file.length(), 8192L));
            int read;
            while ((read = reader.read(buffer)) != -1) {
                content.append(buffer, 0, read);
            }
            return content.toString();
        }
    }

    /**
     * Turns a crash snapshot into the report JSON. crashedThread is the first captured thread, so
     * an empty thread list makes CollectionsKt.first throw NoSuchElementException. That error,
     * like every other one here, leaves through rethrow unchanged.
     */
    public static JSONObject buildCrashReport(CrashReport crashSnapshot) {
        try {
            JSONObject crashReport = new JSONObject();
            ArrayList threads = crashSnapshot.threads;
            crashReport.put("crashedThread", threadToJSONObject((ThreadEvidence) CollectionsKt.first(threads)));
            JSONArray exceptionsArray = new JSONArray();
            ArrayList caughtExceptions = crashSnapshot.caughtExceptions;
            for (CaughtException caughtException : (ArrayList<CaughtException>) caughtExceptions) {
                Intrinsics.checkNotNullParameter(caughtException, "caughtException");
                JSONObject crashJsonObject = new JSONObject();
                crashJsonObject.put("UnhandledExceptionName", caughtException.name);
                crashJsonObject.put("UnhandledExceptionReason", caughtException.reason);
                JSONArray stackJSONArray = new JSONArray();
                // At most 100 call stack lines are kept per exception; once the 100th (index 99)
                // is written the marker line is added and the loop stops, so a stack of exactly
                // 100 lines also gets the marker.
                int stackIndex = 0;
                for (Object stackLine : caughtException.callStack) {
                    int stackIndex2 = stackIndex + 1;
                    // Guards against the int index wrapping negative after overflow.
                    if (stackIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    stackJSONArray.put((String) stackLine);
                    if (stackIndex >= 99) {
                        stackJSONArray.put("---BACKTRACE STOPPED AT 100 ENTRIES---");
                        break;
                    }
                    stackIndex = stackIndex2;
                }
                crashJsonObject.put("UnhandledExceptionCallStack", stackJSONArray);
                exceptionsArray.put(crashJsonObject);
            }
            crashReport.put("crashExceptions", exceptionsArray);
            crashReport.put("screen", crashSnapshot.screen);
            JSONArray threadsArray = new JSONArray();
            for (ThreadEvidence threadEvidence : (ArrayList<ThreadEvidence>) threads) {
                threadsArray.put(threadToJSONObject(threadEvidence));
            }
            crashReport.put("threads", threadsArray);
            // crashedThread-TopOfStack is the first line of the first exception with a non-empty
            // call stack, or an empty string when no exception has one.
            Iterator it = caughtExceptions.iterator();
            Object next = null;
            while (true) {
                if (it.hasNext()) {
                    Object next2 = it.next();
                    if (!((CaughtException) next2).callStack.isEmpty()) {
                        next = next2;
                        break;
                    }
                } else {
                    break;
                }
            }
            CaughtException caughtException2 = (CaughtException) next;
            crashReport.put("crashedThread-TopOfStack", (caughtException2 == null ? null : CollectionsKt.first(caughtException2.callStack)) == null ? "" : (String) CollectionsKt.first(caughtException2.callStack));
            crashReport.put("time", crashSnapshot.time);
            return crashReport;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Writes title, state and the backtrace frames in their list order; a null thread fails the
     * Kotlin null check and is rethrown.
     */
    public static final JSONObject threadToJSONObject(ThreadEvidence threadEvidence) {
        try {
            Intrinsics.checkNotNullParameter(threadEvidence, "thread");
            JSONObject threadJsonObject = new JSONObject();
            threadJsonObject.put("title", threadEvidence.threadName);
            threadJsonObject.put("state", threadEvidence.threadState);
            JSONArray stackJsonArray = new JSONArray();
            for (String backtrace : (ArrayList<String>) threadEvidence.frames) {
                stackJsonArray.put(backtrace);
            }
            threadJsonObject.put("backtrace", stackJsonArray);
            return threadJsonObject;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Maps an HTTP status and an optional Retry-After value to a result. 2xx, 404 and 410 give
     * EmptyRecord, and 401 and 403 give a RetryResult with no delay. 408, 425, 429 and 5xx give a
     * RetryResult whose delay comes from Retry-After. Every other code gives CancelRejected.
     */
    public static RecordingMarker resolveRetryPolicy(int i, String str) {
        if ((200 <= i && i < 300) || i == 404 || i == 410) {
            return EmptyRecord.INSTANCE;
        }
        if (i == 401 || i == 403) {
            return new RetryResult(0L, io.flutter.view.e_2.f(i, "HTTP "), 4);
        }
        if (i == 408 || i == 425 || i == 429 || (500 <= i && i < 600)) {
            String status = io.flutter.view.e_2.f(i, "HTTP ");
            // Retry-After is either delta-seconds or an HTTP date.
            Long seconds = str != null ? StringsKt.toLongOrNull(str) : null;
            long delayMs;
            if (seconds != null) {
                // Delta-seconds are clamped to 0..604800 (seven days) and turned into
                // milliseconds: "120" gives 120000, "-5" gives 0 and "999999" gives 604800000.
                delayMs = RangesKt.coerceIn(seconds.longValue(), 0L, 604800L) * 1000;
            } else {
                Object parsed;
                try {
                    // A null header parses the empty string, which throws, so the delay falls back
                    // to 0; a date already in the past also gives 0. A new formatter per call
                    // keeps SimpleDateFormat, which is not thread-safe, from being shared.
                    Date date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(str == null ? "" : str);
                    long untilDate = (date != null ? date.getTime() : 0L) - System.currentTimeMillis();
                    parsed = untilDate < 0L ? 0L : untilDate;
                } catch (Throwable e) {
                    parsed = ResultKt.createFailure(e);
                }
                Long fallback = 0L;
                delayMs = ((Number) (parsed instanceof kotlin.Result.Failure ? fallback : parsed)).longValue();
            }
            return new RetryResult(delayMs, status, 2);
        }
        return new CancelRejected(io.flutter.view.e_2.f(i, "HTTP "));
    }

    /**
     * Groups timeline events by screen name into one JSON array per screen. Each entry holds t, s
     * and tg, the active intervals under a and, only when non-empty, the exclusions under x. Each
     * screen name appears once as a key, however many events share it.
     */
    public static JSONObject buildEventJson(List<TimelineOcclusionPayload> events) throws JSONException {
        JSONObject metaJson = new JSONObject();
        for (TimelineOcclusionPayload event : events) {
            String screenName = event.screenName;
            List exclusions = event.exclusions;
            JSONArray screenArray = metaJson.optJSONArray(screenName);
            if (screenArray == null) {
                screenArray = new JSONArray();
                metaJson.put(event.screenName, screenArray);
            }
            JSONObject eventJson = new JSONObject().put("t", event.type).put("s", event.source).put("tg", event.target);
            List active = event.active;
            JSONArray aJson = new JSONArray();
            for (Object activeObj : active) {
                TimelineOcclusionInterval activeInterval = (TimelineOcclusionInterval) activeObj;
                JSONArray intervalJson = new JSONArray();
                // Going through String.valueOf(float) keeps the float's shortest decimal form
                // (0.1f stays 0.1 rather than 0.10000000149011612), and %.6f then rounds to six
                // decimals, so 1.2345678 becomes 1.234568.
                String startSeconds = String.format(Locale.ENGLISH, "%.6f", Double.parseDouble(String.valueOf(activeInterval.startSeconds)));
                intervalJson.put(Double.parseDouble(startSeconds));
                Float endSeconds = activeInterval.endSeconds;
                if (endSeconds == null) {
                    // An interval without an end is written with JSON null in its second slot.
                    intervalJson.put(JSONObject.NULL);
                } else {
                    String endFormat = String.format(Locale.ENGLISH, "%.6f", Double.parseDouble(String.valueOf(endSeconds.floatValue())));
                    intervalJson.put(Double.parseDouble(endFormat));
                }
                aJson.put(intervalJson);
            }
            // put returns eventJson itself, so intervalsJson is the same object.
            JSONObject intervalsJson = eventJson.put("a", aJson);
            if (!exclusions.isEmpty()) {
                JSONArray xJson = new JSONArray();
                for (Object excObj : exclusions) {
                    xJson.put((String) excObj);
                }
                intervalsJson.put("x", xJson);
            }
            screenArray.put(intervalsJson);
        }
        return metaJson;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked and the inferred T at each call site is
        // RuntimeException, so checked exceptions escape undeclared. The RuntimeException return
        // type lets callers write throw rethrow(e), so the compiler sees that path end.
        throw (T) thrown;
    }
}
