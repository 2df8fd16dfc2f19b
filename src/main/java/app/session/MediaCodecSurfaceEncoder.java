/*
 * Encodes captured frame packets into an H.264 ("video/avc") stream through a MediaCodec input
 * surface and writes the output to a VideoSink. release() starts a run by configuring the codec.
 * Each configure2 call draws one frame onto the surface, queues its presentation time and drains
 * any ready output. drainEncoder pairs encoded buffers with queued times in submission order,
 * drops anything past the stop time and writes the rest. flush() ends the run with an
 * end-of-stream drain and reports the file or an error to the listener, and upload() tears
 * everything down once.
 */
package app.session;

import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

import app.capture4.FeatureFlags;
import app.errors.CaptureException;
import app.logging.TaggedLogMessage;
import app.messages.FileSizeMessage;

public final class MediaCodecSurfaceEncoder implements SessionListener {
    public final EncoderConfig config;
    public final FrameSource callback;
    public final EncodingTelemetry stats;
    /**
     * True from a successful start in release() until flush() ends the run; it gates frame intake
     * and makes flush run once per run.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Set once by upload(); after that, frames are dropped and release() throws.
     */
    public final AtomicBoolean released = new AtomicBoolean(false);
    /**
     * Stop time in microseconds set by onTimeout; -1 means no limit, and frames whose time is
     * later are dropped.
     */
    public final AtomicLong stopTimeUs = new AtomicLong(-1);
    /**
     * Records that a buffer stamped exactly at the stop time was written, so a second one at that
     * time is skipped.
     */
    public final AtomicBoolean endFrameSeen = new AtomicBoolean(false);
    /**
     * Counts buffers actually written to the sink; zero at flush means the output is treated as
     * empty.
     */
    public final AtomicInteger frameCount = new AtomicInteger(0);
    /**
     * Time of the last written buffer; it starts at Long.MIN_VALUE so no real time matches it
     * before the first write.
     */
    public long lastPtsUs = Long.MIN_VALUE;
    public Surface inputSurface;
    public MediaCodec codec;
    public VideoSink outputSink;
    public OcclusionController listener;
    /**
     * Presentation times of posted frames in posting order; drainEncoder takes the oldest one for
     * each data-bearing output buffer.
     */
    public final ArrayDeque<Long> pendingPtsUs = new ArrayDeque<>();
    /**
     * Guards pendingPtsUs between the frame-posting path and the draining path.
     */
    public final ReentrantLock outputLock = new ReentrantLock();
    /**
     * Lets the output format reach the sink only once per codec; configureCodec resets it.
     */
    public boolean formatApplied = false;

    public MediaCodecSurfaceEncoder(EncoderConfig config, final FrameSource callback, final EncodingTelemetry stats) {
        // allocated but never stored
        new AtomicBoolean(false);
        this.config = config;
        this.callback = callback;
        this.stats = stats;
    }

    /**
     * Reused for every dequeueOutputBuffer call; configureCodec creates it before the codec
     * starts.
     */
    public MediaCodec.BufferInfo bufferInfo;

    /**
     * Records the stop time before flushing, so frames past it are dropped both at intake and at
     * drain.
     */
    @Override
    public void onTimeout(final long usOffset) {
        stopTimeUs.set(usOffset);
        flush();
    }

    /**
     * Runs only on the first call, because of the compare-and-set. It flushes so pending output is
     * drained and reported before the codec, surface and sink are torn down, in that order.
     */
    @Override
    public void upload() throws IOException, JSONException {
        if (released.compareAndSet(false, true)) {
            flush();
            try {
                if (codec != null) {
                    // The finally block releases the codec even if stop() throws. Each resource
                    // sits in its own try so that one failure does not block the others.
                    try {
                        codec.stop();
                    } finally {
                        codec.release();
                        codec = null;
                    }
                }
            } catch (Exception e) {
                Verbose.debugE(new EncoderErrorMessage(3, e), Verbose.LogTag.SCREEN_RECORDING);
            }
            try {
                if (inputSurface != null) {
                    inputSurface.release();
                    inputSurface = null;
                }
            } catch (Exception e) {
                Verbose.debugE(new EncoderErrorMessage(4, e), Verbose.LogTag.SCREEN_RECORDING);
            }
            try {
                if (outputSink != null) {
                    outputSink.close();
                    outputSink = null;
                }
            } catch (Exception e) {
                Verbose.debugE(new EncoderErrorMessage(5, e), Verbose.LogTag.SCREEN_RECORDING);
            }
            callback.reset();
        }
    }

