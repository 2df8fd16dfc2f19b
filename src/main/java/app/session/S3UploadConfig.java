/*
 * Value object for a form-based upload: the target URL, form fields in insertion order and an
 * optional expected success status, with equality, hashing and text over all three.
 */
package app.session;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class S3UploadConfig {
    public final LinkedHashMap formFields;
    public final Integer successActionStatus;
    public final String url;

    public S3UploadConfig(String url, LinkedHashMap formFields, Integer successActionStatus) {
        this.url = url;
        this.formFields = formFields;
        this.successActionStatus = successActionStatus;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof S3UploadConfig)) {
            return false;
        }
        S3UploadConfig s3UploadConfig = (S3UploadConfig) obj;
        // url and formFields are dereferenced directly, so they must not be null; only
        // successActionStatus may be null, and it is compared null-safely.
        return this.url.equals(s3UploadConfig.url) && this.formFields.equals(s3UploadConfig.formFields) && Intrinsics.areEqual(this.successActionStatus, s3UploadConfig.successActionStatus);
    }

    public final int hashCode() {
        int hash = (this.formFields.hashCode() + (this.url.hashCode() * 31)) * 31;
        Integer status = this.successActionStatus;
        // A null status adds 0 to the hash.
        return hash + (status == null ? 0 : status.hashCode());
    }

    public final String toString() {
        return "S3UploadConfig(url=" + this.url + ", formFields=" + this.formFields + ", successActionStatus=" + this.successActionStatus + ")";
    }
}
