/*
 * Records files by absolute path in two structures. trackedPaths is a concurrent set of currently
 * tracked files. pendingPaths is a copy-on-write list that keeps each path once, in the order it
 * was first tracked. track writes to both, but untrack only removes from the set. A path therefore
 * stays in pendingPaths after it is untracked. One shared instance is created lazily through
 * lazyTracker.
 */
package app.session;

import support.LazyFactory;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class FileTracker implements Marker {
   public static final Lazy lazyTracker = LazyFactory.lazy(LazyInitializers.FILE_TRACKER);
   public final Set trackedPaths;
   public final CopyOnWriteArrayList pendingPaths;

   public FileTracker() {
      Set paths = Collections.newSetFromMap(new ConcurrentHashMap<>());
      Intrinsics.checkNotNullExpressionValue(paths, "newSetFromMap(...)");
      this.trackedPaths = paths;
      this.pendingPaths = new CopyOnWriteArrayList<>();
   }

   public final void untrack(File file) {
      Intrinsics.checkNotNullParameter(file, "file");
      this.trackedPaths.remove(file.getAbsolutePath());
   }

   public final void track(File file) {
      String path = file.getAbsolutePath();
      Intrinsics.checkNotNull(path);
      this.trackedPaths.add(path);
      CopyOnWriteArrayList pending = this.pendingPaths;
      // addIfAbsent keeps the list free of duplicates, so tracking the same file twice does not
      // queue its path twice.
      pending.addIfAbsent(path);
   }
}
