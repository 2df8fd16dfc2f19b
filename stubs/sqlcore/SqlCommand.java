// Stand-in: SqlCommand of the sqflite Flutter plugin (no registry here serves Flutter plugins)
// under the invented package sqlcore: a statement and its arguments, either of which may be null.
package sqlcore;

import java.util.ArrayList;
import java.util.List;

public final class SqlCommand {

    public final String sql;
    public final List<Object> arguments;

    public SqlCommand(String sql, List<?> arguments) {
        this.sql = sql;
        this.arguments = arguments != null ? new ArrayList<Object>(arguments) : new ArrayList<Object>();
    }

    public String[] getSqlArguments() {
        String[] args = new String[arguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object value = arguments.get(i);
            args[i] = value == null ? null : value.toString();
        }
        return args;
    }

    @Override
    public String toString() {
        return sql + (arguments.isEmpty() ? "" : " " + arguments);
    }
}
