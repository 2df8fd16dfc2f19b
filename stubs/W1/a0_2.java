// Stand-in: StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem of androidx.recyclerview under
// the obfuscated name W1.a0_2 (an AAR no registry here puts on a class path): an item that spans
// every column, at adapter position x.
package W1;

public final class a0_2 {
    /** position */
    public int x;
    /** gap direction */
    public int y;
    /** whether a gap is there */
    public boolean z;
}
