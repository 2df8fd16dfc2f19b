/*
 * Receives an upload's outcome as either an UploadSuccess or an UploadFailure.
 */
package app.session;

public interface UploadCallback {
   void onSuccess(UploadSuccess success);

   void onFailure(UploadFailure failure);
}
