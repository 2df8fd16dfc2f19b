package app.session;

/**
 * Chunking target of an Mp4TrackWriter: a chunk is written once its samples last this long, in
 * the track's timescale (1000 per second, so one second).
 */
public final class TrackState {
    public final long chunkDuration = 1000L;
}
