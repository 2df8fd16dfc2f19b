/*
 * Packs seventeen single-argument functions into one Lambda class, and invoke switches on kind to
 * pick the behaviour; each static constant is one fixed instance. The functions format a byte as
 * hex, log webview-protection fields, match files by exact name or prefix, choose MIME types for
 * files, build JsonKey values, and ignore bitmaps. One function feeds an elapsed-time sample to
 * the event registry. Another builds a StopAnchor for a session, from the live SessionLifecycle or
 * from a fallback timer.
 */
package app.session;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.uxcam.UXCam;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CapturePolicy extends Lambda implements Function1 {
    public static final CapturePolicy HEX_FORMATTER;
    public static final CapturePolicy WEBVIEW_PROTECTION_LOGGER;
    public static final CapturePolicy BUNDLE_ZIP_CHECKER;
    public static final CapturePolicy ZIP_MIME_TYPE_RESOLVER;
    public static final CapturePolicy DATA_PREFIX_CHECKER;
    public static final CapturePolicy MP4_MIME_TYPE_RESOLVER;
    public static final CapturePolicy FILENAME_MIME_RESOLVER;
    public static final CapturePolicy PNG_MIME_TYPE_RESOLVER;
    public static final CapturePolicy ICON_PREFIX_CHECKER;
    public static final CapturePolicy TEXT_MIME_RESOLVER;
    public static final CapturePolicy DEBUG_LOG_NAME_CHECKER;
    public static final CapturePolicy ZIP_MIME_CONSTANT;
    public static final CapturePolicy ENCODED_KEY_FACTORY;
    public static final CapturePolicy BITMAP_CONSUMER;
    public static final CapturePolicy BITMAP_CONSUMER_ALT;
    public static final CapturePolicy SESSION_SNAPSHOT_PROVIDER;
    public static final CapturePolicy CLOCK_SAMPLE_RECORDER;
    // Selects which behaviour invoke() performs.
    public final int kind;

    static {
        // Each constant passes arity 1 to Lambda and a kind from 0 to 16; kind 16 has no case of
        // its own, so it reaches the default branch.
        HEX_FORMATTER = new CapturePolicy(1, 0);
        WEBVIEW_PROTECTION_LOGGER = new CapturePolicy(1, 1);
        BUNDLE_ZIP_CHECKER = new CapturePolicy(1, 2);
        ZIP_MIME_TYPE_RESOLVER = new CapturePolicy(1, 3);
        DATA_PREFIX_CHECKER = new CapturePolicy(1, 4);
        MP4_MIME_TYPE_RESOLVER = new CapturePolicy(1, 5);
        FILENAME_MIME_RESOLVER = new CapturePolicy(1, 6);
        PNG_MIME_TYPE_RESOLVER = new CapturePolicy(1, 7);
        ICON_PREFIX_CHECKER = new CapturePolicy(1, 8);
        TEXT_MIME_RESOLVER = new CapturePolicy(1, 9);
        DEBUG_LOG_NAME_CHECKER = new CapturePolicy(1, 10);
        ZIP_MIME_CONSTANT = new CapturePolicy(1, 11);
        ENCODED_KEY_FACTORY = new CapturePolicy(1, 12);
        BITMAP_CONSUMER = new CapturePolicy(1, 13);
        BITMAP_CONSUMER_ALT = new CapturePolicy(1, 14);
        SESSION_SNAPSHOT_PROVIDER = new CapturePolicy(1, 15);
        CLOCK_SAMPLE_RECORDER = new CapturePolicy(1, 16);
    }

    /**
     * The first argument is the function arity handed to Lambda, and kind alone decides what
     * invoke does.
     */
    public CapturePolicy(int n, int kind) {
        super(n);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        switch (n) {
            // Reached by CLOCK_SAMPLE_RECORDER and any unlisted kind. The argument is read as a
            // long and wrapped in an ElapsedTimeUpdater. The updater runs at once on the cached
            // result if the registry is ready; otherwise it is queued with whenReady.
            default: {
                long l = ((Number)object).longValue();
                AtomicReference instanceRef = VideoControllerProvider.sharedInstance;
                VideoControllerProvider videoControllerProvider = SessionMappers.getEventRegistry();
                ElapsedTimeUpdater elapsedTimeUpdater = new ElapsedTimeUpdater(l);
                if (videoControllerProvider.ready.get()) {
                    elapsedTimeUpdater.invoke(videoControllerProvider.cachedResult.get());
                } else {
                    videoControllerProvider.whenReady(elapsedTimeUpdater);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                // %x on a Byte prints its unsigned 8-bit value with zero padding, so -1 gives "ff"
                // and 10 gives "0a".
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number)object).byteValue())}, 1));
            }
            case 1: {
                Map map = (Map)object;
                Intrinsics.checkNotNullParameter(map, "fields");
                // Logs a new HashMap built from the fields, so the event holds its own map and not
                // the caller's.
                AnalyticsLogger.logEvent("UXCamWebViewProtection", new HashMap(map));
                return Unit.INSTANCE;
            }
            case 2: {
                File file = (File)object;
                Intrinsics.checkNotNullParameter(file, "file");
                // Exact, case-sensitive match on the bare name; "Bundle.zip" or a path does not
                // match.
                return Intrinsics.areEqual(file.getName(), "bundle.zip");
            }
            case 3: {
                File file = (File)object;
                Intrinsics.checkNotNullParameter(file, "file");
                // The extension is compared ignoring case, so "a.ZIP" gives application/zip, while
                // "a.txt" or a name with no dot gives text/plain.
                return FilesKt.getExtension(file).equalsIgnoreCase("zip") ? "application/zip" : "text/plain";
            }
            case 4: {
                File file = (File)object;
                Intrinsics.checkNotNullParameter(file, "file");
                // Case-sensitive prefix test, so "database.db" also matches but "Data.bin" does
                // not.
                return file.getName().startsWith("data");
            }
            case 5: {
                File file = (File)object;
                Intrinsics.checkNotNullParameter(file, "file");
                // The same zip test with the branches reversed: any file that is not a zip,
                // including one with no extension, is labelled video/mp4.
                return !FilesKt.getExtension(file).equalsIgnoreCase("zip") ? "video/mp4" : "application/zip";
            }
            case 6: {
                File file = (File)object;
                Intrinsics.checkNotNullParameter(file, "file");
                // The answer comes from isVideoFileName applied to the file name alone, not its
                // path.
                return android.support.v4.media.session.a_2.isVideoFileName(file.getName());
            }
            case 7: {
                // Kinds 7, 9 and 11 use the file only for the null check and always return a fixed
                // MIME type.
                Intrinsics.checkNotNullParameter((File)object, "<anonymous parameter 0>");
                return "image/png";
            }
            case 8: {
                File file = (File)object;
                Intrinsics.checkNotNullParameter(file, "file");
                // Case-sensitive prefix test on the name, like the "data" check.
                return file.getName().startsWith("icon");
            }
            case 9: {
                Intrinsics.checkNotNullParameter((File)object, "<anonymous parameter 0>");
                return "text/plain";
            }
            case 10: {
                File file = (File)object;
                Intrinsics.checkNotNullParameter(file, "file");
                // Exact, case-sensitive match on the debug log's file name.
                return Intrinsics.areEqual(file.getName(), "UXCamDebugLog.log");
            }
            case 11: {
                Intrinsics.checkNotNullParameter((File)object, "<anonymous parameter 0>");
                return "application/zip";
            }
            case 12: {
                String key = (String)object;
                Intrinsics.checkNotNullParameter(key, "key");
                // Each call builds a new JsonKey around the key.
                return new JsonKey(key);
            }
            case 13: {
                // Kinds 13 and 14 only reject a null bitmap and otherwise do nothing.
                Intrinsics.checkNotNullParameter((Bitmap)object, "it");
                return Unit.INSTANCE;
            }
            case 14: {
                Intrinsics.checkNotNullParameter((Bitmap)object, "it");
                return Unit.INSTANCE;
            }
            case 15: {
                // The live lifecycle wins only when its sessionInfo has this sessionId and its
                // timer is active; in every other case control falls through to the fallback
                // below.
                String sessionId = (String)object;
                Intrinsics.checkNotNullParameter(sessionId, "sessionId");
                SessionLifecycle current = SessionLifecycle.instance;
                Object fallback = null;
                StopAnchor anchor;
                if (current != null) {
                    ReentrantLock lock = current.lock;
                    lock.lock();
                    try {
                        SessionTimer timer = current.sessionTimer;
                        SessionTiming localSession = current.sessionInfo;
                        if (localSession == null) {
                            anchor = null;
                        } else if (!Intrinsics.areEqual(localSession.sessionId, sessionId)) {
                            anchor = null;
                        } else {
                            String localSessionId = localSession.sessionId;
                            Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
                            if (!timer.active) {
                                anchor = null;
                            } else {
                                // The clock is read once, and the same value goes to both
                                // elapsedMillisAt and the anchor, so the anchor's timestamp and
                                // elapsed time describe the same instant.
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                long elapsed = timer.elapsedMillisAt(elapsedRealtimeNanos);
                                anchor = new StopAnchor(elapsedRealtimeNanos, elapsed, localSessionId, timer.startWallClockMs, System.currentTimeMillis());
                            }
                        }
                    } finally {
                        // The unlock sits in finally, so an exception while building the anchor
                        // cannot leave the lifecycle lock held.
                        lock.unlock();
                    }
                    if (anchor != null) {
                        return anchor;
                    }
                }
                // An exception from sessionTimer() becomes a Result failure and is treated as a
                // null timer, which gives an anchor with elapsed 0 and start 0.
                Object result;
                try {
                    SessionComponents component = SessionComponents.instance;
                    result = AnalyticsLogger.instance().sessionTimer();
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                SessionTimer sessionTimer = (SessionTimer)(!(result instanceof Result.Failure) ? result : fallback);
                long l = sessionTimer != null ? sessionTimer.elapsedMillis() : 0L;
                // The start wall clock is reported only for an active timer; an inactive timer
                // still contributes its elapsedMillis.
                long startWallClock = sessionTimer != null && sessionTimer.active ? sessionTimer.startWallClockMs : 0L;
                long currentTimeMillis = System.currentTimeMillis();
                return new StopAnchor(SystemClock.elapsedRealtimeNanos(), l, sessionId, startWallClock, currentTimeMillis);
            }
        }
    }
}