    /**
     * Called when no frame reached the sink. It logs a warning with the file size (-1 if the file
     * is absent), deletes the file and reports error code 5 to the listener.
     */
    public void handleEmptyOutput(File file) {
        Verbose.debugW(new DiagnosticMessage(13), Verbose.LogTag.SCREEN_RECORDING);
        Map<String, String> details = new HashMap<>();
        details.put("reason", "No video frames were encoded; treating session as data-only");
        details.put("file_size", file.exists() ? String.valueOf(file.length()) : "-1");
        details.put("file_path", file.getAbsolutePath());
        Sdk.logWarning("[ #event# ]".replace("#event#", "MediaCodecSurfaceEncoder::stop()"), new HashMap(details));
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
        OcclusionController l = this.listener;
        if (l != null) {
            l.onError(new CaptureException("No video frames were encoded; treating session as data-only", 5));
        }
    }

    /**
     * The compare-and-set from true to false makes this run once per started run. A second call,
     * or a call before release(), does nothing.
     */
    @Override
    public void flush() {
        if (this.running.compareAndSet(true, false)) {
            try {
                if (codec != null) {
                    // An end-of-stream drain blocks until the encoder emits its final buffer, so
                    // every posted frame is written before the sink is finished.
                    drainEncoder(true);
                }
                // A sink failure is kept rather than thrown, so the file can still be checked and
                // the failure passed on to the listener.
                Exception sinkException = null;
                try {
                    if (outputSink != null) {
                        outputSink.finish();
                    }
                } catch (Exception e) {
                    sinkException = e;
                    Verbose.debugE(new DiagnosticMessage(17), Verbose.LogTag.SCREEN_RECORDING);
                }
                // Falls back to the configured output file when no sink exists. fileSize is -1 for
                // a missing file.
                File fileOutputMedia = outputSink != null ? outputSink.getFile() : config.outputFile;
                long fileSize = fileOutputMedia.exists() ? fileOutputMedia.length() : -1;
                int frames = frameCount.get();
                // Outcome order: no frames gives the empty-output path; a non-positive size gives
                // an error; a sink exception is forwarded; otherwise the file is reported ready.
                if (frames == 0) {
                    handleEmptyOutput(fileOutputMedia);
                } else {
                    String logMsg = "MediaCodecSurface encoding finished - fileSize=" + fileSize + " bytes, file=" + fileOutputMedia.getAbsolutePath() + ", sinkException=" + (sinkException != null ? sinkException.getMessage() : "none");
                    Verbose.debugD(new TaggedLogMessage(logMsg, 7), Verbose.LogTag.SCREEN_RECORDING);
                    if (fileSize <= 0) {
                        String errorMsg = String.format("Video file is %d bytes after encoding (expected > 0). File: %s, SinkException: %s", fileSize, fileOutputMedia.getAbsolutePath(), sinkException != null ? sinkException.getMessage() : "none");
                        Verbose.debugE(new TaggedLogMessage(errorMsg, 7), Verbose.LogTag.SCREEN_RECORDING);
                        Map<String, String> details = new HashMap<>();
                        details.put("reason", "Video file has 0 bytes after sink finish");
                        details.put("file_size", String.valueOf(fileSize));
                        details.put("file_path", fileOutputMedia.getAbsolutePath());
                        details.put("sink_exception", sinkException != null ? sinkException.getMessage() : "none");
                        Sdk.logError("[ #event# ]".replace("#event#", "MediaCodecSurfaceEncoder::stop()"), new HashMap(details));
                        OcclusionController l = listener;
                        if (l != null) {
                            l.onError(new CaptureException(errorMsg, 5));
                        }
                    } else if (sinkException != null) {
                        Verbose.debugW(new FileSizeMessage(fileSize, 4), Verbose.LogTag.SCREEN_RECORDING);
                        OcclusionController l = listener;
                        if (l != null) {
                            l.onError(sinkException);
                        }
                    } else {
                        OcclusionController l = listener;
                        if (l != null) {
                            l.onFileReady(fileOutputMedia);
                        }
                    }
                }
            } catch (Exception e) {
                Verbose.debugE(new EncoderErrorMessage(6, e), Verbose.LogTag.SCREEN_RECORDING);
                OcclusionController l = listener;
                if (l != null) {
                    l.onError(e);
                }
            }
        }
    }

    /**
     * Starts a run: it throws once upload() has run, and configures the codec only on the
     * transition from not running to running. A configure failure goes to the listener, and
     * running stays set.
     */
    @Override
    public void release() {
        if (released.get()) {
            throw new IllegalStateException("Encoder has been released");
        }
        if (running.compareAndSet(false, true)) {
            try {
                configureCodec();
            } catch (Exception e) {
                Verbose.debugE(new EncoderErrorMessage(1, e), Verbose.LogTag.SCREEN_RECORDING);
                OcclusionController l = listener;
                if (l != null) {
                    l.onError(e);
                }
            }
        }
    }

