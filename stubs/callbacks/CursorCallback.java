// Stand-in: the cursor step of Google's datatransport event store that loads the client metrics
// (a lambda of SQLiteEventStore.loadClientMetrics; no registry here serves datatransport), under
// the invented name callbacks.CursorCallback. Kind 4 reads the rows of log_event_dropped
// (log_source, reason, events_dropped_count), groups them by log source into map, and builds the
// metrics with the window since the last metrics upload and the store's size.
package callbacks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import metrics.ClientSnapshot;
import metrics.DropReason;
import persistence.EventDatabase;

public final class CursorCallback implements R2.e_2 {
    public final EventDatabase store;
    public final Map map;
    public final ClientSnapshot.Builder builder;
    public final int kind;

    public CursorCallback(EventDatabase store, Map map, ClientSnapshot.Builder builder, int kind) {
        this.store = store;
        this.map = map;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            DropReason reason = DropReason.forCode(cursor.getInt(1));
            long count = cursor.getLong(2);
            List dropped = (List) map.get(logSource);
            if (dropped == null) {
                dropped = new ArrayList();
                map.put(logSource, dropped);
            }
            dropped.add(new ClientSnapshot.Dropped(count, reason));
        }
        for (Object entry : map.entrySet()) {
            Map.Entry sourceEntry = (Map.Entry) entry;
            builder.tracker.add(new ClientSnapshot.SourceMetrics((String) sourceEntry.getKey(), (List) sourceEntry.getValue()));
        }
        SQLiteDatabase database = store.getDatabase();
        long lastUpload = 0L;
        Cursor state = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
        try {
            if (state.moveToNext()) {
                lastUpload = state.getLong(0);
            }
        } finally {
            state.close();
        }
        builder.store = new ClientSnapshot.TimeWindow(lastUpload, store.clock.getTime());
        builder.scheduler = new File(database.getPath()).length();
        return builder.build();
    }
}
