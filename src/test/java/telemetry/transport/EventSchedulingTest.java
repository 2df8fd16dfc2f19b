package telemetry.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.runner.TaskRunnable;

import completion.Completion;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import persistence.EventDatabase;

import rollouts.BackgroundTask;

import scheduling.EventScheduler;

import transport.EventPayload;

import upload.Uploader;

import uploader.TransportBackend;

@RunWith(RobolectricTestRunner.class)
public class EventSchedulingTest {

    @Test
    public void scheduledEventsReachTheStoreWhereItsQueriesFindThem() {
        long[] now = {1_000L};
        EventDatabase store = new EventDatabase(RuntimeEnvironment.getApplication(), null, () -> now[0],
                new EventDatabase.Config(600_000L));
        List<K2.i_2> scheduled = new ArrayList<>();
        EventScheduler scheduler = new EventScheduler(store, store, (context, attempt, force) -> scheduled.add(context));
        scheduler.backendRegistry.put("cct", (TransportBackend) event -> event);
        K2.i_2 context = K2.i_2.a().D("cct").l();
        Exception[] error = {new Exception("not completed")};
        new BackgroundTask(scheduler, context, (Completion) e -> error[0] = e, new EventPayload("crash", new byte[] {1}, 500L, null), 1).run();
        new BackgroundTask(scheduler, context, (Completion) e -> error[0] = e, new EventPayload("crash", new byte[] {2}, 900L, null), 1).run();
        assertNull(error[0]);

        // The uploader's step schedules the one context that holds events, found by the given query.
        new TaskRunnable(20, new Uploader(store, store, (c, attempt, force) -> scheduled.add(c))).run();
        assertEquals(List.of(context, context, context), scheduled);

        // The given clean-up counts and deletes both once they are too old.
        now[0] = 700_000L;
        assertEquals(2, new DispatchHandler(28, store).execute());
    }
}
