package app.session;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class MediaTypeDirectories {
    public static final Object directoryNames;

    static {
        DataMediaType dataType = MediaType.DATA;
        VideoMediaType videoType = MediaType.VIDEO;
        IconMediaType iconType = MediaType.ICON;
        DebugLogMediaType debugLogType = MediaType.DEBUG_LOG;
        BundleMediaType bundleType = MediaType.BUNDLE;
        // Each media type maps to one directory name; debug logs go under "sdklogs", the others
        // under their lowercase type name.
        directoryNames = MapsKt.mapOf(new Pair[]{new Pair(dataType, "data"), new Pair(videoType, "video"), new Pair(iconType, "icon"), new Pair(debugLogType, "sdklogs"), new Pair(bundleType, "bundle")});
    }
}
