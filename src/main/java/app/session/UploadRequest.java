/*
 * Describes one file upload: the target URL, the file, its content type, extra form fields and an
 * optional expected success code. The file's form field name is always "file": it is not stored,
 * but it appears in toString and is folded into the hash as a constant. Equality covers the five
 * stored fields.
 */
package app.session;

import java.io.File;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class UploadRequest {
   public final String url;
   public final File file;
   public final String contentType;
   /**
    * Keeps insertion order, but map equality ignores order, so two requests with the same fields
    * in a different order are still equal.
    */
   public final LinkedHashMap formFields;
   /**
    * May be null; equals treats two nulls as equal and hashCode counts null as 0.
    */
   public final Integer expectedSuccessCode;

   public UploadRequest(String url, File file, String contentType, LinkedHashMap formFields, Integer expectedSuccessCode) {
      this.url = url;
      this.file = file;
      this.contentType = contentType;
      this.formFields = formFields;
      this.expectedSuccessCode = expectedSuccessCode;
   }

   @Override
   public final int hashCode() {
      // url, file and formFields are dereferenced directly in hashCode, so none of them may be
      // null.
      int result = this.url.hashCode() * 31;
      result = dispatch.HashBuilder.mixString((this.file.hashCode() + result) * 31, 31, this.contentType);
      // 3143036 is the hash of the fixed file field name "file"
      result = ((this.formFields.hashCode() + result) * 31 + 3143036) * 31;
      Integer successCode = this.expectedSuccessCode;
      return result + (successCode == null ? 0 : successCode.hashCode());
   }

   @Override
   public final String toString() {
      return "UploadRequest(url=" + this.url + ", file=" + this.file + ", contentType=" + this.contentType + ", formFields=" + this.formFields + ", fileFieldName=file, expectedSuccessCode=" + this.expectedSuccessCode + ')';
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof UploadRequest) {
            UploadRequest that = (UploadRequest)other;
            if (this.url.equals(that.url) && Intrinsics.areEqual(this.file, that.file) && Intrinsics.areEqual(this.contentType, that.contentType) && this.formFields.equals(that.formFields) && Intrinsics.areEqual(this.expectedSuccessCode, that.expectedSuccessCode)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
