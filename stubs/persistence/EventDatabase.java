// Stand-in: Google's datatransport event store (SQLiteEventStore; no registry here serves
// datatransport) under the invented name persistence.EventDatabase. It opens the store's SQLite
// database with the plainest schema that the first commit's SQL runs on (events,
// transport_contexts, log_event_dropped, global_log_event_state), runs steps in transactions, guards
// critical sections as the store's synchronization guard, and counts dropped events per log source
// and reason.
package persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import guard.TaskCompletionListener;

import metrics.DropReason;

import sync.TaskCallbacks;

import telemetry.transport.DroppedEventTask;

public final class EventDatabase extends SQLiteOpenHelper implements TaskRegistry, TaskCallbacks {

    /** The store's clock (datatransport's Clock). */
    public interface Clock {
        long getTime();
    }

    /** The store's limits (EventStoreConfig). */
    public static final class Config {
        /** Events older than this are dropped as MESSAGE_TOO_OLD; seven days. */
        public final long maxAgeMs;

        public Config(long maxAgeMs) {
            this.maxAgeMs = maxAgeMs;
        }
    }

    public static final Clock WALL_CLOCK = new Clock() {
        @Override
        public long getTime() {
            return System.currentTimeMillis();
        }
    };

    public final Clock clock;
    public final Config config;

    public EventDatabase(Context context, String name, Clock clock, Config config) {
        super(context, name, null, 1);
        this.clock = clock;
        this.config = config;
    }

    public EventDatabase(Context context) {
        this(context, "com.google.android.datatransport.events", WALL_CLOCK, new Config(604800000L));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, extras TEXT, next_request_ms INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL DEFAULT 0,"
                + " payload BLOB, code INTEGER, num_attempts INTEGER NOT NULL DEFAULT 0,"
                + " FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
        ContentValues state = new ContentValues();
        state.put("last_metrics_upload_ms", clock.getTime());
        db.insert("global_log_event_state", null, state);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** Runs step on the database inside one transaction and gives its result. */
    public Object inTransaction(R2.e_2 step) {
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            Object result = step.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Runs section inside one transaction, as the store's guard, and gives its result. */
    @Override
    public Object runCriticalSection(TaskCompletionListener section) {
        return inTransaction(database -> section.execute());
    }

    /** Applies step to the cursor and closes it. */
    public static Object withCursor(Cursor cursor, R2.e_2 step) {
        try {
            return step.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Adds count to the events dropped for logSource with reason. */
    public void recordDropped(long count, DropReason reason, String logSource) {
        inTransaction(new DroppedEventTask(logSource, count, reason, 0));
    }
}
