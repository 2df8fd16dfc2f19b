// Stand-in: a callback of the log store that the first commit bundles (an outside library no
// registry here serves) under the invented package dbcallbacks, bound to its database; kind names
// which step it runs.
package dbcallbacks;

import database.LogDatabase;

public final class DatabaseCallback {

    public final LogDatabase database;
    public final int kind;

    public DatabaseCallback(LogDatabase database, int kind) {
        this.database = database;
        this.kind = kind;
    }
}
