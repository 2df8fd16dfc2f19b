// Stand-in: the database provider of the log store that the first commit bundles (an outside
// library no registry here serves) under the invented package logstore: a function giving the
// database, for a lazy holder.
package logstore;

import database.LogDatabase;
import kotlin.jvm.functions.Function0;

public final class LogDatabaseProvider implements Function0<LogDatabase> {

    public final LogDatabase database;
    public final int kind;

    public LogDatabaseProvider(LogDatabase database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    @Override
    public LogDatabase invoke() {
        return database;
    }
}
