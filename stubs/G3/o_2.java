// Stand-in: the event store of Play services' measurement SDK under the obfuscated name o_2 (no
// registry here serves Play services): a SQLite database in the app's files with the raw events
// waiting for upload (raw_events) and the trigger URIs the app registered (trigger_uris). b0()
// opens it, u() opens it ahead of use, V() is whether it holds any trigger URI. Nothing in it leaves
// the device, as the measurement service can't be had here.
package G3;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class o_2 extends ScionComponent {

    private final SQLiteOpenHelper helper;

    public o_2(T1_2 controller) {
        super(controller);
        this.helper = new Helper(x.x);
    }

    /** the database, opened for writing */
    public SQLiteDatabase b0() {
        return helper.getWritableDatabase();
    }

    /** Opens the database ahead of use. */
    public void u() {
        b0();
    }

    /** Whether any trigger URI is stored. */
    public boolean V() {
        return DatabaseUtils.queryNumEntries(b0(), "trigger_uris") > 0;
    }

    private static final class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "google_app_measurement.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS raw_events (app_id TEXT NOT NULL, name TEXT NOT NULL,"
                    + " timestamp INTEGER NOT NULL, elapsed_time INTEGER, data BLOB)");
            db.execSQL("CREATE TABLE IF NOT EXISTS trigger_uris (app_id TEXT NOT NULL,"
                    + " trigger_uri TEXT NOT NULL, timestamp_millis INTEGER NOT NULL, source INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
