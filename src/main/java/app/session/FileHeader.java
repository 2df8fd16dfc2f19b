package app.session;

/**
 * What Mp4Muxer2 writes ahead of the media data: the file type box.
 */
public final class FileHeader {
    public final Box typeBox;

    public FileHeader(Box typeBox) {
        this.typeBox = typeBox;
    }
}
