/*
 * Builds one S3Uploader per file type at construction and later picks the uploader for a given
 * file. The constructor resolves a directory name for each of five file types and pairs it with
 * two CapturePolicy values in a FileTypeDescriptor. It wraps each descriptor in an uploader that
 * shares one policy and HTTP helper. findUploaderFor scans those uploaders in construction order
 * and returns the first whose descriptor's canHandle accepts the file.
 */
package app.session;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.core.SessionAnalyticsHelper;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Routes files to uploaders based on file type descriptors. */
public final class UploadRouter {

  public final SessionAnalyticsHelper httpUploader;
  public final CapturePolicy uploadPolicy;

  public final ArrayList<S3Uploader> uploaders;

  public UploadRouter(SessionAnalyticsHelper httpUploader) {
    // Directory names come from the shared map, with built-in fallbacks.
    String dataDir = (String) ((Map) MediaTypeDirectories.directoryNames).get(FileType.DATA);
    String videoDir = (String) ((Map) MediaTypeDirectories.directoryNames).get(FileType.VIDEO);
    String iconDir = (String) ((Map) MediaTypeDirectories.directoryNames).get(FileType.ICON);
    String debugLogDir = (String) ((Map) MediaTypeDirectories.directoryNames).get(FileType.DEBUG_LOG);
    String bundleDir = (String) ((Map) MediaTypeDirectories.directoryNames).get(FileType.BUNDLE);
    // The order DATA, VIDEO, ICON, DEBUG_LOG, BUNDLE sets the match priority in findUploaderFor,
    // because the first accepting uploader wins.
    Iterable<FileTypeDescriptor> iterable = CollectionsKt.listOf(new FileTypeDescriptor[]{
        new FileTypeDescriptor(
            FileType.DATA,
            dataDir == null ? "data" : dataDir,
            CapturePolicy.ZIP_MIME_TYPE_RESOLVER,
            CapturePolicy.DATA_PREFIX_CHECKER),
        new FileTypeDescriptor(
            FileType.VIDEO,
            videoDir == null ? "video" : videoDir,
            CapturePolicy.MP4_MIME_TYPE_RESOLVER,
            CapturePolicy.FILENAME_MIME_RESOLVER),
        new FileTypeDescriptor(
            FileType.ICON,
            iconDir == null ? "icon" : iconDir,
            CapturePolicy.PNG_MIME_TYPE_RESOLVER,
            CapturePolicy.ICON_PREFIX_CHECKER),
        new FileTypeDescriptor(
            FileType.DEBUG_LOG,
            debugLogDir == null ? "sdklogs" : debugLogDir,
            CapturePolicy.TEXT_MIME_RESOLVER,
            CapturePolicy.DEBUG_LOG_NAME_CHECKER),
        new FileTypeDescriptor(
            FileType.BUNDLE,
            bundleDir == null ? "bundle" : bundleDir,
            CapturePolicy.ZIP_MIME_CONSTANT,
            CapturePolicy.BUNDLE_ZIP_CHECKER),
    });
    // One policy instance is shared by every uploader built below.
    CapturePolicy uploadPolicy = CapturePolicy.ENCODED_KEY_FACTORY;
    // This check runs only after the map lookups and the descriptor list, so a null helper fails
    // after that work is done.
    Intrinsics.checkNotNullParameter(httpUploader, "httpUploader");
    this.httpUploader = httpUploader;
    this.uploadPolicy = uploadPolicy;
    // Presizes the list to the descriptor count, five here, falling back to 10 for an iterable
    // that is not a collection.
    ArrayList<S3Uploader> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
    for (FileTypeDescriptor descriptor : iterable) {
      arrayList.add(new S3Uploader(descriptor, this.uploadPolicy, this.httpUploader));
    }
    this.uploaders = arrayList;
  }

  /** Find the uploader that can handle this file. */
  public final S3Uploader findUploaderFor(File file) {
    Intrinsics.checkNotNullParameter(file, "file");
    S3Uploader uploader = null;
    Iterator<S3Uploader> it = uploaders.iterator();
    while (it.hasNext()) {
      S3Uploader candidate = it.next();
      // The predicate must return a non-null Boolean, because its result is unboxed for the test.
      if ((Boolean) ((Function1) candidate.descriptor.canHandle).invoke(file)) {
        uploader = candidate;
        break;
      }
    }
    // Null when no descriptor accepts the file.
    return uploader;
  }
}
