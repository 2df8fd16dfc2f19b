/*
 * Parses one network-call JSON record and folds it into the shared static NetworkStats: request
 * count, URL list, duration total and histogram, and size histogram, plus minimum and maximum
 * duration for calls that did not fail. The keys httpStatusCode, protocol, requestUrl,
 * callDurationMs and responseSizeBytes are required. A missing key throws JSONException partway
 * through; for example, without requestUrl the request count has already been incremented.
 */
package app.session;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkStatsRecorder {
    public static final NetworkStats stats = new NetworkStats();

    public static void recordResponse(String response) throws JSONException {
        JSONObject jSONObject = new JSONObject(response);
        int statusCode = jSONObject.getInt("httpStatusCode");
        String protocol = jSONObject.getString("protocol");
        NetworkStats networkStats = stats;
        int requestCount = networkStats.requestCount;
        Histogram durationHistogram = networkStats.durationHistogram;
        networkStats.requestCount = requestCount + 1;
        String requestUrl = jSONObject.getString("requestUrl");
        networkStats.requestUrls.add(requestUrl);
        int sizeBucket = 0;
        // A status of -1 together with an empty protocol marks a failed call, which adds to the
        // total and the histogram but never moves the minimum or maximum.
        if (statusCode == -1 && protocol.isEmpty()) {
            // No status and no protocol: the call failed.
            networkStats.failedCount++;
            long duration = jSONObject.getLong("callDurationMs");
            networkStats.totalDurationMs += duration;
            int bucket = 0;
            // The bucket is the number of bounds at or below the duration, so counts needs
            // bounds.length + 1 slots. With bounds {100, 500, 1000}, a duration of 500 passes 100
            // and 500 and lands in bucket 2, and 2000 lands in bucket 3.
            while (true) {
                int[] bounds = durationHistogram.bounds;
                if (bucket >= bounds.length || duration < bounds[bucket]) {
                    break;
                }
                bucket++;
            }
            durationHistogram.counts[bucket]++;
        } else {
            long duration = jSONObject.getLong("callDurationMs");
            networkStats.totalDurationMs += duration;
            if (duration > networkStats.maxDurationMs) {
                networkStats.maxDurationMs = duration;
            }
            if (duration < networkStats.minDurationMs) {
                networkStats.minDurationMs = duration;
            }
            int bucket = 0;
            while (true) {
                int[] bounds = durationHistogram.bounds;
                if (bucket >= bounds.length || duration < bounds[bucket]) {
                    break;
                }
                bucket++;
            }
            durationHistogram.counts[bucket]++;
        }
        // The size is bucketed by the same rule, against the size histogram's own bounds.
        long size = jSONObject.getLong("responseSizeBytes");
        Histogram sizeHistogram = networkStats.sizeHistogram;
        while (true) {
            int[] bounds = sizeHistogram.bounds;
            if (sizeBucket >= bounds.length || size < bounds[sizeBucket]) {
                break;
            }
            sizeBucket++;
        }
        sizeHistogram.counts[sizeBucket]++;
        try {
            networkStats.toJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
