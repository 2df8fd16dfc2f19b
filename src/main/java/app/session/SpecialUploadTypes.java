package app.session;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The file types of a session folder that are not the session's data or video: they go up
 * whatever the connection, through SpecialFileUploader (ModularFileUploader.decideAndUpload).
 */
public final class SpecialUploadTypes {
    public static final Set<FileType> types = Collections.unmodifiableSet(EnumSet.of(FileType.ICON, FileType.BUNDLE, FileType.DEBUG_LOG));

    private SpecialUploadTypes() {
    }
}
