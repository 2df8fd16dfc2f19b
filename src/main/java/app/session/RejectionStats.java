package app.session;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import collections.CollectionUtils;

/**
 * Statistics for event rejections, dropped parameters and storage failures.
 */
public final class RejectionStats {
    /**
     * Raw reference that starts empty; nothing in this class sets or reads it.
     */
    public static final AtomicReference instance = new AtomicReference<>();

    /** Number of events rejected because the event was null */
    public final AtomicInteger nullEvents = new AtomicInteger(0);
    /** Number of events rejected because no session exists */
    public final AtomicInteger noSession = new AtomicInteger(0);
    /** Number of events rejected due to the event limit */
    public final AtomicInteger eventLimitExceeded = new AtomicInteger(0);
    /** Number of events rejected due to name size limit */
    public final AtomicInteger nameTooLarge = new AtomicInteger(0);
    /** Number of parameters dropped due to count limit */
    public final AtomicInteger paramLimitExceeded = new AtomicInteger(0);
    /** Number of parameters dropped due to key size limit */
    public final AtomicInteger keyTooLarge = new AtomicInteger(0);
    /** Number of parameters dropped due to value size limit */
    public final AtomicInteger valueTooLarge = new AtomicInteger(0);
    /** Number of events with truncated parameters */
    public final AtomicInteger eventsWithTruncatedParams = new AtomicInteger(0);
    /** Number of events that failed serialization */
    public final AtomicInteger serializationFailures = new AtomicInteger(0);
    /** Number of storage failures */
    public final AtomicInteger storageFailures = new AtomicInteger(0);
    /** Number of file write failures */
    public final AtomicInteger fileWriteFailures = new AtomicInteger(0);
    /** Number of file write retries */
    public final AtomicInteger fileWriteRetries = new AtomicInteger(0);
    /** Number of events successfully added to session */
    public final AtomicInteger eventsSuccessfullyAdded = new AtomicInteger(0);
    
    /**
     * Returns a formatted summary of rejections, drops and failures,
     * or an empty string if nothing to report.
     */
    public final String summarize() {
        // Only four categories reach the summary, in this order: event rejections, parameter
        // drops, serialization failures and file write failures. Truncated events, storage
        // failures, retries and successes appear only in toJson. Example: nullEvents 2,
        // nameTooLarge 1 and keyTooLarge 3 give "3 events rejected, 3 parameters dropped".
        java.util.ArrayList parts = new java.util.ArrayList();
        
        // Event rejections
        int rejected = nullEvents.get() + noSession.get() + eventLimitExceeded.get() + nameTooLarge.get();
        // Each counter is read separately, so the sum is not a snapshot while other threads
        // increment. The int addition wraps past Integer.MAX_VALUE.
        if (rejected > 0) {
            parts.add(rejected + " events rejected");
        }
        
        // Param validation
        int dropped = paramLimitExceeded.get() + keyTooLarge.get() + valueTooLarge.get();
        if (dropped > 0) {
            parts.add(dropped + " parameters dropped");
        }
        
        // Failures
        if (serializationFailures.get() > 0) {
            // The counter is read again here, so the printed number can be higher than the one the
            // check saw.
            parts.add(serializationFailures.get() + " serialization failures");
        }
        if (fileWriteFailures.get() > 0) {
            parts.add(fileWriteFailures.get() + " file write failures");
        }
        
        // Callers get an empty string, not null, when every counter reported here is zero.
        if (parts.isEmpty()) {
            return "";
        }
        
        return CollectionUtils.joinToString(parts, ", ", null, null, null, 62);
    }
    
    /**
     * Record a file write failure
     */
    public final void recordFileWriteFailure() {
        fileWriteFailures.incrementAndGet();
    }

    /**
     * Record a parameter drop
     */
    public final void recordParameterDrop(String reason) {
        // Unknown reasons are ignored without counting. A null reason throws NullPointerException
        // from the string switch.
        switch (reason) {
            case "limit":
                paramLimitExceeded.incrementAndGet();
                break;
            case "key_too_large":
                keyTooLarge.incrementAndGet();
                break;
            case "value_too_large":
                valueTooLarge.incrementAndGet();
                break;
        }
    }
    
    /**
     * Convert statistics to JSON.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        
        // Event rejection stats
        JSONObject eventRejections = new JSONObject();
        eventRejections.put("null_event", nullEvents.get());
        eventRejections.put("no_session", noSession.get());
        eventRejections.put("limit_exceeded", eventLimitExceeded.get());
        eventRejections.put("name_too_large", nameTooLarge.get());
        // Totals re-read the counters, so under concurrent updates a total can differ from the sum
        // of the fields written beside it.
        eventRejections.put("total", nullEvents.get() + noSession.get() + eventLimitExceeded.get() + nameTooLarge.get());
        json.put("event_rejections", eventRejections);
        
        // Parameter validation stats
        JSONObject paramStats = new JSONObject();
        paramStats.put("limit_exceeded", paramLimitExceeded.get());
        paramStats.put("key_too_large", keyTooLarge.get());
        paramStats.put("value_too_large", valueTooLarge.get());
        paramStats.put("total_dropped", paramLimitExceeded.get() + keyTooLarge.get() + valueTooLarge.get());
        paramStats.put("events_with_truncated_params", eventsWithTruncatedParams.get());
        json.put("parameter_validation", paramStats);
        
        // Storage stats
        JSONObject storageStats = new JSONObject();
        storageStats.put("serialization_failures", serializationFailures.get());
        storageStats.put("storage_failures", storageFailures.get());
        storageStats.put("file_write_failures", fileWriteFailures.get());
        storageStats.put("file_write_retries", fileWriteRetries.get());
        json.put("storage", storageStats);

        // Success stats
        json.put("events_successfully_added", eventsSuccessfullyAdded.get());

        return json;
    }
}
