package app.session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The process's network call statistics, filled by NetworkStatsRecorder: call counts, durations
 * (total, min and max over the calls that got an answer) and histograms of durations in ms and
 * response sizes in bytes. Sent with the session's pre-upload data.
 */
public final class NetworkStats {
    public int requestCount;
    public int failedCount;
    public long totalDurationMs;
    public long maxDurationMs;
    public long minDurationMs = Long.MAX_VALUE;
    public final List<String> requestUrls = new ArrayList<>();
    public final Histogram durationHistogram = new Histogram(new int[]{100, 250, 500, 1000, 2500, 5000, 10000});
    public final Histogram sizeHistogram = new Histogram(new int[]{1024, 10240, 102400, 1048576, 10485760});

    /** The counters as sent: with no call yet, min and max are 0. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("totalCallCount", requestCount);
        json.put("failedCallCount", failedCount);
        json.put("totalDurationMs", totalDurationMs);
        json.put("minDurationMs", minDurationMs == Long.MAX_VALUE ? 0L : minDurationMs);
        json.put("maxDurationMs", maxDurationMs);
        json.put("durationHistogram", histogramJson(durationHistogram));
        json.put("sizeHistogram", histogramJson(sizeHistogram));
        json.put("requestUrls", new JSONArray(requestUrls));
        return json;
    }

    /** The counters as they are now, in toJson's shape. */
    public JSONObject getSnapshot() throws JSONException {
        return toJson();
    }

    private static JSONObject histogramJson(Histogram histogram) throws JSONException {
        JSONArray bounds = new JSONArray();
        for (int bound : histogram.bounds) bounds.put(bound);
        JSONArray counts = new JSONArray();
        for (int count : histogram.counts) counts.put(count);
        return new JSONObject().put("bounds", bounds).put("counts", counts);
    }
}
