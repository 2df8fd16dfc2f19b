// Stand-in: the row reader of the log store that the first commit bundles (an outside library no
// registry here serves) under the invented package logstore, bound to its database.
package logstore;

import database.LogDatabase;

public final class LogRowReader {

    public final LogDatabase database;
    public final int kind;

    public LogRowReader(LogDatabase database, int kind) {
        this.database = database;
        this.kind = kind;
    }
}
