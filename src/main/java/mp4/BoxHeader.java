package mp4;

/**
 * An MP4 box header: the four-character type and the box size, which Box.write fills in once the
 * body is written.
 */
public final class BoxHeader {
    public final String type;
    public long size;

    public BoxHeader(String type) {
        this.type = type;
    }

    public BoxHeader(String type, long size) {
        this.type = type;
        this.size = size;
    }
}
