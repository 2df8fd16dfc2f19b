// Stand-in: a table definition of the log store that the first commit bundles (an outside library
// no registry here serves) under the invented package logstore: the table and entity names and the
// parts that read, write and bind its rows.
package logstore;

import bindings.SettingsBinding;
import columns.ColumnAdapter;
import dbcallbacks.DatabaseCallback;

public final class LogTableSpec {

    public final String tableName;
    public final String entityName;
    public final ColumnAdapter[] columns;
    public final LogRowReader reader;
    public final DatabaseCallback callback;
    public final SettingsBinding binding;
    public final LogMappers mappers;

    public LogTableSpec(String tableName, String entityName, ColumnAdapter first, ColumnAdapter second,
            ColumnAdapter third, ColumnAdapter fourth, LogRowReader reader, DatabaseCallback callback,
            ColumnAdapter fifth, SettingsBinding binding, LogMappers mappers, ColumnAdapter sixth) {
        this.tableName = tableName;
        this.entityName = entityName;
        this.columns = new ColumnAdapter[] {first, second, third, fourth, fifth, sixth};
        this.reader = reader;
        this.callback = callback;
        this.binding = binding;
        this.mappers = mappers;
    }
}
