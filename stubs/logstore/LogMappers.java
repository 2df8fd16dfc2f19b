// Stand-in: the row mappers of the log store that the first commit bundles (an outside library no
// registry here serves) under the invented package logstore; DEFAULT is the one every table uses.
package logstore;

public final class LogMappers {

    public static final LogMappers DEFAULT = new LogMappers();

    private LogMappers() {
    }
}
