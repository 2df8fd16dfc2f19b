package app.session;

/**
 * The kinds of file a session folder uploads. The order is the one the upload configuration is
 * chosen by (ModularFileUploader.prepareS3Request): video, data, icon, bundle, debug log.
 */
public enum FileType {
    VIDEO,
    DATA,
    ICON,
    BUNDLE,
    DEBUG_LOG;

    /**
     * Whether fileName is this type's file exactly as the session folder names it: video*.zip,
     * data*.zip, icon*, bundle.zip, UXCamDebugLog.log. Case matters here.
     */
    public boolean matches(String fileName) {
        switch (this) {
            case VIDEO:
                return fileName.startsWith("video") && fileName.endsWith(".zip");
            case DATA:
                return fileName.startsWith("data") && fileName.endsWith(".zip");
            case ICON:
                return fileName.startsWith("icon");
            case BUNDLE:
                return fileName.equals("bundle.zip");
            default:
                return fileName.equals("UXCamDebugLog.log");
        }
    }
}
