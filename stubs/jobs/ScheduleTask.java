// Stand-in: the critical section of Google's datatransport DefaultScheduler (no registry here
// serves it) under the invented package jobs: persists one event in the scheduler's SQL store
// (persistence.EventDatabase), under its transport context's row (keyed by backend name and
// priority, as the first commit's LogEntryWriter keys it), and schedules the context's upload.
package jobs;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import guard.TaskCompletionListener;

import persistence.EventDatabase;

import scheduling.EventScheduler;

import transport.EventPayload;

public final class ScheduleTask implements TaskCompletionListener {

    public final EventScheduler scheduler;
    public final K2.i_2 context;
    public final EventPayload event;
    public final int attempt;

    public ScheduleTask(EventScheduler scheduler, K2.i_2 context, EventPayload event, int attempt) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        SQLiteDatabase database = ((EventDatabase) scheduler.store).getDatabase();
        ContentValues values = new ContentValues();
        values.put("backend_name", context.getBackendName());
        values.put("priority", U2.a_2.a(context.getPriority()));
        String[] key = {values.getAsString("backend_name"), values.getAsString("priority")};
        try (Cursor cursor = database.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? and priority = ?", key)) {
            long contextId = cursor.moveToFirst() ? cursor.getLong(0) : database.insert("transport_contexts", null, values);
            values.clear();
            values.put("context_id", contextId);
        }
        values.put("transport_name", event.transportName);
        values.put("timestamp_ms", event.eventMillis);
        values.put("payload", event.payload);
        database.insert("events", null, values);
        scheduler.workScheduler.dispatch(context, attempt, false);
        return null;
    }
}
