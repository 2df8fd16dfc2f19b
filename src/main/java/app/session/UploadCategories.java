package app.session;

import java.util.Set;

public abstract class UploadCategories {

    /**
     * Upload types counted as auxiliary: ICON, DEBUG_LOG and BUNDLE.
     */
    public static final Set auxiliaryTypes;

    static {
        l7.h_2.I0(new FileType[]{FileType.DATA, FileType.VIDEO});
        auxiliaryTypes = l7.h_2.I0(new FileType[]{FileType.ICON, FileType.DEBUG_LOG, FileType.BUNDLE});
    }
}
