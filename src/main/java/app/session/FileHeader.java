package app.session;

/**
 * What Mp4Writer writes ahead of the media data: the file type box.
 */
public final class FileHeader {
    public final Box typeBox;

    public FileHeader(Box typeBox) {
        this.typeBox = typeBox;
    }
}
