// Stand-in: RangedUri of media3's DASH support (an AAR no registry here puts on a class path) under
// the invented package manifest: a reference, resolved against a base URL, and a byte range of it
// (length -1 for to the end).
package manifest;

public final class ByteRangeUri {

    public final String reference;
    public final long start;
    public final long length;

    public ByteRangeUri(String reference, long start, long length) {
        this.reference = reference == null ? "" : reference;
        this.start = start;
        this.length = length;
    }
}
