/*
 * Static helpers that a session recorder calls from several places. They cover activity-resume
 * hooks that attach observers, counters and a wrapping window callback, and conversion of a raw
 * timestamped H.264 record file into an MP4 through MediaMuxer, with NAL start-code scanning and
 * emulation-prevention escaping. They also cover gesture recording and gating, session-stop
 * delegation, and file, JSON and preference utilities. onActivityResumed drives the lifecycle path
 * and ends by calling setupWindowCallback, which does real work only once the tracker's frame
 * queue is initialized. Shared state lives in the cached WorkManager probe result, the one-shot
 * activity callback, and singletons reached through Sdk.getCore() and static instance holders.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.uxcam.screenaction.log.Verbose;
import com.uxcam.screenshot.model.UXCamOcclusion;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.capture.ActivityTask;
import app.logging.ExceptionLogMessage;
import bridge.ActivityBridge;
import L1.H264Header;
import dispatch.DispatchLambda;
import screen.ScreenAction;
import app.gesture.GestureEvent;
import messages.TimestampAdjustMessage;
import app.capture4.FrameLockManager;
import nal.NalSample;
import app.occlusion.OcclusionEngine;
import params.ParameterSet;
import app.probe.ProbeInstaller;
import q0.FragmentManager;
import records.ActivityRecord;
import app.dispatch.DispatchAdapter;
import app.webview2.OcclusionPipeline;


public abstract class AppLifecycleEvent {

    /**
     * Cached probe result. It is null until the first isWorkManagerAvailable call finishes, then
     * true or false for the rest of the process; volatile so a value written on one thread is seen
     * by readers on other threads.
     */
    public static volatile Boolean workManagerAvailable;
    /**
     * Optional hook that setupWindowCallback invokes with an activity at most once per frame
     * queue, on the first resume after the queue is initialized; when null, nothing is called.
     */
    public static DispatchLambda activityCallback;

    /**
     * Returns whether the WorkManager classes load and WorkManager.getInstance(context) succeeds,
     * probing once and caching the answer. A false result is cached too, so if WorkManager is
     * initialized only after the first call, later calls still report false.
     */
    public static boolean isWorkManagerAvailable(Context context) {
        Boolean cached = workManagerAvailable;
        if (cached != null) return cached;
        boolean z = false;
        try {
            // All three classes must load; a missing one throws ClassNotFoundException and lands
            // in the matching catch with z still false.
            Class<?> wmClass = Class.forName("androidx.work.WorkManager");
            Class.forName("androidx.work.CoroutineWorker");
            Class.forName("androidx.work.ListenableWorker");
            // Invoked statically through reflection; an exception thrown inside getInstance, for
            // example when WorkManager has not been initialized, arrives wrapped in
            // InvocationTargetException.
            wmClass.getMethod("getInstance", Context.class).invoke(null, context);
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("[DETECTOR] WorkManager is available and initialized", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            z = true;
        } catch (ClassNotFoundException e2) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("[DETECTOR] WorkManager class not found on classpath", Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (InvocationTargetException e4) {
            // The wrapped cause carries the meaningful message; the wrapper's own message is used
            // only when the cause or its message is null.
            Throwable cause = e4.getCause();
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion companion2 = Verbose.Companion;
                    StringBuilder sb = new StringBuilder("[DETECTOR] WorkManager not initialized: ");
                    String message = cause != null ? cause.getMessage() : null;
                    if (message == null) {
                        message = e4.getMessage();
                    }
                    companion2.logInternal(sb.append(message).toString(), Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT);
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        } catch (NoClassDefFoundError e6) {
            // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch, e.g.
            // a class that is present but fails to link.
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("[DETECTOR] WorkManager not available: " + e6.getMessage(), Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT);
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
        } catch (Exception e8) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal("[DETECTOR] Unexpected error checking WorkManager: " + e8.getMessage(), Verbose.LogLevel.WARNING, Verbose.LogTag.DEFAULT);
                } catch (Exception e9) {
                    e9.printStackTrace();
                }
            }
        }
        // Reached on every path, so failures are cached as false just as success is cached as
        // true.
        workManagerAvailable = z;
        return z;
    }

    /**
     * Each resume step runs in its own try block, so a failure in screen naming, occlusion
     * observing or draw counting does not keep the window callback from being installed at the
     * end.
     */
    public static void onActivityResumed(ActivityLifecycleTracker tracker, Activity activity) {
        final Context ctx = ProbeInstaller.appContext;
        // Held weakly so the last resumed activity can still be collected after it is destroyed.
        ProbeInstaller.activityRef = new WeakReference<>(activity);
        ProbeInstaller.installFor(activity);

        app.activity.ActivityRecord record = tracker.activityRecord;
        try {
            ScreenNameResolver resolver = (ScreenNameResolver) record.data;
            // The screen name is the activity's simple class name, e.g.
            // com.example.CheckoutActivity gives CheckoutActivity.
            resolver.screenName = activity.getClass().getSimpleName();
            // For the sign-in hub activity its support fragment manager is also stored; any cast
            // or lookup failure is ignored.
            if (activity instanceof SignInHubActivity) {
                FragmentManager fragmentManager = ((SignInHubActivity) activity).getSupportFragmentManager();
                resolver.fragmentRecord = (fragments.FragmentRecord) fragmentManager;
            }
        } catch (Throwable e) {
        }

        try {
            Window window = activity.getWindow();
            View decorView = window != null ? window.getDecorView() : null;
            // Only a ViewGroup decor view can host the marker occlusion observer; with no window
            // or a plain View decor this step is skipped.
            if (decorView instanceof ViewGroup) {
                OcclusionPipeline controller = OcclusionPipeline.getInstance();
                ViewGroup group = (ViewGroup) decorView;
                FrameLockManager observer = controller.getMarkerOcclusion();
                if (observer != null) {
                    observer.ensureObserver(group);
                }
            }
        } catch (Exception e) {
        }

        try {
            SessionComponents core = Sdk.getCore();
            SessionCounters sessionCounters = (SessionCounters) Sdk.getCore().sessionCounters.getValue();
            // Counts one resume per call, before the listener check, so repeated resumes of the
            // same activity are still counted.
            sessionCounters.counter.incrementAndGet();

            Window window2 = activity.getWindow();
            if (window2 != null) {
                View decorView2 = window2.getDecorView();
                if (decorView2 != null) {
                    PreDrawListenerRegistry registry = (PreDrawListenerRegistry) Sdk.getCore().preDrawRegistry.getValue();
                    WeakHashMap listeners = registry.listeners;
                    // The registry is a WeakHashMap keyed by decor view: a re-resumed activity
                    // with the same decor view gets no second pre-draw listener, and entries drop
                    // out once the view itself is collected.
                    if (!listeners.containsKey(decorView2)) {
                        PreDrawCounterListener listener = new PreDrawCounterListener(0, sessionCounters);
                        decorView2.getViewTreeObserver().addOnPreDrawListener(listener);
                        listeners.put(decorView2, listener);
                    }
                }
            }
        } catch (Exception e) {
        }

        // Below Android 10 (API 29) the gesture dispatcher is told about the resume directly here;
        // on API 29 and above this call is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                SessionComponents core2 = Sdk.getCore();
                Sdk.getCore().getGestureDispatcher().onActivityResumed(activity);
            } catch (Exception e) {
                Verbose.LogTag tag2 = Verbose.LogTag.DEFAULT;
                if (Verbose.verboseEnabled) {
                    if (Verbose.debugEnabled) {
                        try {
                            Verbose.Companion.logInternal("Error in coordinator.onActivityResumed: " + e.getMessage(), Verbose.LogLevel.ERROR, tag2);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }

        // Called last so the window callback is wrapped after the other observers are in place.
        setupWindowCallback(tracker, activity);
    }

    /**
     * Until the session starts, only the latest activity is remembered and nothing else is set up.
     */
    public static void setupWindowCallback(ActivityLifecycleTracker tracker, Activity activity) {
        // Before initialization only the weak activity reference is replaced, so when the queue
        // starts it sees the latest activity, not the first one.
        if (!tracker.frameQueue.initialized.get()) {
            tracker.frameQueue.activityRef = new WeakReference<>(activity);
            return;
        }

        // callbackSent becomes true even when no callback is set, so a hook assigned later is
        // never invoked for this queue.
        if (!tracker.frameQueue.callbackSent) {
            DispatchLambda callback = activityCallback;
            if (callback != null) {
                callback.invoke(activity);
            }
            tracker.frameQueue.callbackSent = true;
        }

        SessionComponents core = Sdk.getCore();
        ActivityBridge activityBridge = Sdk.getCore().getCachedGestureDetector();
        try {
            activityBridge.ensureActivityData(activity);
            SessionLifecycle h = Sdk.getCore().getConfigResolver();
            // When the usage window reports the background as stopped, the lifecycle is told the
            // usage limit was exceeded before the new dispatcher is installed.
            if (h.usageWindow.backgroundStopped) {
                h.dispatchEvent(LifecycleCommand.USAGE_EXCEEDED);
            }
            ((SessionState3) activityBridge.primary).setActivityData(new TouchEventDispatcher());
            if (((SessionState3) activityBridge.primary).activityData != null) {
                // Work for this activity is handed to the shared touch executor instead of running
                // on the calling thread.
                TouchEventDispatcher.touchExecutor.submit(new ActivityTask(activity, false, 2));
            }
            ActivityBridge.prepareActivity(activity);
            Window window = activity.getWindow();
            // Read before the callback is replaced so the existing chain can be kept as the
            // delegate.
            Window.Callback originalCallback = window.getCallback();
            TouchEventDispatcher currentActivityData = ((SessionState3) activityBridge.primary).activityData;
            if (currentActivityData == null) {
                return;
            }
            ScreenTaggingCoordinator coordinator = Sdk.getCore().getGestureDispatcher();
            if (originalCallback instanceof WindowCallbackWrapper) {
                // Re-wrap the innermost callback rather than stacking wrappers
                Window.Callback nativeCallback = ((WindowCallbackWrapper) originalCallback).nativeCallback;
                // After any number of resumes the window holds one wrapper whose delegate is the
                // innermost callback, not a wrapper around a wrapper.
                window.setCallback(new WindowCallbackWrapper(nativeCallback, currentActivityData, activity, coordinator));
            } else {
                window.setCallback(new WindowCallbackWrapper(originalCallback, currentActivityData, activity, coordinator));
            }
        } catch (Exception e) {
            // Any failure, such as an activity with no window, is printed and the window keeps
            // whatever callback it had.
            e.printStackTrace();
        }
    }

    /**
     * Delegates to SessionCodes.buildWithStrings with the arguments unchanged.
     */
    public static ActivityRecord buildEventRequest(int screenType, int eventMask, ParameterSet data, String screen, String intent) {
        return SessionCodes.buildWithStrings(screenType, eventMask, data, screen, intent);
    }

    /**
     * Clamps to the unsigned byte range 0..255: -5 gives 0, 300 gives 255, 128 stays 128.
     */
    public static final int clampToByte(int value) {
        if (value < 0) {
            return 0;
        }
        if (value > 255) {
            return 255;
        }
        return value;
    }

    /**
     * Copies min(buffer.remaining(), data.remaining()) bytes; with 10 bytes left in data and room
     * for 4 in buffer, 4 are copied. Only the destination advances: the array path reads the
     * backing array directly and the other path reads from a duplicate, so data's position is
     * unchanged either way.
     */
    public static void copyRemaining(ByteBuffer buffer, ByteBuffer data) {
        if (data.hasArray()) {
            byte[] array = data.array();
            int arrayOffset = data.arrayOffset();
            // arrayOffset is added because a sliced heap buffer's position is relative to its own
            // start inside the shared backing array.
            int position = arrayOffset + data.position();
            buffer.put(array, position, Math.min(buffer.remaining(), data.remaining()));
            return;
        }
        byte[] bArr = new byte[Math.min(data.remaining(), buffer.remaining())];
        data.duplicate().get(bArr);
        buffer.put(bArr);
    }

    /**
     * Narrows each char to its low 8 bits, one byte per char: 'A' (65) stays 65, while a char
     * above 255 loses its high byte, so the bytes match the text only for characters 0..255.
     */
    public static byte[] toBytes(String text) {
        char[] charArray = text.toCharArray();
        byte[] bytes = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            bytes[i] = (byte) charArray[i];
        }
        return bytes;
    }

    /**
     * Case-insensitive suffix check, so both clip.h264 and CLIP.H264 match.
     */
    public static boolean isH264File(File file) {
        String name = file.getName();
        return name != null && name.toLowerCase().endsWith(".h264");
    }

    /**
     * Builds the sibling .h264 path for a video file, or null when the file or its parent
     * directory is null. Examples: /d/clip.mp4 gives /d/clip.h264; /d/video_01.mp4 and
     * /d/screen.mp4 both give /d/recording.h264.
     */
    public static File getH264OutputFile(File videoFile) {
        if (videoFile == null) {
            return null;
        }
        File parentDir = videoFile.getParentFile();
        if (parentDir == null) {
            return null;
        }
        String baseName = videoFile.getName();
        int lastDotIndex = baseName.lastIndexOf(46);
        // An index of 0 means the name starts with the dot, as in .hidden, which is kept whole and
        // gives .hidden.h264.
        if (lastDotIndex > 0) {
            baseName = baseName.substring(0, lastDotIndex);
        }
        // The prefix test is case-sensitive: Video1.mp4 keeps its base name and gives Video1.h264.
        if (baseName.startsWith("video") || baseName.startsWith("screen")) {
            baseName = "recording";
        }
        String h264Filename = baseName.concat(".h264");
        return new File(parentDir, h264Filename);
    }

    /**
     * Reads timestamped NAL records from the .h264 file and writes them as one video track into an
     * MP4. It returns the MP4 file, or null when outputMp4 is null, the input is missing or empty,
     * no record could be read, the final rename fails, or an exception occurs; on the last three
     * paths any written output is deleted.
     */
    public static File muxToFile(File inputH264, File outputMp4) {
        if (outputMp4 == null || !inputH264.exists() || inputH264.length() == 0L) {
            return null;
        }
        File finalOutput = outputMp4;
        MediaMuxer muxer = null;
        try {
            // The reader supplies the parsed stream header (size, codec-specific data, frame
            // rate), the open RandomAccessFile, and endOffset, the offset where record reading
            // stops.
            H264FileReader reader = new H264FileReader(inputH264);
            RandomAccessFile raf = reader.file;
            File result;
            try {
                H264Header params = reader.header;
                File outputDir = outputMp4.getParentFile();
                // Parent directories are created before the muxer opens the output path.
                if (outputDir != null && !outputDir.exists()) {
                    outputDir.mkdirs();
                }
                if (outputMp4.exists() && !outputMp4.delete()) {
                    // The existing output cannot be removed, so write to a temporary file and rename later
                    String tempName = outputMp4.getName() + ".tmp";
                    finalOutput = new File(outputDir, tempName);
                    if (finalOutput.exists()) {
                        finalOutput.delete();
                    }
                }
                // The track format is video/avc at the header's size; csd-0 and csd-1 are set only
                // when non-empty and the frame rate only when positive, so an empty or zero field
                // leaves that key unset.
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", params.width, params.height);
                byte[] csd0 = params.csd0;
                if (csd0.length > 0) {
                    format.setByteBuffer("csd-0", ByteBuffer.wrap(csd0));
                }
                byte[] csd1 = params.csd1;
                if (csd1.length > 0) {
                    format.setByteBuffer("csd-1", ByteBuffer.wrap(csd1));
                }
                int fps = params.frameRate;
                if (fps > 0) {
                    format.setInteger("frame-rate", fps);
                }
                // Output format 0 is MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4. The track must
                // be added before start(), and samples can be written only after start().
                muxer = new MediaMuxer(finalOutput.getAbsolutePath(), 0);
                int trackIndex = muxer.addTrack(format);
                muxer.start();
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // lastPts starts at -1 so the first record's timestamp is always taken as given.
                long lastPts = -1L;
                int nalCount = 0;
                int fixedCount = 0;
                while (true) {
                    long filePointer = raf.getFilePointer();
                    long endOffset = reader.endOffset;
                    NalSample sample;
                    // Each record is an 8-byte timestamp, 4-byte flags and 4-byte size, followed by the payload
                    if (filePointer >= endOffset || endOffset - filePointer < 16L) {
                        sample = null;
                    } else {
                        try {
                            long timeUs = raf.readLong();
                            int nalFlags = raf.readInt();
                            int size = raf.readInt();
                            // A record is accepted only if its size is 1..16777216 bytes (16 MiB)
                            // and the payload fits before endOffset; a bad size or truncated
                            // record ends the loop as if the file ended, and the records before it
                            // are still muxed.
                            if (size > 0 && size <= 16777216 && raf.getFilePointer() + size <= endOffset) {
                                byte[] buffer = new byte[size];
                                raf.readFully(buffer);
                                ByteBuffer data = ByteBuffer.wrap(buffer);
                                sample = new NalSample();
                                sample.timeUs = timeUs;
                                sample.flags = nalFlags;
                                sample.data = data;
                            } else {
                                sample = null;
                            }
                        } catch (EOFException e) {
                            // Running out of bytes mid-record is treated as the end of the stream,
                            // not as an error.
                            sample = null;
                        }
                    }
                    if (sample == null) {
                        break;
                    }
                    long timeUs2 = sample.timeUs;
                    // Keep presentation timestamps strictly increasing
                    if (lastPts >= 0L && timeUs2 <= lastPts) {
                        // Example: input times 1000, 1000, 900, 2000 are written as 1000, 1001,
                        // 1002, 2000, and fixedCount ends at 2, which is logged after muxing.
                        lastPts += 1L;
                        fixedCount++;
                    } else {
                        lastPts = timeUs2;
                    }
                    info.offset = 0;
                    info.size = ((ByteBuffer) sample.data).remaining();
                    info.presentationTimeUs = lastPts;
                    // The record's flags are passed unchanged as the MediaCodec.BufferInfo flags.
                    info.flags = sample.flags;
                    muxer.writeSampleData(trackIndex, (ByteBuffer) sample.data, info);
                    nalCount++;
                }
                // stop() finalizes the MP4 container; the file is not a complete MP4 until it
                // returns.
                muxer.stop();
                muxer.release();
                // Already released; must not be released again
                muxer = null;
                // A muxed file with no samples is not kept: the output is deleted and null
                // returned.
                if (nalCount == 0) {
                    Verbose.debugW(new DiagnosticMessage(10), Verbose.LogTag.SCREEN_RECORDING);
                    if (finalOutput.exists()) {
                        finalOutput.delete();
                    }
                    result = null;
                } else {
                    if (fixedCount > 0) {
                        Verbose.debugW(new TimestampAdjustMessage(fixedCount, 4), Verbose.LogTag.SCREEN_RECORDING);
                    }
                    // When writing went to the .tmp file, the original is deleted and the
                    // temporary renamed over it; if the rename fails, the temporary is removed and
                    // null returned.
                    if (finalOutput.equals(outputMp4)) {
                        result = outputMp4;
                    } else {
                        if (outputMp4.exists()) {
                            outputMp4.delete();
                        }
                        if (finalOutput.renameTo(outputMp4)) {
                            result = outputMp4;
                        } else {
                            Verbose.debugE(new DiagnosticMessage(11), Verbose.LogTag.SCREEN_RECORDING);
                            finalOutput.delete();
                            result = null;
                        }
                    }
                }
            } catch (Throwable th) {
                // The file is closed before rethrowing, and a close failure is attached as
                // suppressed so the original error is what propagates.
                try {
                    raf.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
                throw th;
            }
            raf.close();
            return result;
        } catch (Exception e2) {
            // Any exception from opening, reading or muxing is logged, the partial output is
            // removed, and the muxer is released unless the success path already released it and
            // set it to null.
            Verbose.debugE(new ExceptionLogMessage(17, e2), Verbose.LogTag.SCREEN_RECORDING);
            if (finalOutput.exists()) {
                finalOutput.delete();
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception e3) {
                }
            }
            return null;
        } catch (Throwable th) {
            // Throwables that are not Exceptions still release the muxer but are rethrown without
            // deleting the output.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception e3) {
                }
            }
            throw th;
        }
    }

    /**
     * Inserts an emulation-prevention byte 03 whenever two zero bytes are followed by a byte in
     * 0..3. Example: 00 00 01 becomes 00 00 03 01. The first two input bytes are copied unchecked,
     * so input needs at least two bytes, and output needs room for the inserted bytes.
     */
    public static final void addEmulationPrevention(ByteBuffer input, ByteBuffer output) {
        byte b1 = input.get();
        byte b2 = input.get();
        output.put(b1);
        output.put(b2);
        while (input.hasRemaining()) {
            byte val2 = input.get();
            if (b1 == 0) {
                if (b2 == 0) {
                    if ((val2 & 255) <= 3) {
                        output.put((byte) 3);
                        // Resetting the history to 3 after an insertion makes the zero just
                        // written start a new count: 00 00 00 00 gives 00 00 03 00 00, with no
                        // second 03.
                        b1 = 3;
                        b2 = 3;
                    }
                }
            }
            output.put(val2);
            b1 = b2;
            b2 = val2;
        }
    }

    /**
     * Walks NAL units in a duplicate of buf, collecting SPS and PPS units into the lists (a null
     * list skips collecting), and stops at the first IDR or non-IDR slice. buf's own position
     * moves only past each SPS or PPS found, to the start code after it; other unit types and the
     * slice leave it where it was.
     */
    public static void extractParameterSets(ByteBuffer buf, ArrayList spsList, ArrayList ppsList) {
        NalUnitType nalType;
        ByteBuffer nal;
        ByteBuffer readOnlyBuf = buf.duplicate();
        while (readOnlyBuf.hasRemaining() && (nal = findNalUnit(readOnlyBuf)) != null) {
            // The header byte is consumed, so each buffer stored in a list has position 1 and its
            // remaining bytes exclude the NAL header.
            byte headerByte = nal.get();
            // The unit type is the low 5 bits of the header, e.g. 0x67 & 31 = 7 and 0x68 & 31 = 8;
            // it is matched against NalUnitType.code, and a type with no match is skipped.
            int nalUnitType = headerByte & 31;
            Iterator iterator = EnumSet.allOf(NalUnitType.class).iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    nalType = null;
                    break;
                }
                NalUnitType candidate = (NalUnitType) iterator.next();
                if (candidate.code == nalUnitType) {
                    nalType = candidate;
                    break;
                }
            }
            if (nalType == NalUnitType.PPS) {
                if (ppsList != null) {
                    ppsList.add(nal);
                }
                ((Buffer) buf).position(readOnlyBuf.position());
            } else if (nalType == NalUnitType.SPS) {
                if (spsList != null) {
                    spsList.add(nal);
                }
                ((Buffer) buf).position(readOnlyBuf.position());
            } else if (nalType == NalUnitType.IDR_SLICE || nalType == NalUnitType.NON_IDR_SLICE) {
                return;
            }
        }
    }

    /**
     * Returns the bytes between the next start code and the following one as a big-endian slice,
     * or null when no start code with data after it remains. On return buf sits at the following
     * start code, so repeated calls step unit by unit; the last unit runs to the end of buf.
     */
    public static ByteBuffer findNalUnit(ByteBuffer buf) {
        int state = -1;
        // Skip past the next 00 00 01 start code
        if (buf.hasRemaining()) {
            int prefix = -1;
            while (buf.hasRemaining()) {
                // A rolling window of the last bytes read; its low 24 bits equal 1 exactly when
                // the last three bytes were 00 00 01. Starting from -1 fills the window with FF
                // bytes, so nothing before the buffer counts as zeros.
                prefix = (prefix << 8) | (buf.get() & 255);
                if ((prefix & 0xffffff) == 1) {
                    ((Buffer) buf).position(buf.position());
                    break;
                }
            }
        }
        if (!buf.hasRemaining()) {
            return null;
        }
        int start = buf.position();
        ByteBuffer nal = buf.slice();
        nal.order(ByteOrder.BIG_ENDIAN);
        while (buf.hasRemaining()) {
            state = (state << 8) | (buf.get() & 255);
            // Trace: for 00 00 01 67 AA 00 00 01 68, start is 3, the scan stops after index 7,
            // steps back to 5, and the slice holds 67 AA. When state equals 1 the last four bytes
            // were 00 00 00 01, so stepping back 4 also leaves the extra zero for the next unit.
            if ((state & 0xffffff) == 1) {
                // Step back to the start of the next start code (3 or 4 bytes long)
                ((Buffer) buf).position(buf.position() - ((state == 1) ? 4 : 3));
                ((Buffer) nal).limit(buf.position() - start);
                break;
            }
        }
        return nal;
    }

    /**
     * Looks up the occlusion rule for a screen name, first directly and then under the alias the
     * session recorder maps that name to. Null or blank names and misses give null, and failures
     * while reading the alias map or looking up the alias also give null.
     */
    public static final UXCamOcclusion getOcclusionForScreen(String screenName) {
        UXCamOcclusion occlusion = null;
        if (screenName != null && !StringsKt.isBlank(screenName)) {
            // The engine singleton is created on first use.
            if (OcclusionEngine.instance == null) {
                OcclusionEngine.instance = new OcclusionEngine();
            }
            OcclusionEngine engine = OcclusionEngine.instance;
            Intrinsics.checkNotNull(engine);
            OcclusionStore store = engine.store;
            UXCamOcclusion direct = store.find(screenName);
            if (direct != null) {
                return direct;
            }
            String alias = null;
            try {
                SessionComponents core = Sdk.getCore();
                alias = (String) ((ScreenNameResolver) Sdk.getCore().getSessionRecorder().data).sessionNames.get(screenName);
            } catch (Throwable e) {
            }
            try {
                if (alias != null && !StringsKt.isBlank(alias)) {
                    occlusion = store.find(alias);
                }
            } catch (Exception e) {
            }
        }
        return occlusion;
    }

    /**
     * Lazily creates the shared instance with compare-and-set: if another thread installs one
     * first, that instance is returned and the freshly built one is dropped, so all callers get
     * the same object.
     */
    public static RejectionStats getRejectionStats() {
        AtomicReference holder = RejectionStats.instance;
        RejectionStats existing = (RejectionStats) holder.get();
        if (existing != null) {
            return existing;
        }
        RejectionStats fresh = new RejectionStats();
        while (!holder.compareAndSet(null, fresh)) {
            if (holder.get() != null) {
                Object obj = holder.get();
                Intrinsics.checkNotNull(obj);
                return (RejectionStats) obj;
            }
        }
        return fresh;
    }

    /**
     * Puts the two strings into slots 0 and 1 of a new ParameterSet.
     */
    public static ParameterSet buildKeyValueMap(String first, String second) {
        ParameterSet descriptor = new ParameterSet(24);
        descriptor.set(0, first);
        descriptor.set(1, second);
        return descriptor;
    }

    /**
     * Copies each map entry into target, replacing existing keys. Keys are cast to String, so a
     * non-String key throws ClassCastException, and org.json treats a null value as removing that
     * key.
     */
    public static final void putAllIntoJson(JSONObject target, Map map) throws JSONException {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            target.put((String) entry.getKey(), entry.getValue());
        }
    }

    /**
     * Returns the lazily initialized tracker held in FileTracker.lazyTracker.
     */
    public static FileTracker getSharedInstance() {
        return (FileTracker) FileTracker.lazyTracker.getValue();
    }

    /**
     * Builds a frame packet tagged BlackFrame with no image payload and a screen context named
     * unknown. Bits in defaults act as default-argument flags: 16 drops frameCounter and 64 drops
     * elapsedMs, as if neither had been passed.
     */
    public static FramePacket createBlackFrame(Long frameCounter, Long elapsedMs, int defaults) {
        long id = FramePacket.frameIdCounter.incrementAndGet();
        Long frameCounter2 = (defaults & 16) != 0 ? null : frameCounter;
        Long elapsedMs2 = (defaults & 64) != 0 ? null : elapsedMs;
        // Without a counter the monotonic time is SystemClock.elapsedRealtimeNanos(); the same
        // value fills both time slots of the screen context.
        long monotonicNs = frameCounter2 != null ? frameCounter2.longValue() : SystemClock.elapsedRealtimeNanos();
        long wallTimeMs = System.currentTimeMillis();
        long recordingStartTimeMs = Sdk.getCore().getDeviceInfoProvider().startWallClockMs;
        long elapsed = 0L;
        // A recording start of 0 or less is replaced by the current wall time.
        if (recordingStartTimeMs <= 0L) {
            recordingStartTimeMs = wallTimeMs;
        }
        // Elapsed time comes from the argument when given, else from the device info provider when
        // positive, else stays 0.
        if (elapsedMs2 != null) {
            elapsed = elapsedMs2;
        } else {
            SessionComponents core = Sdk.getCore();
            long clockElapsed = Sdk.getCore().getDeviceInfoProvider().elapsedMillis();
            if (clockElapsed > 0L) {
                elapsed = clockElapsed;
            }
        }
        ScreenInfo screenInfo = new ScreenInfo("unknown", 0, false, false, false, false, ScreenMode.AUTO, System.currentTimeMillis(), true);
        ScreenContext screenContext = new ScreenContext(id, screenInfo, CollectionsKt.emptyList(), monotonicNs, monotonicNs, recordingStartTimeMs);
        return new FramePacket(id, null, 0, 1, monotonicNs, wallTimeMs, elapsed, screenContext, FrameOrigin.READY_FOR_ENCODING, "BlackFrame", 0L, null, null, false, 101632);
    }

    /**
     * fps is config.sequence cast to int and raised to at least 1, the frame interval is 1000 /
     * fps ms, and maxAgeMs is twice the interval clamped to 150..5000. Examples: 10 fps gives 100
     * ms and 200 ms; 30 fps gives 33 ms, doubled to 66, raised to 150; 1 fps gives 1000 ms and
     * 2000 ms; 0.5 casts to 0 and becomes 1.
     */
    public static FramePipelineConfig createEncoderConfig(VideoSessionConfig config) {
        int targetFps = (int) config.sequence;
        if (targetFps < 1) {
            targetFps = 1;
        }
        if (targetFps < 1) {
            targetFps = 1;
        }
        Number num = targetFps;
        if (targetFps <= 0) {
            num = null;
        }
        long defaultIntervalMs = 1000L;
        Long frameIntervalMs = num != null ? 1000L / num.intValue() : null;
        long frameIntervalMs2;
        if (frameIntervalMs != null) {
            frameIntervalMs2 = frameIntervalMs;
        } else {
            frameIntervalMs2 = 0L;
            try {
                SessionComponents core = Sdk.getCore();
                frameIntervalMs2 = Sdk.getCore().videoConfig.frameIntervalMs;
            } catch (Throwable th) {
            }
        }
        long maxAgeMs = RangesKt.coerceIn((frameIntervalMs2 > 0L ? frameIntervalMs2 : defaultIntervalMs) * 2, 150L, 5000L);
        return new FramePipelineConfig(config.width, config.height, targetFps, maxAgeMs);
    }

    /**
     * Records a copy of the gesture with its time set from j and returns the record id with the
     * clamped time. The event is copied first, so the time change is made on the copy.
     */
    public static final RecordedGestureRef applyGestureConfig(SessionTracker tracker, GestureEvent sourceEvent, boolean fromMonitor, long j) {
        GestureEvent event = sourceEvent.copy();
        // Sign of j as -1, 0 or 1; a negative j counts as 0 for the event time and for the
        // recorded and returned time.
        int i = j < 0L ? -1 : j == 0L ? 0 : 1;
        // j is divided by 1,000,000 for the event time, e.g. j = 2,500,000 gives 2.5 and j = -7
        // gives 0.0.
        float timeSeconds = (i < 0 ? 0L : j) / 1000000.0f;
        event.time = timeSeconds < 0.0f ? 0.0f : timeSeconds;
        long recordId = IdGenerator.nextId.getAndIncrement();
        int gesture = event.kind;
        float timeSeconds2 = event.time;
        int touchX = event.x;
        int touchY = event.y;
        int rawX = event.rawX;
        int rawY = event.rawY;
        int orientation = event.rotation;
        boolean responsive = event.responsive;
        String activityName = event.activityName;
        ArrayList trail = event.batchedEvents;
        // Each batched sub-event becomes a GestureTrailSnapshot holding only its kind, time and
        // position; trail entries keep their own times, not the rescaled one.
        ArrayList trailList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(trail, 10));
        for (GestureEvent tapEvent : (ArrayList<GestureEvent>) trail) {
            int trailGestureType = tapEvent.kind;
            float trailTimeSec = tapEvent.time;
            int trailX = tapEvent.x;
            int trailY = tapEvent.y;
            trailList.add(new GestureTrailSnapshot(trailGestureType, trailTimeSec, trailX, trailY));
        }
        ScreenAction screenAction2 = event.screenAction;
        // The screen action is stored as its JSON string, or null when absent.
        String screenAction = screenAction2 != null ? screenAction2.toJson().toString() : null;
        GestureSnapshot snapshot = new GestureSnapshot(gesture, timeSeconds2, touchX, touchY, rawX, rawY, orientation, responsive, activityName, trailList, screenAction);
        long recordedTime = i < 0 ? 0L : j;
        tracker.recordEvent(new GestureRecorded(recordId, snapshot, recordedTime, fromMonitor));
        AtomicReference checkpointManager = CheckpointManager.instance;
        // A fact named gesture_threshold is recorded in the session registry each time a gesture
        // is recorded.
        SessionMappers.getSessionRegistry().recordFact("gesture_threshold");
        long refTime = i < 0 ? 0L : j;
        return new RecordedGestureRef(recordId, refTime);
    }

    /**
     * Gestures pass only when the link state is initialized and the lifecycle is running (its
     * ActivityScreen state). Otherwise the reason is logged.
     */
    public static final boolean isGestureAllowed(SessionState3 linkState) {
        // Both conditions are read fresh on each call; with no SessionLifecycle instance yet, the
        // gesture is blocked.
        boolean sdkActive = linkState.initialized.get();
        SessionLifecycle coordinator = SessionLifecycle.instance;
        boolean isRunningState2 = coordinator != null && coordinator.stateStore.getValue() instanceof ActivityScreen;
        if (sdkActive && isRunningState2) {
            return true;
        }
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal("Gesture blocked on gatekeeper: sdkActive=" + sdkActive + " isRunning=" + isRunningState2, Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Logs the event's class and the session's local id, then hands off to the stopper; the
     * returned Object is whatever the stopper's continuation-style call returns.
     */
    public static Object executeStopPlan(SessionStopper stopper, StopServiceEvent event, SuspendedContinuation continuation) {
        String localSessionId = event.sessionContext.localSessionId;
        Verbose.LogTag tag = Verbose.LogTag.SESSION;
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal("[SESSION_STOP_EXECUTE_PLAN] Executing pre-built plan " + Reflection.getOrCreateKotlinClass(StopServiceEvent.class).getSimpleName() + " for " + localSessionId, Verbose.LogLevel.INFO, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stopper.executeStopPlan(localSessionId, event, continuation);
    }

    /**
     * Applies default-argument flags before delegating: bit 1 clears session, 2 sets isCrash
     * false, 4 sets stopReason to the empty string, 8 sets historicMarker false, 16 clears the
     * listener. With defaults = 5, session becomes null and stopReason empty, and the other
     * arguments are kept.
     */
    public static Object executeWithDefaults(SessionStopper stopper, SessionContext session, boolean isCrash, String stopReason, boolean historicMarker, StopCompletionListener flagListener, ContinuationImpl continuationImpl, int defaults) {
        if ((defaults & 1) != 0) session = null;
        if ((defaults & 2) != 0) isCrash = false;
        if ((defaults & 4) != 0) stopReason = "";
        if ((defaults & 8) != 0) historicMarker = false;
        if ((defaults & 16) != 0) flagListener = null;
        return stopper.stopSession(session, isCrash, stopReason, historicMarker, flagListener, continuationImpl);
    }

    /**
     * Returns the file's MD5 as 32 lowercase hex characters, or null if MD5 is unavailable or the
     * file cannot be opened; a read failure throws RuntimeException. Once the stream opens, it is
     * closed on every path.
     */
    public static String computeMd5(File file) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e3) {
            Verbose.debugE(new DispatchAdapter(10, e3), Verbose.LogTag.SESSION_UPLOAD);
            return null;
        }
        InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e4) {
            Verbose.debugE(new DispatchAdapter(9, e4), Verbose.LogTag.SESSION_UPLOAD);
            return null;
        }
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                // read returns -1 at end of file, which ends the loop; each chunk of up to 8192
                // bytes is fed to the digest.
                int read = is.read(buffer);
                if (read <= 0) {
                    break;
                }
                md.update(buffer, 0, read);
            }
            byte[] mdbytes = md.digest();
            // BigInteger drops leading zeros, so the hex can be shorter than 32 digits; %32s pads
            // on the left with spaces, which are then turned into zeros. A digest starting with
            // byte 0a yields 31 digits and comes back with a leading 0.
            return String.format("%32s", new Object[]{new BigInteger(1, mdbytes).toString(16)}).replace(' ', '0');
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e2) {
                Verbose.debugE(new FailureLogMessage(3, e2), Verbose.LogTag.SESSION_UPLOAD);
            }
        }
    }

    /**
     * Converts at most the first 100 frames, so deeper stacks are cut; an empty array gives an
     * empty list.
     */
    public static final ArrayList getStackTraceStrings(StackTraceElement[] stack) {
        int count = Math.min(stack.length, 100);
        ArrayList strings = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            strings.add(stack[i].toString());
        }
        return strings;
    }

    /**
     * Collects the fixed-name debug log file from each subdirectory of baseDir that passes
     * DirectoryFilter, skipping the one named sdkVersionDir (nothing is skipped when it is null).
     * Returns an empty list when baseDir is missing, is not a directory, or cannot be listed.
     */
    public static final List findDebugLogFiles(File baseDir, String sdkVersionDir) {
        if (!baseDir.exists() || !baseDir.isDirectory()) {
            return CollectionsKt.emptyList();
        }
        File[] subDirs = baseDir.listFiles(new DirectoryFilter(0));
        if (subDirs == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList files = new ArrayList<>(subDirs.length);
        for (File dir : subDirs) {
            if (sdkVersionDir == null || !Intrinsics.areEqual(dir.getName(), sdkVersionDir)) {
                Intrinsics.checkNotNull(dir);
                File file = new File(dir, "UXCamDebugLog.log");
                if (file.exists() && file.isFile()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * Reads the queued push-notification entries stored as a JSON array string; a null context,
     * missing key or empty string gives an empty list.
     */
    public static ArrayList loadPushNotificationData(Context context) {
        SharedPreferences preferences;
        ArrayList queuedEvents = new ArrayList<>();
        if (context != null) {
            preferences = context.getSharedPreferences("UXCamPreferences", 0);
        } else {
            preferences = null;
        }
        String queueJson;
        if (preferences == null) {
            queueJson = "";
        } else {
            queueJson = preferences.getString("push_notification_data", null);
        }
        if (queueJson != null && !queueJson.isEmpty()) {
            try {
                JSONArray queueArray = new JSONArray(queueJson);
                for (int i = 0; i < queueArray.length(); i++) {
                    JSONObject entryJson = queueArray.getJSONObject(i);
                    TimestampedJson entry;
                    try {
                        // The nested data is stored as a string and parsed into its own
                        // JSONObject; an entry missing a field or holding bad nested JSON becomes
                        // timestamp 0 with an empty object, so the list still has one item per
                        // stored entry.
                        entry = new TimestampedJson(entryJson.getLong("timeStamp"), new JSONObject(entryJson.getString("uxCamData")));
                    } catch (JSONException e) {
                        entry = new TimestampedJson(0L, new JSONObject());
                    }
                    queuedEvents.add(entry);
                }
            } catch (JSONException e2) {
                // If the stored string is not a JSON array, or an item is not an object, the error
                // is logged and the entries parsed so far are returned.
                Verbose.debugE(new PushNotificationErrorMessage(e2, 0), Verbose.LogTag.DEFAULT);
            }
        }
        return queuedEvents;
    }

    /**
     * Turns the queued entries into a JSON array with each entry's time relative to the recording
     * start in seconds, and clears the stored queue on both return paths, so each entry is
     * exported at most once. Unlike loadPushNotificationData, this needs a non-null context.
     */
    public static JSONArray exportPushNotificationData(Context context, long recordingStartTimeMs) {
        // With no known recording start the queue is discarded and an empty array returned.
        if (recordingStartTimeMs <= 0L) {
            SharedPreferences prefs2 = context.getSharedPreferences("UXCamPreferences", 0);
            if (prefs2 != null) {
                prefs2.edit().remove("push_notification_data").apply();
            }
            return new JSONArray();
        }
        ArrayList loadedEntries = loadPushNotificationData(context);
        ArrayList adjustedEntries = new ArrayList<>();
        for (TimestampedJson entry : (ArrayList<TimestampedJson>) loadedEntries) {
            if (recordingStartTimeMs <= 0L) {
                entry.value = 0.0F;
            } else {
                // Example: timestamp 20,000 with a start of 15,000 gives 5.0; entries queued
                // before the recording started get negative values.
                entry.value = (float) ((entry.timestamp - recordingStartTimeMs) / 1000.0);
            }
            adjustedEntries.add(entry);
        }
        SharedPreferences prefs3 = context.getSharedPreferences("UXCamPreferences", 0);
        if (prefs3 != null) {
            prefs3.edit().remove("push_notification_data").apply();
        }
        return toJsonArray(adjustedEntries);
    }

    /**
     * Writes timeStamp, the nested data object and timeLine for each entry; a JSONException stops
     * the loop and is logged, and the entries written before it are returned.
     */
    public static JSONArray toJsonArray(ArrayList entries) {
        JSONArray jsonPayloadArray = new JSONArray();
        try {
            for (TimestampedJson entry : (ArrayList<TimestampedJson>) entries) {
                JSONObject entryJson = new JSONObject();
                entryJson.put("timeStamp", entry.timestamp);
                entryJson.put("uxCamData", entry.json);
                entryJson.put("timeLine", entry.value);
                jsonPayloadArray.put(entryJson);
            }
        } catch (JSONException e) {
            Verbose.debugE(new PushNotificationErrorMessage(e, 2), Verbose.LogTag.DEFAULT);
        }
        return jsonPayloadArray;
    }

    /**
     * Half-open range check, true for min <= num < max: num = 5.0 with min 0 and max 5 is false,
     * and num = 0.0 is true.
     */
    public static boolean isInRange(double num, float min, float max) {
        if (num < min) {
            return false;
        }
        return num < max;
    }
}
