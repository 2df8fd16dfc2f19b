package dispatch;

import app.session.SampleBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands queued session samples to the session coordinator in batches. A batch is grouped by
 * session (groupBy, TaskRunner kind 10) and then processed off the caller's thread (TaskRunnable
 * kind 12): process keeps the newest sample of each session, and every ready sample is enqueued
 * with the coordinator. running is set while a batch is on its way and cleared when it is done.
 */
public final class EventDispatcher {
    public final Object running = new AtomicBoolean(false);
    public final Object executor;
    /** the session coordinator (app.session.SessionCoordinator) ready samples are enqueued with */
    public final Object coordinator;
    /** the newest sample of each session seen in the batches processed so far */
    public final Map<String, SampleBuilder> latest = new LinkedHashMap<>();

    public EventDispatcher(ScheduledExecutorService executor, Object coordinator) {
        this.executor = executor;
        this.coordinator = coordinator;
    }

    /** The samples of a batch by session id, each session's samples in queue order. */
    public static Map groupBy(List samples) {
        LinkedHashMap<String, List<SampleBuilder>> grouped = new LinkedHashMap<>();
        for (Object item : samples) {
            SampleBuilder sample = (SampleBuilder) item;
            List<SampleBuilder> group = grouped.get(sample.localId);
            if (group == null) {
                group = new ArrayList<>();
                grouped.put(sample.localId, group);
            }
            group.add(sample);
        }
        return grouped;
    }

    /** Records the newest (last queued) sample of each session in the batch. */
    public synchronized void process(List samples, Map grouped) {
        for (Object entry : grouped.entrySet()) {
            Map.Entry<String, List<SampleBuilder>> group = (Map.Entry<String, List<SampleBuilder>>) entry;
            List<SampleBuilder> sessionSamples = group.getValue();
            if (!sessionSamples.isEmpty()) {
                latest.put(group.getKey(), sessionSamples.get(sessionSamples.size() - 1));
            }
        }
    }
}
