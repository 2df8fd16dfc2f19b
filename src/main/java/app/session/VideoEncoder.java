package app.session;

import android.graphics.Bitmap;
import android.media.MediaFormat;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;

import app.capture4.FeatureFlags;
import app.errors.CaptureException;
import app.codec.ActivityRecord;
import app.logging.ExceptionLogMessage;
import app.logging.TaggedLogMessage;
import app.video.MuxerResult;
import app.webview.WebSegment;
import telemetry.transport.DroppedEventTask;
import uxcam.playback.TimedQueue;

/**
 * Lifecycle: release() initialises once, configure() encodes frames, flush() finishes the file,
 * and upload() ends the encoder for good.
 */
public final class VideoEncoder implements SessionListener {
public MuxerResult freezeFrameEncoder;
public OcclusionController listener;
public VideoSink muxer;
public final EncoderConfig config;
public final FrameSource frameSink;
public final EncodingTelemetry stats;
public ActivityRecord converter;
public FrameConverter lookupTable;
public TimedQueue yuvFrame;
public ByteBuffer frameBuffer;
public final AtomicBoolean started = new AtomicBoolean(false);
public final AtomicBoolean released = new AtomicBoolean(false);
public final AtomicInteger frameCount = new AtomicInteger(0);
/**
 * -1 means no end timestamp yet. onTimeout sets it in microseconds.
 */
public final AtomicLong lastFrameTimeMs = new AtomicLong(-1);
public final ArrayList spsBuffers = new ArrayList();
public final ArrayList ppsBuffers = new ArrayList();
public boolean formatSent = false;

public VideoEncoder(EncoderConfig encoderConfig, FrameSource frameSource, EncodingTelemetry encodingTelemetry) {
    this.config = encoderConfig;
    this.frameSink = frameSource;
    this.stats = encodingTelemetry;
}

@Override
public final void configure2(FramePacket framePacket) {
    // Frames that arrive before start or after upload are handed straight back.
    if (!this.started.get() || this.released.get()) {
        this.frameSink.recycleBitmap(framePacket);
        return;
    }
    try {
        Bitmap bitmap = framePacket.bitmap;
        Bitmap bitmapCreateBitmap = null;
        try {
            // A missing or recycled bitmap is replaced by a black frame only for the "BlackFrame"
            // method; other such frames are skipped and not counted.
            if ((bitmap == null || bitmap.isRecycled()) && "BlackFrame".equals(framePacket.captureMethod)) {
                EncoderConfig encoderConfig = this.config;
                bitmap = Bitmap.createBitmap(encoderConfig.width, encoderConfig.height, Bitmap.Config.ARGB_8888);
                bitmapCreateBitmap = bitmap;
                bitmap.eraseColor(-16777216);
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                // The count includes frames later dropped for a negative timestamp. flush uses it
                // to choose the no-frames path.
                this.frameCount.getAndIncrement();
                encodeFrameInternal2(framePacket, bitmap);
            }
        } finally {
            // only the locally created black frame is owned here
            if (bitmapCreateBitmap != null && !bitmapCreateBitmap.isRecycled()) {
                bitmapCreateBitmap.recycle();
            }
        }
    } catch (Exception e) {
        // Errors are logged and reported, not rethrown, so one bad frame does not end the
        // recording.
        Verbose.debugE(new ExceptionLogMessage(21, e), Verbose.LogTag.SCREEN_RECORDING);
        HashMap map = new HashMap();
        map.put("site_of_error", "JCodecEncoder::encodeFrame()");
        map.put("reason", e.getMessage());
        Sdk.logError("[ #event# ]".replace("#event#", "EXCEPTION"), map);
    } finally {
        // Every path hands the packet back exactly once.
        this.frameSink.recycleBitmap(framePacket);
    }
}

public final void encodeFrameInternal2(FramePacket framePacket, Bitmap bitmap) throws IOException {
    long jCurrentTimeMillis = System.currentTimeMillis();
    long j = framePacket.captureTimeRelativeMs;
    // Negative timestamps are dropped before any conversion and skip the telemetry update too.
    if (j < 0) {
        HashMap map = new HashMap();
        map.put("site_of_error", "JCodecEncoder::encodeFrameInternal()");
        map.put("reason", "FramePacket arrived with negative captureTimeRelativeMs");
        Sdk.logWarning("[ #event# ]".replace("#event#", "Encoder Frame Dropped"), map);
        return;
    }
    if (this.muxer != null) {
        // lookupTable stays null when the converter table has no RGB-to-YUV420J entry, and then
        // every frame is skipped here.
        if (this.converter != null && this.lookupTable != null && this.frameBuffer != null) {
            TimedQueue yuvFrame = Sdk.bitmapToRgb(bitmap);
            // The destination frame is sized from the first frame and reused for every later one.
            if (this.yuvFrame == null) {
                int i = yuvFrame.head;
                int i2 = yuvFrame.size;
                this.converter.getClass();
                PixelFormat pixelFormat = new PixelFormat[]{PixelFormat.YUV420J}[0];
                this.yuvFrame = TimedQueue.createBuckets(i, i2, pixelFormat);
            }
            this.lookupTable.convert(yuvFrame, this.yuvFrame);
            // The 4 MiB (4 * 1024 * 1024) output buffer is reset before each encode.
            this.frameBuffer.clear();
            ByteBuffer byteBufferEncode = this.converter.encode(this.yuvFrame, this.frameBuffer);
            // Cleared each frame, so only the current frame's parameter sets are seen.
            this.spsBuffers.clear();
            this.ppsBuffers.clear();
            AppLifecycleEvent.extractParameterSets(byteBufferEncode, this.spsBuffers, this.ppsBuffers);
            // The two duplicates share content with the encoded buffer: one scans NAL units, the
            // other overwrites their start codes in place.
            ByteBuffer byteBufferDuplicate = byteBufferEncode.duplicate();
            ByteBuffer byteBufferDuplicate2 = byteBufferEncode.duplicate();
            int iPosition = byteBufferDuplicate2.position();
            // rewrite each NAL unit's start code as a 4-byte length prefix
            while (true) {
                Buffer nalUnit = AppLifecycleEvent.findNalUnit(byteBufferDuplicate);
                if (nalUnit == null) {
                    break;
                }
                byteBufferDuplicate2.position(iPosition);
                byteBufferDuplicate2.putInt(nalUnit.remaining());
                // This assumes 4-byte start codes. A 100-byte NAL at position 0 puts the next
                // prefix at 104.
                iPosition += nalUnit.remaining() + 4;
            }
            // The format is sent once, from the first frame's first SPS/PPS. With none present,
            // empty csd buffers are used and the format still counts as sent.
            if (!this.formatSent) {
                byte[] bArr;
                if (this.spsBuffers.isEmpty()) {
                    bArr = new byte[0];
                } else {
                    ByteBuffer spsBuffer = (ByteBuffer) this.spsBuffers.get(0);
                    bArr = new byte[spsBuffer.remaining()];
                    spsBuffer.duplicate().get(bArr);
                }
                byte[] bArr2;
                if (this.ppsBuffers.isEmpty()) {
                    bArr2 = new byte[0];
                } else {
                    ByteBuffer ppsBuffer = (ByteBuffer) this.ppsBuffers.get(0);
                    bArr2 = new byte[ppsBuffer.remaining()];
                    ppsBuffer.duplicate().get(bArr2);
                }
                EncoderConfig encoderConfig = this.config;
                MediaFormat mediaFormatCreateVideoFormat = MediaFormat.createVideoFormat("video/avc", encoderConfig.width, encoderConfig.height);
                mediaFormatCreateVideoFormat.setByteBuffer("csd-0", ByteBuffer.wrap(bArr));
                mediaFormatCreateVideoFormat.setByteBuffer("csd-1", ByteBuffer.wrap(bArr2));
                this.muxer.configure(mediaFormatCreateVideoFormat);
                this.formatSent = true;
            }
            // Milliseconds to microseconds: 40 ms becomes 40000.
            long j2 = j * 1000;
            long j3 = this.lastFrameTimeMs.get();
            // Frames are written until an end time is set, and after that only those at or before
            // it.
            if (j3 < 0 || j2 <= j3) {
                // Flag 1 (BUFFER_FLAG_KEY_FRAME) marks the encoder's key pictures only.
                this.muxer.writeFrame(j2, byteBufferEncode, this.converter.keyFrame ? 1 : 0);
            }
        }
    } else {
        // Freeze-frame path, used when the crash_safe_video flag was off.
        MuxerResult muxerResult = this.freezeFrameEncoder;
        if (muxerResult != null) {
            if ("FreezeFrame".equals(framePacket.captureMethod) && j > 0) {
                MuxerResult muxerResult2 = this.freezeFrameEncoder;
                muxerResult2.getClass();
                TimedQueue yuvFrame2 = Sdk.bitmapToRgb(bitmap);
                long j4 = j <= 0 ? 0L : (1000 * j) / 1000;
                WebSegment pendingSegment = (WebSegment) muxerResult2.pendingSegment;
                if (pendingSegment != null) {
                    // With a segment pending, a FreezeFrame capture only extends it by the time
                    // since its offset, and the new bitmap is not written.
                    long j5 = j4 - pendingSegment.offsetMs;
                    if (j5 > 0) {
                        muxerResult2.delay(j5);
                    }
                } else {
                    long j6 = j4 - (j <= 0 ? 0L : (1000 * j) / 1000);
                    if (j6 > 0) {
                        muxerResult2.write(yuvFrame2, j);
                        muxerResult2.delay(j6);
                    }
                }
            } else {
                // Other capture methods, or a zero time, write the bitmap directly at j.
                MuxerResult muxerResult3 = this.freezeFrameEncoder;
                muxerResult3.getClass();
                muxerResult3.write(Sdk.bitmapToRgb(bitmap), j);
            }
        }
    }
    // This counts wall time for the whole call, including calls where the muxer path skipped
    // encoding.
    long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
    EncodingTelemetry encodingTelemetry = this.stats;
    if (encodingTelemetry != null) {
        encodingTelemetry.frameCount.incrementAndGet();
        encodingTelemetry.encodeTimeTotal.addAndGet(jCurrentTimeMillis2);
    }
}

@Override
public final void flush() {
    long length;
    // The compare-and-set makes finishing run once per start; repeat calls do nothing.
    if (this.started.compareAndSet(true, false)) {
        AtomicInteger atomicInteger = this.frameCount;
        try {
            try {
                // With zero frames the file is deleted and an error reported, rather than
                // finalising an empty video.
                if (atomicInteger.get() == 0) {
                    handleNoFrames();
                } else {
                    VideoSink muxerSink = this.muxer;
                    if (muxerSink != null) {
                        muxerSink.finish();
                    } else if (this.freezeFrameEncoder != null) {
                        long j = this.lastFrameTimeMs.get();
                        if (j >= 0) {
                            MuxerResult muxerResult = this.freezeFrameEncoder;
                            // The end time is in microseconds: 5,250,000 becomes 5250 ms. The
                            // pending segment is stretched to it, or dropped if the end is not
                            // after its offset.
                            long j2 = j / 1000;
                            long j3 = j2 <= 0 ? 0L : (j2 * 1000) / 1000;
                            WebSegment webSegment = (WebSegment) muxerResult.pendingSegment;
                            if (webSegment != null) {
                                long j4 = j3 - webSegment.offsetMs;
                                if (j4 > 0) {
                                    muxerResult.delay(j4);
                                } else {
                                    muxerResult.pendingSegment = null;
                                }
                            }
                            muxerResult.finish();
                        } else {
                            // Without an end time, a pending segment gets one frame duration.
                            MuxerResult muxerResult2 = this.freezeFrameEncoder;
                            if (((WebSegment) muxerResult2.pendingSegment) != null) {
                                muxerResult2.delay(muxerResult2.frameDurationMs);
                            }
                            muxerResult2.finish();
                        }
                    }
                    VideoSink muxerSink2 = this.muxer;
                    File file_ = muxerSink2 != null ? muxerSink2.getFile() : this.config.outputFile;
                    if (file_.exists()) {
                        length = file_.length();
                    } else {
                        length = -1;
                    }
                    Verbose.debugD(new DroppedEventTask(this, length, file_, 3), Verbose.LogTag.SCREEN_RECORDING);
                    // -1 (missing) and 0 (empty) both count as failure and go to onError instead
                    // of onFileReady.
                    if (length <= 0) {
                        String str = String.format("Video file is %d bytes after encoding %d frames (expected > 0). File: %s",
                                Long.valueOf(length), Integer.valueOf(atomicInteger.get()), file_.getAbsolutePath());
                        Verbose.debugE(new TaggedLogMessage(str, 7), Verbose.LogTag.SCREEN_RECORDING);
                        HashMap map = new HashMap();
                        map.put("reason", "Video file has 0 bytes despite encoding frames");
                        map.put("frame_count", String.valueOf(atomicInteger.get()));
                        map.put("file_size", String.valueOf(length));
                        map.put("file_path", file_.getAbsolutePath());
                        Sdk.logError("[ #event# ]".replace("#event#", "JCodecEncoder::finishEncoding()"), map);
                        OcclusionController occlusionController = this.listener;
                        if (occlusionController != null) {
                            occlusionController.onError(new CaptureException(str, 5));
                        }
                    } else {
                        OcclusionController occlusionController2 = this.listener;
                        if (occlusionController2 != null) {
                            occlusionController2.onFileReady(file_);
                        }
                    }
                }
            } catch (Exception e) {
                Verbose.debugE(new ExceptionLogMessage(20, e), Verbose.LogTag.SCREEN_RECORDING);
                OcclusionController occlusionController3 = this.listener;
                if (occlusionController3 != null) {
                    occlusionController3.onError(e);
                }
                HashMap map2 = new HashMap();
                map2.put("site_of_error", "JCodecEncoder::finishEncoding()");
                map2.put("reason", e.getMessage());
                Sdk.logError("[ #event# ]".replace("#event#", "EXCEPTION"), map2);
            }
        } finally {
            // The muxer is closed and nulled however finishing ended; close errors are only
            // logged.
            try {
                VideoSink muxerSink3 = this.muxer;
                if (muxerSink3 != null) {
                    muxerSink3.close();
                    this.muxer = null;
                }
            } catch (Exception e) {
                Verbose.debugW(new ExceptionLogMessage(19, e), Verbose.LogTag.SCREEN_RECORDING);
            }
        }
    }
}

/**
 * Each cleanup step is independent, so a failed channel close still lets the file delete run, and
 * the listener is always told.
 */
public final void handleNoFrames() {
    Verbose.debugW(new DiagnosticMessage(13), Verbose.LogTag.SCREEN_RECORDING);
    HashMap map = new HashMap();
    map.put("reason", "No video frames were encoded; treating session as data-only");
    Sdk.logWarning("[ #event# ]".replace("#event#", "JCodecEncoder::finishEncoding()"), map);
    try {
        MuxerResult muxerResult = this.freezeFrameEncoder;
        if (muxerResult != null) {
            OutputChannel channelHolder = (OutputChannel) muxerResult.channelHolder;
            if (channelHolder != null) {
                AbstractInterruptibleChannel abstractInterruptibleChannel = channelHolder.channel;
                if (abstractInterruptibleChannel.isOpen()) {
                    abstractInterruptibleChannel.close();
                }
            }
        }
    } catch (Exception ignored) {
        // best-effort cleanup
    }
    try {
        File file = this.config.outputFile;
        if (file.exists()) {
            file.delete();
        }
    } catch (Exception ignored) {
        // best-effort cleanup
    }
    OcclusionController occlusionController = this.listener;
    if (occlusionController != null) {
        occlusionController.onError(new CaptureException("No video frames were encoded; treating session as data-only", 5));
    }
}

public final void initEncoder() throws IOException {
    EncoderConfig encoderConfig = this.config;
    encoderConfig.getClass();
    // Frame duration in ms, at least 1. A frameRate of 30 gives round(33.3) = 33.
    int iMax = Math.max(1, Math.round((float) 1000 / encoderConfig.frameRate));
    // The flag picks the muxer path. Otherwise the freeze-frame encoder writes to
    // config.outputFile using that duration.
    if (FeatureFlags.isFeatureEnabled("crash_safe_video")) {
        this.muxer = Sdk.createVideoOutput(encoderConfig, true);
        this.converter = new ActivityRecord(6);
        PixelFormat pixelFormat = new PixelFormat[]{PixelFormat.YUV420J}[0];
        Map map = (Map) ColorConverterTable.converterTable.get(PixelFormat.RGB);
        this.lookupTable = map == null ? null : (FrameConverter) map.get(pixelFormat);
        this.frameBuffer = ByteBuffer.allocate(4194304);
        return;
    }
    this.freezeFrameEncoder = new MuxerResult(encoderConfig.outputFile, iMax);
}

@Override
public final void onEvent(OcclusionController occlusionController) {
    this.listener = occlusionController;
}

@Override
public final void onTimeout(long j) {
    this.lastFrameTimeMs.set(j);
    flush();
}

@Override
public final void release() {
    // Once upload has run, starting again throws. started stays true even if initEncoder fails.
    if (this.released.get()) {
        throw new IllegalStateException("Encoder has been released");
    }
    if (this.started.compareAndSet(false, true)) {
        try {
            initEncoder();
        } catch (Exception e) {
            Verbose.debugE(new ExceptionLogMessage(22, e), Verbose.LogTag.SCREEN_RECORDING);
            OcclusionController occlusionController = this.listener;
            if (occlusionController != null) {
                occlusionController.onError(e);
            }
        }
    }
}

@Override
public final void upload() throws IOException, JSONException {
    // One-shot: a second upload does not flush or stop the frame source again.
    if (this.released.compareAndSet(false, true)) {
        flush();
        this.frameSink.reset();
    }
}
}
