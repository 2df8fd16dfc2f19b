/*
 * Successful upload result that carries the HTTP response code, an optional ETag and the response
 * headers; equality and hash cover all three.
 */
package app.session;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class UploadSuccess extends UploadResult {
   public final int responseCode;
   public final String etag;
   public final Map responseHeaders;

   public UploadSuccess(int responseCode, String etag, Map responseHeaders) {
      super();
      this.responseCode = responseCode;
      // May be null; hashCode counts a null etag as 0.
      this.etag = etag;
      this.responseHeaders = responseHeaders;
   }

   @Override
   public final int hashCode() {
      // Example: code 200 with a null etag and empty headers hashes to (200 * 31 + 0) * 31 + 0 =
      // 192200.
      int result = Integer.hashCode(this.responseCode) * 31;
      String etag = this.etag;
      result = (result + (etag == null ? 0 : etag.hashCode())) * 31;
      // responseHeaders must be non-null; a Map's hash is the sum of its entry hashes, so header
      // order affects neither the hash nor equality.
      return this.responseHeaders.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "Success(responseCode=" + this.responseCode + ", etag=" + this.etag + ", responseHeaders=" + this.responseHeaders + ")";
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UploadSuccess)) {
         return false;
      } else {
         UploadSuccess that = (UploadSuccess)other;
         if (this.responseCode != that.responseCode) {
            return false;
         } else if (!Intrinsics.areEqual(this.etag, that.etag)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.responseHeaders, that.responseHeaders);
         }
      }
   }
}
