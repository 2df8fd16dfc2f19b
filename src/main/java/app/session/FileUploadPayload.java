/*
 * Immutable value object for a file upload: content type, JSON parameters, target URL and success
 * action status. Equality, hashing and the text form are all derived from those four fields.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class FileUploadPayload {

    public final String contentType;

    public final JSONObject params;

    public final String url;

    public final String successActionStatus;

    public FileUploadPayload(String contentType, JSONObject params, String url, String successActionStatus) {
        this.contentType = contentType;
        this.params = params;
        this.url = url;
        this.successActionStatus = successActionStatus;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FileUploadPayload)) return false;
        FileUploadPayload o = (FileUploadPayload) other;
        // Each field is compared with a null-tolerant check, so two payloads are equal exactly
        // when all four pairs match, with null matching only null.
        return Intrinsics.areEqual(contentType, o.contentType)
                && Intrinsics.areEqual(params, o.params)
                && Intrinsics.areEqual(url, o.url)
                && Intrinsics.areEqual(successActionStatus, o.successActionStatus);
    }

    @Override
    public final int hashCode() {
        // Unlike equals, hashing calls hashCode directly on contentType, params and
        // successActionStatus, so those must be non-null when a payload is hashed.
        int h = contentType.hashCode() * 31;
        int combined = io.flutter.view.e_2.d((params.hashCode() + h) * 31, 31, url);
        return successActionStatus.hashCode() + combined;
    }

    @Override
    public final String toString() {
        return SessionCodes.appendStringChar(new StringBuilder("FileUploadPayload(contentType=").append(contentType)
                .append(", params=").append(params).append(", url=").append(url)
                .append(", successActionStatus="), successActionStatus, ')');
    }
}
