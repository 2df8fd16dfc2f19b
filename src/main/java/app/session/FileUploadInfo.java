package app.session;

/**
 * Describes one kind of uploaded file: its extension, the key read from the response JSON, and its
 * content type.
 */
public final class FileUploadInfo {
    public final String extension;
    public final String responseJsonKey;
    public final String contentType;

    public FileUploadInfo(String extension, String responseJsonKey, String contentType) {
        this.extension = extension;
        this.responseJsonKey = responseJsonKey;
        this.contentType = contentType;
    }

    @Override
	public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FileUploadInfo info)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.extension, info.extension)) return false;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.responseJsonKey, info.responseJsonKey)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.contentType, info.contentType);
    }

    @Override
	public int hashCode() {
        return this.contentType.hashCode()
                + io.flutter.view.e_2.d(this.extension.hashCode() * 31, 31, this.responseJsonKey);
    }

    @Override
	public String toString() {
        StringBuilder sb = new StringBuilder("UXCamFileUploadInfo(extension=");
        sb.append(this.extension).append(", responseJsonKey=").append(this.responseJsonKey).append(", contentType=");
        return SessionCodes.appendStringChar(sb, this.contentType, ')');
    }
}
