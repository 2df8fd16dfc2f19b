// Stand-in: RtspSessionTiming of media3's RTSP support (an AAR no registry here puts on a class
// path) under the invented package rtsp: the "npt" play range of a session, from startMs.
package rtsp;

import parsing.ParserException;

public final class Range {

    public static final Range DEFAULT = new Range(0L, -9223372036854775807L);

    public final long startMs;
    public final long stopMs;

    public Range(long startMs, long stopMs) {
        this.startMs = startMs;
        this.stopMs = stopMs;
    }

    /** Parses "npt=start-stop" (seconds, or "now"); other forms throw ParserException. */
    public static Range parse(String text) throws ParserException {
        String value = text.trim();
        if (!value.startsWith("npt=")) {
            throw ParserException.malformed("Invalid range: " + text, null);
        }
        String[] parts = value.substring(4).split("-", 2);
        try {
            long start = parts[0].equals("now") ? 0L : (long) (Double.parseDouble(parts[0]) * 1000);
            long stop = parts.length > 1 && !parts[1].isEmpty() ? (long) (Double.parseDouble(parts[1]) * 1000) : -9223372036854775807L;
            return new Range(start, stop);
        } catch (NumberFormatException e) {
            throw ParserException.malformed(text, e);
        }
    }
}
