/*
 * Wraps an UploadCallback for one file upload. Each outcome is logged to AnalyticsLogger with the
 * file path and response details, then forwarded to the delegate. On success the file may also be
 * deleted, depending on its type.
 */
package app.session;

import java.io.File;
import java.util.HashMap;
import special.SpecialFileUploader;

public final class AuxiliaryFileUploadListener implements UploadCallback {
    public final File file;
    public final S3Uploader uploadConfig;
    public final UploadCallback delegate;

    public AuxiliaryFileUploadListener(SpecialFileUploader owner, File file, S3Uploader uploadConfig, UploadCallback delegate) {
        this.file = file;
        this.uploadConfig = uploadConfig;
        this.delegate = delegate;
    }

    @Override // app.session.UploadCallback
    public void onSuccess(UploadSuccess success) {
        // Placeholder replacement yields "[SUCCESS] Auxiliary File Upload: success".
        String message = "[#status#] #method#".replace("#method#", "Auxiliary File Upload: success").replace("#status#", "SUCCESS");
        File file = this.file;
        String absolutePath = file.getAbsolutePath();
        HashMap map = new HashMap();
        map.put("file_name", absolutePath);
        map.put("response_code", "" + success.responseCode);
        String etag = success.etag;
        // A null etag is logged as an empty string, so this key never maps to null.
        map.put("etag", etag != null ? etag : "");
        AnalyticsLogger.logInfo(message, map);
        // After success the local file is deleted only for file types with ordinal 2 or 3 (icon,
        // bundle). The debug log and every other type keep it.
        int ordinal = this.uploadConfig.descriptor.fileType.ordinal();
        if (ordinal == 2) {
            file.delete();
        } else if (ordinal == 3) {
            file.delete();
        }
        // The delegate is told only after logging and any deletion.
        this.delegate.onSuccess(success);
    }

    @Override // app.session.UploadCallback
    public void onFailure(UploadFailure failure) {
        String message = "[#status#] #method#".replace("#method#", "Auxiliary File Upload: failed").replace("#status#", "FAIL");
        String absolutePath = this.file.getAbsolutePath();
        HashMap map = new HashMap();
        map.put("file_name", absolutePath);
        Integer responseCode = failure.responseCode;
        // A missing response code is logged as "-1".
        map.put("response_code", "" + (responseCode != null ? responseCode.intValue() : -1));
        map.put("error", failure.errorMessage);
        // The retryable flag is logged as "true" or "false".
        map.put("retryable", String.valueOf(failure.isRetryable));
        AnalyticsLogger.logError(message, map);
        // Failures keep the local file; the delegate is notified after logging.
        this.delegate.onFailure(failure);
    }
}
