package app.session;

import java.io.File;
import java.util.Iterator;
import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Caches counts of files found under the root path, so callers can read them without walking the
 * disk each time.
 */
public final class LocalStorageScanner {

    public long lastScanTime;

    public int dataFileCount;

    public int flaggedFileCount;
    public int debugLogFileCount;

    public LocalStorageScanner(TrackingUtils trackingUtils) {
    }

    // Rescans the root directory at most once every 30 seconds
    public final void refresh() {
        // lastScanTime starts at 0, so the first call always scans. Between scans, callers read
        // the previous counts.
        if (System.currentTimeMillis() - this.lastScanTime > 30000) {
            String rootPath = android.support.v4.media.session.SessionPaths.rootDirectory(true);
            Intrinsics.checkNotNullExpressionValue(rootPath, "getRootUrl(...)");
            File root = new File(rootPath);
            FileWalkDirection direction = FileWalkDirection.TOP_DOWN;
            FileTreeWalk fileTreeWalk = FilesKt.walk(root, direction);
            Iterator<File> it = fileTreeWalk.iterator();
            int dataCount = 0;
            int flaggedCount = 0;
            while (it.hasNext()) {
                File file = it.next();
                // The two tests are independent, so one file can add to both counts.
                if (file.getName().startsWith("data")) {
                    dataCount++;
                }
                if (android.support.v4.media.session.a_2.isVideoFileName(file.getName())) {
                    flaggedCount++;
                }
            }
            this.dataFileCount = dataCount;
            this.flaggedFileCount = flaggedCount;
            this.debugLogFileCount = AppLifecycleEvent.findDebugLogFiles(root, null).size();
            // The time is stored only after a full scan. If the walk throws, the next call scans
            // again.
            this.lastScanTime = System.currentTimeMillis();
        }
    }
}
