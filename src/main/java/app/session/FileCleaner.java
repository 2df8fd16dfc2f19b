/*
 * Processes a single recorded file. Missing files are ignored. Empty files are deleted, together
 * with their folder once that folder is left empty. Non-empty files go to SpecialFileUploader, but
 * only while debug logging is enabled. A static concurrent set of absolute paths, shared by every
 * instance, ensures a file already being uploaded is not handed to the uploader again.
 * FileCleanupCallback receives the file and its path when an upload is started.
 */
package app.session;

import app.core.SessionAnalyticsHelper;
import special.SpecialFileUploader;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class FileCleaner {
   /**
    * Holds the absolute paths of uploads in progress. It is backed by ConcurrentHashMap, so add
    * and remove are atomic across threads. Because it is static, duplicate suppression applies
    * across all FileCleaner instances.
    */
   public static final Set inFlightPaths;
   public final DebugLogConfig configResolver;
   public final SessionAnalyticsHelper transport;

   static {
      Set paths = Collections.newSetFromMap(new ConcurrentHashMap<>());
      Intrinsics.checkNotNullExpressionValue(paths, "newSetFromMap(...)");
      inFlightPaths = paths;
   }

   public FileCleaner(DebugLogConfig s3ConfigResolver, SessionAnalyticsHelper transport) {
      Intrinsics.checkNotNullParameter(s3ConfigResolver, "s3ConfigResolver");
      this.configResolver = s3ConfigResolver;
      this.transport = transport;
   }

   // Deletes empty files (and their folder once empty); otherwise uploads the file once at a time.
   public final void deleteEmptyFile(File file) {
      Intrinsics.checkNotNullParameter(file, "file");
      if (file.exists()) {
         if (file.length() == 0L) {
            // The parent folder is considered only if this delete succeeds. It is removed only
            // when it lists no entries. If listFiles returns null, for example on an I/O error,
            // the folder is left in place.
            if (file.delete()) {
               File parent = file.getParentFile();
               if (parent != null) {
                  File[] files = parent.listFiles();
                  if (files != null && files.length == 0) {
                     parent.delete();
                  }
               }
            }
         } else {
            String path = file.getAbsolutePath();
            Intrinsics.checkNotNull(path);
            Set paths = inFlightPaths;
            // add returns false when the path is already present. A second call for a file whose
            // upload is still running therefore does nothing.
            if (paths.add(path)) {
               if (!DebugLogConfig.isDebugLogEnabled()) {
                  // With debug logging off, the path is removed again straight away, so a later
                  // call can try again once logging is enabled.
                  paths.remove(path);
               } else {
                  // checkNotNull throws if findS3Config returns null while debug logging is on.
                  JSONObject config = DebugLogConfig.findS3Config();
                  Intrinsics.checkNotNull(config);
                  FileCleanupCallback callback = new FileCleanupCallback(this, file, path);
                  ((SpecialFileUploader)this.transport.target).upload(file, config, callback);
               }
            }
         }
      }
   }
}
