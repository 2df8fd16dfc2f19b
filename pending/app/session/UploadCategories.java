package app.session;

import java.util.Set;

public abstract class UploadCategories {

    /**
     * Upload types counted as auxiliary: ICON, DEBUG_LOG and BUNDLE.
     */
    public static final Set auxiliaryTypes;

    static {
        l7.h_2.I0(new ComposableRect[]{ComposableRect.DATA, ComposableRect.VIDEO});
        auxiliaryTypes = l7.h_2.I0(new ComposableRect[]{ComposableRect.ICON, ComposableRect.DEBUG_LOG, ComposableRect.BUNDLE});
    }
}
