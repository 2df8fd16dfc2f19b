package telemetry.transport;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import persistence.EventDatabase;

@RunWith(RobolectricTestRunner.class)
public class DroppedEventTaskTest {

    private static void event(SQLiteDatabase db, String transport, long timestampMs) {
        ContentValues values = new ContentValues();
        values.put("context_id", 1);
        values.put("transport_name", transport);
        values.put("timestamp_ms", timestampMs);
        db.insert("events", null, values);
    }

    private static Map<String, Long> dropped(SQLiteDatabase db) {
        Map<String, Long> counts = new HashMap<>();
        try (Cursor cursor = db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", null)) {
            while (cursor.moveToNext()) {
                counts.put(cursor.getString(0) + "/" + cursor.getInt(1), cursor.getLong(2));
            }
        }
        return counts;
    }

    @Test
    public void expiredEventsAreDeletedAndCountedPerSourceAddingToEarlierCounts() {
        long[] now = {1_000_000L};
        EventDatabase store = new EventDatabase(RuntimeEnvironment.getApplication(), null, () -> now[0],
                new EventDatabase.Config(600_000L));
        SQLiteDatabase db = store.getDatabase();
        event(db, "crash", 100);
        event(db, "crash", 399_999);
        event(db, "metrics", 200);
        event(db, "metrics", 400_000);
        int tooOld = metrics.DropReason.MESSAGE_TOO_OLD.code;

        assertEquals(3, new DispatchHandler(28, store).execute());
        assertEquals(Map.of("crash/" + tooOld, 2L, "metrics/" + tooOld, 1L), dropped(db));

        now[0] = 2_000_000L;
        event(db, "crash", 500_000);
        assertEquals(2, new DispatchHandler(28, store).execute());
        assertEquals(Map.of("crash/" + tooOld, 3L, "metrics/" + tooOld, 2L), dropped(db));
    }
}
