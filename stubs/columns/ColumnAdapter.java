// Stand-in: one column adapter of the log store that the first commit bundles (an outside library
// no registry here serves) under the invented package columns. kind names which column it reads
// and writes.
package columns;

public final class ColumnAdapter {

    public final int kind;

    public ColumnAdapter(int kind) {
        this.kind = kind;
    }
}