    /**
     * Encodes one frame. The finally block recycles the bitmap on every path, including the early
     * returns for bad or late timestamps.
     */
    @Override
    public void configure2(final FramePacket frame) {
        // Frames arriving before a start or after teardown are recycled without being drawn.
        if (!running.get() || released.get()) {
            callback.recycleBitmap(frame);
            return;
        }
        long emitFrameStartMs = System.currentTimeMillis();
        try {
            if (inputSurface != null) {
                long ptsUs = computePresentationTimeUs(frame);
                // A negative time comes from computePresentationTimeUs rejecting the frame;
                // nothing is drawn or queued for it.
                if (ptsUs < 0) {
                    Verbose.debugW(new DiagnosticMessage(18), Verbose.LogTag.SCREEN_RECORDING);
                    return;
                }
                long stopUs = stopTimeUs.get();
                // Example: with stopUs 5,000,000, a frame at 5,000,001 is dropped here, while one
                // at 5,000,000 is still drawn.
                if (stopUs >= 0 && ptsUs > stopUs) {
                    Verbose.debugW(new DiagnosticMessage(19), Verbose.LogTag.SCREEN_RECORDING);
                    return;
                }
                // If lockCanvas returns null, the frame is skipped silently and no stats are
                // recorded.
                Canvas canvas = inputSurface.lockCanvas(null);
                if (canvas != null) {
                    try {
                        Sdk.drawScaledBitmap(frame, canvas, config.width, config.height);
                        // The time is queued before the canvas is posted, so it is already waiting
                        // when the encoder produces the matching output.
                        outputLock.lock();
                        try {
                            pendingPtsUs.add(ptsUs);
                        } finally {
                            outputLock.unlock();
                        }
                        inputSurface.unlockCanvasAndPost(canvas);
                        drainEncoder(false);
                    } catch (Exception e) {
                        // Posts the canvas on failure so the surface is not left locked, then
                        // rethrows to the outer handler, which logs the error.
                        try {
                            inputSurface.unlockCanvasAndPost(canvas);
                        } catch (Exception innerE) {
                            Verbose.debugW(new DiagnosticMessage(20), Verbose.LogTag.SCREEN_RECORDING);
                        }
                        throw e;
                    }
                    // Encode time is wall-clock milliseconds from frame entry through the
                    // non-blocking drain.
                    if (stats != null) {
                        long encodeTimeMs = System.currentTimeMillis() - emitFrameStartMs;
                        stats.frameCount.incrementAndGet();
                        stats.encodeTimeTotal.addAndGet(encodeTimeMs);
                    }
                }
            }
        } catch (Exception e) {
            Verbose.debugE(new EncoderErrorMessage(2, e), Verbose.LogTag.SCREEN_RECORDING);
            Map<String, String> k5Details = new HashMap<>();
            k5Details.put("site_of_error", "MediaCodecSurfaceEncoder::encodeFrame()");
            k5Details.put("reason", e.getMessage());
            Sdk.logError("[ #event# ]".replace("#event#", "EXCEPTION"), new HashMap(k5Details));
        } finally {
            callback.recycleBitmap(frame);
        }
    }

