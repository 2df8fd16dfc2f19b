/*
 * Routes one upload outcome to its target, with kind fixing how target is cast and used. Kinds 0
 * and 1 treat target as a ModularFileUploader. On success, kind 0 only untracks the file from the
 * failure tracker, while kind 1 runs the success handler; both send failures to handleFailure. Any
 * other kind treats target as a continuation and resumes it with the success or failure object.
 */
package app.session;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

/**
 * Upload result callback; kind selects whether it reports to a file uploader or resumes a suspended caller.
 */
public final class UploadCallback2 implements UploadCallback {
    public final int kind;
    public final Object target;

    /**
     * target must match kind, since each callback casts it without a check and a mismatch throws
     * ClassCastException.
     */
    public UploadCallback2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(UploadSuccess result) {
        switch (kind) {
            case 0:
                ModularFileUploader uploader = (ModularFileUploader) target;
                uploader.failureTracker.untrack(uploader.file);
                break;
            case 1:
                ModularFileUploader uploader2 = (ModularFileUploader) target;
                try {
                    uploader2.handleSuccess(result);

                } catch (Throwable t) {
                    String message = t.getMessage();
                    // getMessage can return null, so a fixed text stands in for the failure
                    // message; the logged error entry can still be null.
                    if (message == null) {
                        message = "Upload post-processing failed";
                    }
                    ModularFileUploader.handleFailure(uploader2, new UploadFailure(
                            null,
                            message,
                            FailureKind.VALIDATION,
                            false,
                            t,
                            null,
                            Collections.emptyMap(),
                            null
                    ));

                    // The template fills in to the status "[FAIL] File Upload: post-success
                    // handling failed".
                    String status = "[#status#] #method#"
                            .replace("#method#", "File Upload: post-success handling failed")
                            .replace("#status#", "FAIL");
                    File file = uploader2.file;
                    String fileName = file != null ? file.getAbsolutePath() : "unknown";
                    HashMap map = new HashMap<>();
                    map.put("file_name", fileName);
                    map.put("error", t.getMessage());
                    AnalyticsLogger.logEvent(status, map);
                }
                break;
            default:
                K7.l_2 continuation = (K7.l_2) target;
                // Resumes only when continuation.w() returns true; otherwise the result is
                // dropped.
                if (continuation.w()) {
                    continuation.resumeWith(result);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onFailure(UploadFailure ja) {
        switch (kind) {
            case 0:
                ModularFileUploader.handleFailure((ModularFileUploader) target, ja);
                break;
            case 1:
                ModularFileUploader.handleFailure((ModularFileUploader) target, ja);
                break;
            default:
                K7.l_2 continuation = (K7.l_2) target;
                if (continuation.w()) {
                    continuation.resumeWith(ja);
                    break;
                }
                break;
        }
    }
}
