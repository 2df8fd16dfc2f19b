// Stand-in: DefaultBandwidthMeter of media3 (an AAR no registry here puts on a class path) under
// the invented package bandwidth: estimates the bitrate from the bytes transferred while streams
// are open, starting from an initial estimate per network type, and reports each change.
package bandwidth;

import android.content.Context;

public final class BandwidthMeter {

    /** Clock: the meter's time source. */
    public static final class Clock {
        public long elapsedRealtime() {
            return android.os.SystemClock.elapsedRealtime();
        }
    }

    public final Context context;
    public final boolean resetOnNetworkTypeChange;
    public final Clock clock = new Clock();
    public final SlidingPercentile percentile = new SlidingPercentile(2000);
    public int networkType;
    public String countryCode;
    public long bitrateEstimate;
    public int streamCount;
    public long sampleStartTime;
    public long sampleBytes;
    public long totalBytes;
    public long totalElapsed;
    /** the last report: elapsed ms, bytes and bitrate */
    public long[] lastReport;

    public BandwidthMeter(Context context, boolean resetOnNetworkTypeChange) {
        this.context = context;
        this.resetOnNetworkTypeChange = resetOnNetworkTypeChange;
    }

    /** The starting estimate for a network type, in bits per second. */
    public long initialBitrateFor(int networkType) {
        switch (networkType) {
            case 2:
                return 2_300_000L;
            case 3:
                return 1_500_000L;
            case 4:
                return 5_000_000L;
            case 5:
                return 15_000_000L;
            case 7:
                return 400_000L;
            case 9:
                return 25_000_000L;
            default:
                return 1_000_000L;
        }
    }

    public void reportBandwidth(int elapsedMs, long bytes, long bitrate) {
        lastReport = new long[] {elapsedMs, bytes, bitrate};
    }
}
