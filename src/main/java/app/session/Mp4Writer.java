/*
 * Writes a QuickTime-style MP4 file in two phases over one file channel. The constructor writes
 * the file type box, an empty wide box and an mdat header whose 64-bit size is left as zero. The
 * Mp4TrackWriter objects held in tracks then add media samples to the file. writeMoov runs after
 * the last sample: it finalises every track, builds a moov tree with one trak per track, writes it
 * after the sample data, and then seeks back to fill in the mdat size.
 */
package app.session;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class Mp4Writer {
    /**
     * Holds the file channel. writeMoov appends the moov box at whatever position the channel has
     * when it is called.
     */
    public final OutputChannel output;
    /**
     * Offset of the mdat 64-bit size field within the header buffer. It equals the file offset
     * only if the channel was at position 0 when the constructor wrote.
     */
    public final long moovOffset;
    /**
     * Mp4TrackWriter entries in movie order. writeMoov reads the first entry unconditionally, so
     * at least one track must exist.
     */
    public final ArrayList tracks = new ArrayList();
    /**
     * Written into the movie header as the next track ID; starts at 1.
     */
    public int nextTrackId = 1;

    public Mp4Writer(OutputChannel out, FileHeader header) throws IOException {
        output = out;
        Box typeBox = header.typeBox;
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        typeBox.write(buffer);
        // An 8-byte wide box: its size of 8 covers only its own header, so it has no payload.
        buffer.putInt(8);
        buffer.put(AppLifecycleEvent.toBytes("wide"));
        // An mdat size of 1 signals that the real size follows as a 64-bit field, which lets the
        // sample data exceed 4 GiB.
        buffer.putInt(1);
        buffer.put(AppLifecycleEvent.toBytes("mdat"));
        // position of the 64-bit mdat size, patched once the moov box is written
        long moovOffset = buffer.position();
        this.moovOffset = moovOffset;
        buffer.putLong(0L);
        ((Buffer) buffer).flip();
        output.channel.write(buffer);
    }

    /**
     * Finalises every track and writes the moov box; any exception, checked or unchecked, is
     * rethrown unchanged. A second call throws IllegalStateException, because the first pass marks
     * each track finished.
     */
    public final void writeMoov() {
        try {
            LinkedList boxes = new LinkedList<>();
            int defaultFlags = FourCcCodes.NO_FLAGS;
            ArrayList tracks = this.tracks;
            // Fallback movie timing taken from the first track, used when no track has type 1.
            int timescale = ((Mp4TrackWriter) tracks.get(0)).timescale;
            long duration = ((Mp4TrackWriter) tracks.get(0)).duration;
            Iterator iterator = tracks.iterator();
            Mp4TrackWriter videoTrack;
            do {
                if (!iterator.hasNext()) {
                    videoTrack = null;
                    break;
                }
                videoTrack = (Mp4TrackWriter) iterator.next();
            } while (videoTrack.type != 1);
            // the first video track, if any, provides the movie timing
            if (videoTrack != null) {
                timescale = videoTrack.timescale;
                duration = videoTrack.duration;
            }
            long created = new Date().getTime();
            long modified = new Date().getTime();
            // Identity transform in QuickTime fixed point: 65536 is 1.0 in 16.16 format and
            // 1073741824 is 1.0 in 2.30 format.
            int[] matrix = {65536, 0, 0, 0, 65536, 0, 0, 0, 1073741824};
            int nextTrackId = this.nextTrackId;
            MovieHeaderBox movieHeader = new MovieHeaderBox(timescale, duration, created, modified, matrix, nextTrackId);
            // The movie header goes first so that it precedes every trak in the written moov.
            boxes.add(0, movieHeader);
            for (Mp4TrackWriter track : (ArrayList<Mp4TrackWriter>) tracks) {
                boolean finished = track.finished;
                ArrayList timeToSamples = track.timeToSamples;
                int type = track.type;
                ArrayList compositionOffsets = track.compositionOffsets;
                if (finished) {
                    throw new IllegalStateException("The muxer track has finished muxing");
                }
                // Flushes the open chunk so its offset and its sample-to-chunk entry are recorded
                // before the tables are copied below.
                track.flushChunk(track.currentChunk);
                // The last run of equal-delta samples is still held in sampleCount and
                // sampleDelta, so it is appended here. For example, 30 samples with delta 3000
                // become one entry (30, 3000).
                long sampleCount = track.sampleCount;
                if (sampleCount > 0L) {
                    int delta = (int) track.sampleDelta;
                    timeToSamples.add(new TimeToSampleEntry((int) sampleCount, delta));
                }
                track.finished = true;
                mp4.BoxHeader trakHeader = new mp4.BoxHeader("trak");
                ContainerBox trackBox = new ClefBox(trakHeader);
                FrameSize dimensions = track.getFrameSize();
                int trackId = track.trackId;
                // Rescales the track duration to the movie timescale using truncating long
                // division. For example, duration 180000 at timescale 90000 in a movie with
                // timescale 600 gives 600 * 180000 / 90000 = 1200.
                long trackDuration = movieHeader.timescale * track.duration / track.timescale;
                float width = dimensions.width;
                float height = dimensions.height;
                long trackCreated = new Date().getTime();
                long trackModified = new Date().getTime();
                SampleEntryBox trackHeader = new TrackHeaderBox(trackId, trackDuration, width, height, trackCreated, trackModified, new int[]{65536, 0, 0, 0, 65536, 0, 0, 0, 1073741824});
                // Sets the four low tkhd flag bits: enabled, in movie, in preview and in poster.
                trackHeader.flags = 15;
                LinkedList trackChildren = trackBox.children;
                trackChildren.add(trackHeader);
                FrameSize apertureSize = track.getFrameSize();
                int apertureHeight = apertureSize.height;
                int apertureWidth = apertureSize.width;
                // Only video tracks get the track aperture box; its clean, production and encoded
                // aperture entries all use the frame size.
                if (type == 1) {
                    mp4.BoxHeader taptHeader = new mp4.BoxHeader("tapt");
                    ContainerBox apertureBox = new ContainerBox(taptHeader);
                    ClefSampleEntry clef = new ClefSampleEntry(apertureWidth, apertureHeight);
                    LinkedList apertureChildren = apertureBox.children;
                    apertureChildren.add(clef);
                    mp4.BoxHeader profHeader = new mp4.BoxHeader("prof");
                    apertureChildren.add(new ClefSampleEntry(profHeader, apertureWidth, apertureHeight));
                    mp4.BoxHeader enofHeader = new mp4.BoxHeader("enof");
                    apertureChildren.add(new ClefSampleEntry(enofHeader, apertureWidth, apertureHeight));
                    trackChildren.add(apertureBox);
                }
                mp4.BoxHeader mdiaHeader = new mp4.BoxHeader("mdia");
                ContainerBox mediaBox = new DataSourceWrapper(mdiaHeader);
                trackChildren.add(mediaBox);
                int trackTimescale = track.timescale;
                long mediaDuration = track.duration;
                long mediaCreated = new Date().getTime();
                long mediaModified = new Date().getTime();
                MediaHeaderBox mediaHeader = new MediaHeaderBox(mediaDuration, trackTimescale, mediaCreated, mediaModified);
                LinkedList mediaChildren = mediaBox.children;
                mediaChildren.add(mediaHeader);
                String handlerName = "vide";
                String componentType;
                // Maps type 1 to vide, 2 to soun, 3 to tmcd and 4 to hint for the media handler.
                // Any other type throws NullPointerException here.
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            if (type != 4) {
                                throw null;
                            }
                            componentType = "hint";
                        } else {
                            componentType = "tmcd";
                        }
                    } else {
                        componentType = "soun";
                    }
                } else {
                    componentType = "vide";
                }
                mediaChildren.add(new HandlerBox("mhlr", componentType));
                mp4.BoxHeader minfHeader = new mp4.BoxHeader("minf");
                ContainerBox mediaInfoBox = new ScheduledSessionEntry(minfHeader);
                mediaChildren.add(mediaInfoBox);
                // Rejects type 0 here; other out-of-range types were already rejected above.
                if (type == 0) {
                    throw null;
                }
                int handlerIndex = type - 1;
                LinkedList mediaInfoChildren = mediaInfoBox.children;
                // Picks the media header by type: 1 gets vmhd, 2 gets smhd, and 3 gets a generic
                // gmhd with a timecode child. Type 4 reaches an IllegalStateException with the
                // message Handler hint not supported.
                if (handlerIndex != 0) {
                    if (handlerIndex != 1) {
                        if (handlerIndex != 2) {
                            StringBuilder builder = new StringBuilder("Handler ");
                            if (type != 1) {
                                if (type != 2) {
                                    if (type != 3) {
                                        if (type != 4) {
                                            throw null;
                                        }
                                        handlerName = "hint";
                                    } else {
                                        handlerName = "tmcd";
                                    }
                                } else {
                                    handlerName = "soun";
                                }
                            }
                            String message = io.flutter.view.e_2.j(builder, handlerName, " not supported");
                            throw new IllegalStateException(message);
                        }
                        mp4.BoxHeader gmhdHeader = new mp4.BoxHeader("gmhd");
                        ContainerBox genericHeaderBox = new ContainerBox(gmhdHeader);
                        mp4.BoxHeader gminHeader = new mp4.BoxHeader("gmin");
                        GenericMediaInfoBox genericInfo = new GenericMediaInfoBox(gminHeader);
                        LinkedList genericChildren = genericHeaderBox.children;
                        genericChildren.add(genericInfo);
                        mp4.BoxHeader tmcdHeader = new mp4.BoxHeader("tmcd");
                        ContainerBox timecodeBox = new ContainerBox(tmcdHeader);
                        genericChildren.add(timecodeBox);
                        short[] foreground = {0, 0, 0};
                        TextColorAtom colors = new TextColorAtom(foreground, new short[]{255, 255, 255});
                        timecodeBox.children.add(colors);
                        mediaInfoChildren.add(genericHeaderBox);
                    } else {
                        mp4.BoxHeader smhdHeader = new mp4.BoxHeader("smhd");
                        SampleEntryBox soundHeader = new SoundMediaHeaderBox(smhdHeader);
                        soundHeader.flags = 1;
                        mediaInfoChildren.add(soundHeader);
                    }
                } else {
                    mp4.BoxHeader vmhdHeader = new mp4.BoxHeader("vmhd");
                    SampleEntryBox videoHeader = new VideoMediaHeaderBox(vmhdHeader);
                    videoHeader.flags = 1;
                    mediaInfoChildren.add(videoHeader);
                }
                // Data handler for the data information box that follows.
                mediaInfoChildren.add(new HandlerBox("dhlr", "url "));
                mp4.BoxHeader dinfHeader = new mp4.BoxHeader("dinf");
                ContainerBox dataInfoBox = new StreamWrapper(dinfHeader);
                mediaInfoChildren.add(dataInfoBox);
                mp4.BoxHeader drefHeader = new mp4.BoxHeader("dref");
                ContainerBox dataRefBox = new DataReferenceBox(drefHeader);
                dataInfoBox.children.add(dataRefBox);
                // An alis entry with flag value 1, the QuickTime self-reference flag, so readers
                // look for the media data in this same file.
                mp4.BoxHeader alisHeader = new mp4.BoxHeader("alis", 0);
                ByteBuffer aliasData = ByteBuffer.wrap(new byte[]{0, 0, 0, 1});
                BufferWriter aliasEntry = new BufferWriter(alisHeader, aliasData);
                dataRefBox.children.add(aliasEntry);
                mp4.BoxHeader stblHeader = new mp4.BoxHeader("stbl");
                ContainerBox sampleTableBox = new ContainerBox(stblHeader);
                mediaInfoChildren.add(sampleTableBox);
                // A ctts box is written only when the track recorded at least one composition
                // offset run; the run that is still open is appended first.
                int offsetCount = compositionOffsets.size();
                LinkedList sampleTableChildren = sampleTableBox.children;
                if (offsetCount > 0) {
                    int pendingCount = track.pendingCompositionCount;
                    int pendingOffset = track.pendingCompositionOffset;
                    compositionOffsets.add(new CompositionOffsetEntry(pendingCount, pendingOffset));
                    // Finds the smallest offset. When it is positive, every entry is shifted down
                    // by it, so 2,3,2 becomes 0,1,0; a zero or negative minimum leaves the entries
                    // unchanged.
                    int minOffset = Integer.MAX_VALUE;
                    for (CompositionOffsetEntry entry : (ArrayList<CompositionOffsetEntry>) compositionOffsets) {
                        int offset = entry.offset;
                        if (offset < minOffset) {
                            minOffset = offset;
                        }
                    }
                    // shift all offsets so the smallest one becomes zero
                    if (minOffset > 0) {
                        Iterator offsetIterator = compositionOffsets.iterator();
                        while (offsetIterator.hasNext()) {
                            ((CompositionOffsetEntry) offsetIterator.next()).offset -= minOffset;
                        }
                    }
                    // If the first entry still has a positive offset after the shift, for example
                    // 3,1 shifted to 2,0, the shift goes into the edit list. Either a new single
                    // edit is created with the full track duration and media time 2, or 2 is added
                    // to each existing edit's endOffset.
                    CompositionOffsetEntry first = (CompositionOffsetEntry) compositionOffsets.get(0);
                    if (first.offset > 0) {
                        ArrayList edits = track.edits;
                        if (edits == null) {
                            ArrayList newEdits = track.edits = new ArrayList<>();
                            long editDuration = track.duration;
                            int mediaTime = first.offset;
                            newEdits.add(new OffsetRange(editDuration, mediaTime));
                        } else {
                            Iterator editIterator = edits.iterator();
                            while (editIterator.hasNext()) {
                                ((OffsetRange) editIterator.next()).endOffset += (long) first.offset;
                            }
                        }
                    }
                    CompositionOffsetEntry[] offsetEntries = (CompositionOffsetEntry[]) compositionOffsets.toArray(new CompositionOffsetEntry[0]);
                    sampleTableChildren.add(new CompositionOffsetBox(offsetEntries));
                }
                // The edts box is appended to the trak after mdia, because it is only built at
                // this point.
                if (track.edits != null) {
                    mp4.BoxHeader edtsHeader = new mp4.BoxHeader("edts");
                    ContainerBox editBox = new ContainerBox(edtsHeader);
                    ArrayList edits = track.edits;
                    EditListBox editList = new EditListBox(edits);
                    editBox.children.add(editList);
                    trackChildren.add(editBox);
                }
                // Sample table children end up in this order: ctts when present, stsd, stsc, stsz,
                // stts, co64, then stss.
                FixedShortBox[] sampleEntries = (FixedShortBox[]) track.sampleEntries.toArray(new FixedShortBox[0]);
                mp4.BoxHeader stsdHeader = new mp4.BoxHeader("stsd");
                ContainerBox descriptionBox = new DataReferenceBox(stsdHeader);
                for (FixedShortBox sampleEntry : sampleEntries) {
                    descriptionBox.children.add(sampleEntry);
                }
                sampleTableChildren.add(descriptionBox);
                ChunkInfo[] chunkEntries = (ChunkInfo[]) track.sampleToChunks.toArray(new ChunkInfo[0]);
                sampleTableChildren.add(new SampleToChunkBox(chunkEntries));
                int[] sizes = track.sampleSizes.toArray();
                sampleTableChildren.add(new SampleSizeBox(sizes));
                TimeToSampleEntry[] timeEntries = (TimeToSampleEntry[]) timeToSamples.toArray(new TimeToSampleEntry[0]);
                sampleTableChildren.add(new TimeToSampleBox(timeEntries));
                // Only the first size entries are copied, because the backing array can be longer
                // than the count in use.
                playback.GrowableLongArray chunkOffsets = track.chunkOffsets;
                int chunkCount = chunkOffsets.size;
                long[] offsets = new long[chunkCount];
                System.arraycopy(chunkOffsets.values, 0, offsets, 0, chunkCount);
                sampleTableChildren.add(new ChunkOffset64Box(offsets));
                // No stss box is written when every sample is a sync sample or when no sync sample
                // was recorded.
                if (!track.allSamplesSync) {
                    media.ResultSink syncSamples = track.syncSamples;
                    if (syncSamples.size > 0) {
                        int[] syncIndices = syncSamples.toArray();
                        sampleTableChildren.add(new SyncSampleBox(syncIndices));
                    }
                }
                boxes.add(trackBox);
            }
            List moovChildren = boxes;
            OutputChannel output = this.output;
            FileChannel channel = output.channel;
            FileChannel target = output.channel;
            long position = channel.position();
            long mdatSizeOffset = this.moovOffset;
            long headerSize = 8L;
            // The mdat box starts 8 bytes before its 64-bit size field, so its total size is the
            // end position minus that start. For example, a size field at 40 with the channel at
            // 1040 gives 1040 - 40 + 8 = 1008.
            long mdatSize = position - mdatSizeOffset + 8L;
            int moovFlags = FourCcCodes.NO_FLAGS;
            // All moov children must fit in 4 MiB. A larger moov overflows the buffer, and the
            // exception leaves writeMoov through rethrow.
            ByteBuffer buffer = ByteBuffer.allocate(4194304);
            // header shares the buffer's content and starts at the same position, so it later
            // writes the moov header into the 8 reserved bytes.
            ByteBuffer header = buffer.duplicate();
            // reserve room for the moov box header, filled in after the children are written
            int min = Math.min(buffer.remaining(), 8);
            ((Buffer) buffer).position(buffer.position() + min);
            for (Box box : (List<Box>) moovChildren) {
                box.write(buffer);
            }
            // moovSize counts the reserved 8-byte header plus every byte the children wrote.
            long moovSize = buffer.position() - header.position() - 8 + 8L;
            // Only an 8-byte header fits in the reserved space, so a moov larger than 4 GiB raises
            // AssertionError instead of being written.
            if ((moovSize > 4294967296L ? 16L : headerSize) != 8) {
                throw new AssertionError();
            }
            if (moovSize > 4294967296L) {
                header.putInt(1);
            } else {
                header.putInt((int) moovSize);
            }
            header.put(AppLifecycleEvent.toBytes("moov"));
            if (moovSize > 4294967296L) {
                header.putLong(moovSize);
            }
            ((Buffer) buffer).flip();
            // Writes the moov at the channel's current position, directly after the last sample
            // data.
            target.write(buffer);
            // Seeks back to patch the mdat size, which leaves the channel just past that field
            // rather than at the end of the file.
            target.position(mdatSizeOffset);
            target.write((ByteBuffer) ((Buffer) ByteBuffer.allocate(8).putLong(mdatSize)).flip());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // lets checked exceptions pass without a throws clause
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at runtime, so
        // the original Throwable propagates without being wrapped.
        throw (T) thrown;
    }
}
