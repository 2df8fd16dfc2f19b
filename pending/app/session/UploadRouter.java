package app.session;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.core.SessionAnalyticsHelper;
import kotlin.jvm.functions.Function1;
import z7.h_2;

/** Routes files to uploaders based on file type descriptors. */
public final class UploadRouter {

  /**
   * Shared by every uploader built in the constructor. The uploaders list is filled once and never
   * changed here.
   */
  public final SessionAnalyticsHelper httpUploader;
  public final UploadHelperFunction uploadPolicy;

  public final ArrayList<S3Uploader> uploaders;

  public UploadRouter(SessionAnalyticsHelper httpUploader) {
    // Directory names come from the shared map, with built-in fallbacks.
    String dataDir = (String) ((Map) MediaTypeDirectories.directoryNames).get(ComposableRect.DATA);
    String videoDir = (String) ((Map) MediaTypeDirectories.directoryNames).get(ComposableRect.VIDEO);
    String iconDir = (String) ((Map) MediaTypeDirectories.directoryNames).get(ComposableRect.ICON);
    String debugLogDir = (String) ((Map) MediaTypeDirectories.directoryNames).get(ComposableRect.DEBUG_LOG);
    String bundleDir = (String) ((Map) MediaTypeDirectories.directoryNames).get(ComposableRect.BUNDLE);
    // Order matters. findUploaderFor returns the first descriptor whose checker accepts the file,
    // so a file that two checkers accept goes to the earlier entry.
    Iterable<FileTypeDescriptor> iterable = l7.j.j0(new FileTypeDescriptor[]{
        new FileTypeDescriptor(
            ComposableRect.DATA,
            dataDir == null ? "data" : dataDir,
            UploadHelperFunction.ZIP_MIME_TYPE_RESOLVER,
            UploadHelperFunction.DATA_PREFIX_CHECKER),
        new FileTypeDescriptor(
            ComposableRect.VIDEO,
            videoDir == null ? "video" : videoDir,
            UploadHelperFunction.MP4_MIME_TYPE_RESOLVER,
            UploadHelperFunction.FILENAME_MIME_RESOLVER),
        new FileTypeDescriptor(
            ComposableRect.ICON,
            iconDir == null ? "icon" : iconDir,
            UploadHelperFunction.PNG_MIME_TYPE_RESOLVER,
            UploadHelperFunction.ICON_PREFIX_CHECKER),
        new FileTypeDescriptor(
            ComposableRect.DEBUG_LOG,
            debugLogDir == null ? "sdklogs" : debugLogDir,
            UploadHelperFunction.DEBUG_LOG_MIME_RESOLVER,
            UploadHelperFunction.DEBUG_LOG_NAME_CHECKER),
        new FileTypeDescriptor(
            ComposableRect.BUNDLE,
            bundleDir == null ? "bundle" : bundleDir,
            UploadHelperFunction.ZIP_MIME_CONSTANT,
            UploadHelperFunction.BUNDLE_ZIP_CHECKER),
    });
    UploadHelperFunction uploadPolicy = UploadHelperFunction.ENCODED_KEY_FACTORY;
    h_2.e(httpUploader, "httpUploader");
    this.httpUploader = httpUploader;
    this.uploadPolicy = uploadPolicy;
    // Builds one uploader per descriptor, in the same order. All of them share the same policy and
    // HTTP uploader.
    ArrayList<S3Uploader> arrayList = new ArrayList<>(l7.k_2.n0(iterable, 10));
    for (FileTypeDescriptor descriptor : iterable) {
      arrayList.add(new S3Uploader(descriptor, this.uploadPolicy, this.httpUploader));
    }
    this.uploaders = arrayList;
  }

  /** Find the uploader that can handle this file. */
  public final S3Uploader findUploaderFor(File file) {
    h_2.e(file, "file");
    S3Uploader uploader = null;
    Iterator<S3Uploader> it = uploaders.iterator();
    while (it.hasNext()) {
      S3Uploader candidate = it.next();
      // The checker must return a Boolean, because a null result would throw on unboxing.
      if ((Boolean) ((Function1) candidate.descriptor.fileChecker).invoke(file)) {
        uploader = candidate;
        break;
      }
    }
    // Null when no checker accepts the file, so callers must handle that case.
    return uploader;
  }
}
