package app.session;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class UploadCategories {

    /**
     * Upload types counted as auxiliary: ICON, DEBUG_LOG and BUNDLE.
     */
    public static final Set auxiliaryTypes;

    static {
        ArraysKt.toSet(new FileType[]{FileType.DATA, FileType.VIDEO});
        auxiliaryTypes = ArraysKt.toSet(new FileType[]{FileType.ICON, FileType.DEBUG_LOG, FileType.BUNDLE});
    }
}