    /**
     * Synchronized so the drain calls from configure2 and flush do not interleave on the codec.
     * Without a sink it returns at once.
     */
    public synchronized void drainEncoder(boolean endOfStream) {
        if (outputSink == null) {
            Verbose.debugW(new DiagnosticMessage(15), Verbose.LogTag.SCREEN_RECORDING);
            return;
        }
        // Signalling end of input makes the encoder eventually emit a buffer flagged
        // END_OF_STREAM, which ends the loop below.
        if (endOfStream) {
            if (codec != null) {
                codec.signalEndOfInputStream();
            }
        }
        while (true) {
            if (codec == null) {
                break;
            }
            // Waits up to 10,000 microseconds (10 ms) for an output buffer.
            int encoderStatus = codec.dequeueOutputBuffer(bufferInfo, 10000);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // During normal frames the drain stops when nothing is ready. At end of stream it
                // keeps polling until the final buffer arrives.
                if (!endOfStream) {
                    break;
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The first format change configures the sink; a second one on the same codec
                // throws. An IOException from the sink is only logged, and formatApplied stays
                // false.
                if (formatApplied) {
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat newFormat;
                try {
                    newFormat = codec.getOutputFormat();
                    outputSink.configure(newFormat);
                    formatApplied = true;
                } catch (IOException e) {
                    Verbose.debugE(new DiagnosticMessage(16), Verbose.LogTag.SCREEN_RECORDING);
                }
            } else if (encoderStatus < 0) {
            } else {
                ByteBuffer encodedData = codec.getOutputBuffer(encoderStatus);
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                }
                MediaCodec.BufferInfo bufferInfo = this.bufferInfo;
                // Codec-config buffers get size zero, so they are not written and do not use up a
                // queued frame time.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0) {
                    outputLock.lock();
                    try {
                        // Each data buffer takes the oldest queued time; an empty queue yields -1,
                        // and the buffer is then skipped with a warning.
                        Long queuedPts = pendingPtsUs.pollFirst();
                        bufferInfo.presentationTimeUs = queuedPts != null ? queuedPts : -1;
                    } finally {
                        outputLock.unlock();
                    }
                    long pts = bufferInfo.presentationTimeUs;
                    if (pts >= 0) {
                        long stopUs = stopTimeUs.get();
                        boolean skip = false;
                        // Example with stopUs 5,000,000: the first buffer at 5,000,000 is written
                        // and marks endFrameSeen, a later buffer at that time is skipped, and any
                        // buffer later than that is skipped.
                        if (stopUs >= 0) {
                            if (pts > stopUs) {
                                skip = true;
                                Verbose.debugW(new DiagnosticMessage(21), Verbose.LogTag.SCREEN_RECORDING);
                            } else if (pts == stopUs) {
                                if (endFrameSeen.get() || lastPtsUs == pts) {
                                    skip = true;
                                    Verbose.debugW(new DiagnosticMessage(21), Verbose.LogTag.SCREEN_RECORDING);
                                } else {
                                    endFrameSeen.set(true);
                                }
                            }
                        }
                        if (!skip) {
                            lastPtsUs = pts;
                            // Narrows the buffer to the payload the codec reported before handing
                            // it to the sink. A write IOException is logged, and the frame is not
                            // counted.
                            encodedData.position(bufferInfo.offset);
                            encodedData.limit(bufferInfo.offset + bufferInfo.size);
                            try {
                                outputSink.writeFrame(bufferInfo.presentationTimeUs, encodedData, bufferInfo.flags);
                                frameCount.incrementAndGet();
                            } catch (IOException e) {
                                Verbose.debugW(new FailureLogMessage(5, e), Verbose.LogTag.SCREEN_RECORDING);
                            }
                        }
                    } else {
                        Verbose.debugW(new DiagnosticMessage(21), Verbose.LogTag.SCREEN_RECORDING);
                    }
                }
                // Every dequeued buffer is returned to the codec, including skipped ones, before
                // the end-of-stream flag is checked.
                codec.releaseOutputBuffer(encoderStatus, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Builds the video format from the config, with stride and slice height equal to width and
     * height. It releases any previous codec, surface and sink, then creates new ones.
     */
    public void configureCodec() throws IOException {
        this.bufferInfo = new MediaCodec.BufferInfo();
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", config.width, config.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, 2130708361);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.iFrameInterval);
        format.setInteger(MediaFormat.KEY_STRIDE, config.width);
        format.setInteger(MediaFormat.KEY_SLICE_HEIGHT, config.height);
        if (codec != null) {
            codec.release();
        }
        if (inputSurface != null) {
            inputSurface.release();
        }
        if (outputSink != null) {
            try {
                outputSink.close();
            } catch (Exception ignored) {
            }
        }
        // Reset so the new codec's output-format event reaches the sink.
        formatApplied = false;
        codec = MediaCodec.createEncoderByType("video/avc");
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface is created after configure and before start, as MediaCodec requires.
        // The sink is created last, with the crash_safe_video feature flag.
        inputSurface = codec.createInputSurface();
        codec.start();
        outputSink = Sdk.createVideoOutput(this.config, FeatureFlags.isFeatureEnabled("crash_safe_video"));
    }

    @Override
    public void onEvent(final OcclusionController l) {
        this.listener = l;
    }

    /**
     * Converts the frame's relative capture time from milliseconds to microseconds; for example,
     * 1,500 ms gives 1,500,000 µs. A negative time is logged as a dropped frame and returns -1.
     */
    public static long computePresentationTimeUs(final FramePacket frame) {
        long ptsRelativeMs = frame.captureTimeRelativeMs;
        if (ptsRelativeMs >= 0) {
            return ptsRelativeMs * 1000;
        }
        Map<String, String> eventDetails = new HashMap<>();
        String eventName = "[ #event# ]".replace("#event#", "Encoder Frame Dropped");
        eventDetails.put("site_of_error", "MediaCodecSurfaceEncoder::getFramePresentationUs()");
        eventDetails.put("reason", "FramePacket arrived with negative captureTimeRelativeMs");
        Sdk.logWarning(eventName, new HashMap(eventDetails));
        return -1;
    }
}
