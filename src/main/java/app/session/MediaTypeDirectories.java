/*
 * Maps each of five file types to a directory name: data, video, icon, bundle, and sdklogs for
 * debug logs. The map is exposed with the type Object, so callers must cast it before lookup.
 */
package app.session;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class MediaTypeDirectories {
    public static final Object directoryNames;

    static {
        FileType dataType = FileType.DATA;
        FileType videoType = FileType.VIDEO;
        FileType iconType = FileType.ICON;
        FileType debugLogType = FileType.DEBUG_LOG;
        FileType bundleType = FileType.BUNDLE;
        directoryNames = MapsKt.mapOf(new Pair[]{new Pair(dataType, "data"), new Pair(videoType, "video"), new Pair(iconType, "icon"), new Pair(debugLogType, "sdklogs"), new Pair(bundleType, "bundle")});
    }
}
