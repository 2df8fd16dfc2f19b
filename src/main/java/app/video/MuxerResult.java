package app.video;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.codec.ActivityRecord;
import app.dispatch.DispatchAdapter;
import app.session.AppLifecycleEvent;
import app.session.AvcConfigBox;
import app.session.ColorConverterTable;
import app.session.EncoderErrorMessage;
import app.session.FileHeader;
import app.session.FrameConverter;
import app.session.FtypBox;
import app.session.Mp4Writer;
import app.session.Mp4TrackWriter;
import app.session.OutputChannel;
import app.session.PixelFormat;
import app.session.VideoSampleEntry;
import app.webview.WebSegment;
import mp4.BoxHeader;
import uxcam.playback.TimedQueue;

/**
 * The freeze-frame encoder: H.264 into an MP4 that Mp4Writer writes. Each written picture is held
 * as the pending segment until the next picture (or delay) says how long it shows, so a screen that
 * does not change costs one frame however long it stays. Times are milliseconds, the track's
 * timescale.
 */
public final class MuxerResult {
    public final Object output;
    public final int frameDurationMs;
    public Object channelHolder;
    public Object pendingSegment;
    public final Mp4Writer muxer;
    public final Mp4TrackWriter track;
    public final ActivityRecord encoder = new ActivityRecord(6);
    public final FrameConverter converter;
    public TimedQueue yuvFrame;
    public final ByteBuffer encodeBuffer = ByteBuffer.allocate(4194304);
    public final ArrayList spsList = new ArrayList();
    public final ArrayList ppsList = new ArrayList();

    public MuxerResult(File output, int frameDurationMs) throws IOException {
        this.output = output;
        this.frameDurationMs = frameDurationMs;
        File parent = output.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileChannel channel = new RandomAccessFile(output, "rw").getChannel();
        channel.truncate(0L);
        OutputChannel outputChannel = new OutputChannel(channel);
        this.channelHolder = outputChannel;
        this.muxer = new Mp4Writer(outputChannel, new FileHeader(new FtypBox("isom", Arrays.asList("isom", "iso2", "avc1", "mp41"))));
        this.track = new Mp4TrackWriter(outputChannel, this.muxer.nextTrackId++);
        this.muxer.tracks.add(this.track);
        Map converters = (Map) ColorConverterTable.converterTable.get(PixelFormat.RGB);
        this.converter = (FrameConverter) converters.get(PixelFormat.YUV420J);
    }

    /**
     * Encodes an RGB picture shown from ptsMs on. A pending segment is written first, lasting until
     * ptsMs (at least 1 ms).
     */
    public final void write(TimedQueue rgbPicture, long ptsMs) {
        WebSegment pending = (WebSegment) this.pendingSegment;
        if (pending != null) {
            pending.durationMs = Math.max(1L, ptsMs - pending.offsetMs);
            writePending();
        }
        if (this.yuvFrame == null) {
            this.yuvFrame = TimedQueue.createBuckets(rgbPicture.head, rgbPicture.size, PixelFormat.YUV420J);
        }
        this.converter.convert(rgbPicture, this.yuvFrame);
        this.encodeBuffer.clear();
        ByteBuffer encoded = this.encoder.encode(this.yuvFrame, this.encodeBuffer);
        ArrayList sps = new ArrayList();
        ArrayList pps = new ArrayList();
        // Leaves encoded past the parameter sets; the sample keeps only the slices.
        AppLifecycleEvent.extractParameterSets(encoded, sps, pps);
        if (this.spsList.isEmpty() && !sps.isEmpty()) {
            this.spsList.add(copy((ByteBuffer) sps.get(0)));
        }
        if (this.ppsList.isEmpty() && !pps.isEmpty()) {
            this.ppsList.add(copy((ByteBuffer) pps.get(0)));
        }
        this.pendingSegment = new WebSegment(toLengthPrefixed(encoded), ptsMs, this.frameDurationMs, this.encoder.keyFrame);
    }

    /**
     * The pending segment now lasts durationMs from its start.
     */
    public final void delay(long durationMs) {
        WebSegment pending = (WebSegment) this.pendingSegment;
        if (pending != null) {
            pending.durationMs = durationMs;
        }
    }

    /**
     * Writes the pending segment, the sample entry and the moov box, then closes the file.
     */
    public final void finish() throws IOException {
        Verbose.debugD(new DispatchAdapter(3, this), Verbose.LogTag.SCREEN_RECORDING);
        OutputChannel outputChannel = (OutputChannel) this.channelHolder;
        try {
            writePending();
            ByteBuffer sps = this.spsList.isEmpty() ? ByteBuffer.allocate(3) : (ByteBuffer) this.spsList.get(0);
            VideoSampleEntry entry = new VideoSampleEntry(new BoxHeader("avc1"), (short) this.yuvWidth(), (short) this.yuvHeight(), "");
            // profile_idc and level_idc are the first and third bytes after the SPS header byte.
            entry.children.add(new AvcConfigBox(sps.get(sps.position()) & 255, sps.get(sps.position() + 2) & 255, this.spsList, this.ppsList));
            this.track.sampleEntries.add(entry);
            this.muxer.writeMoov();
        } catch (RuntimeException e) {
            Verbose.debugE(new EncoderErrorMessage(20, e), Verbose.LogTag.SCREEN_RECORDING);
            throw e;
        } finally {
            try {
                outputChannel.channel.close();
            } catch (IOException e) {
                Verbose.debugE(new EncoderErrorMessage(21, e), Verbose.LogTag.SCREEN_RECORDING);
            }
        }
    }

    private void writePending() {
        WebSegment pending = (WebSegment) this.pendingSegment;
        if (pending == null) {
            return;
        }
        this.pendingSegment = null;
        this.track.addSample(pending.data, pending.offsetMs, pending.durationMs, pending.keyFrame);
    }

    private int yuvWidth() {
        return this.yuvFrame != null ? this.yuvFrame.head : 0;
    }

    private int yuvHeight() {
        return this.yuvFrame != null ? this.yuvFrame.size : 0;
    }

    /**
     * Rewrites start-code-delimited NAL units as 4-byte length-prefixed ones in a new buffer.
     */
    private static ByteBuffer toLengthPrefixed(ByteBuffer annexB) {
        ByteBuffer scan = annexB.duplicate();
        ByteBuffer out = ByteBuffer.allocate(annexB.remaining() + 64);
        ByteBuffer nal;
        while ((nal = AppLifecycleEvent.findNalUnit(scan)) != null) {
            out.putInt(nal.remaining());
            out.put(nal);
        }
        out.flip();
        return out;
    }

    private static ByteBuffer copy(ByteBuffer buffer) {
        ByteBuffer copy = ByteBuffer.allocate(buffer.remaining());
        copy.put(buffer.duplicate());
        copy.flip();
        return copy;
    }
}
