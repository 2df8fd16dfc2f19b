package app.session;

import kotlin.collections.MapsKt;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * Describes a failed upload: an optional HTTP status, a message, a failure kind and a retryable
 * flag, plus the exception, response body, headers and request URL when they are known. Equality,
 * hash and text all cover the eight fields. The masked constructor puts defaults in place of the
 * last four fields; S3Uploader uses it with mask 240 for a config failure.
 */
public final class UploadFailure extends UploadResult {

    /**
     * Nullable; S3Uploader's config failure passes null.
     */
    public final Integer responseCode;
    public final String errorMessage;
    public final FailureKind failureKind;
    public final boolean isRetryable;
    public final Throwable exception;
    public final String responseBody;
    /**
     * Must be non-null, because hashCode dereferences it; the masked constructor puts an empty map
     * here when bit 0x40 is set.
     */
    public final Map responseHeaders;
    public final String requestUrl;

    // Each set bit of mask replaces the matching trailing argument with its default.
    public UploadFailure(Integer responseCode, String errorMessage, FailureKind failureKind, boolean isRetryable, IOException exception, String responseBody, LinkedHashMap responseHeaders, String requestUrl, int mask) {
        // Bit 0x10 clears the exception, 0x20 clears the body, 0x40 gives an empty header map and
        // 0x80 clears the URL. Mask 240 (0xF0) sets all four, and lower bits change nothing.
        this(responseCode, errorMessage, failureKind, isRetryable,
                (mask & 0x10) != 0 ? null : exception,
                (mask & 0x20) != 0 ? null : responseBody,
                (mask & 0x40) != 0 ? MapsKt.emptyMap() : responseHeaders,
                (mask & 0x80) != 0 ? null : requestUrl);
    }


    public UploadFailure(
        Integer responseCode,
        String errorMessage,
        FailureKind failureKind,
        boolean isRetryable,
        Throwable exception,
        String responseBody,
        Map responseHeaders,
        String requestUrl
    ) {
        this.responseCode = responseCode;
        this.errorMessage = errorMessage;
        this.failureKind = failureKind;
        this.isRetryable = isRetryable;
        this.exception = exception;
        this.responseBody = responseBody;
        this.responseHeaders = responseHeaders;
        this.requestUrl = requestUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UploadFailure)) return false;
        UploadFailure failure = (UploadFailure) other;
        if (!Intrinsics.areEqual(responseCode, failure.responseCode)) return false;
        if (!Intrinsics.areEqual(errorMessage, failure.errorMessage)) return false;
        // failureKind and isRetryable are compared directly, while the other fields use
        // null-tolerant areEqual.
        if (failureKind != failure.failureKind) return false;
        if (isRetryable != failure.isRetryable) return false;
        if (!Intrinsics.areEqual(exception, failure.exception)) return false;
        if (!Intrinsics.areEqual(responseBody, failure.responseBody)) return false;
        if (!Intrinsics.areEqual(responseHeaders, failure.responseHeaders)) return false;
        if (!Intrinsics.areEqual(requestUrl, failure.requestUrl)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with a factor of 31, and null optional fields
        // count as 0. failureKind and responseHeaders are dereferenced directly, so they must be
        // non-null.
        int result = dispatch.HashBuilder.mixString((responseCode == null ? 0 : responseCode.hashCode()) * 31, 31, errorMessage);
        result = support.LazyFactory.combineHash((failureKind.hashCode() + result) * 31, isRetryable);
        result = (result + (exception == null ? 0 : exception.hashCode())) * 31;
        result = (result + (responseBody == null ? 0 : responseBody.hashCode())) * 31;
        result = (responseHeaders.hashCode() + result) * 31;
        return result + (requestUrl == null ? 0 : requestUrl.hashCode());
    }

    @Override
    public String toString() {
        // Prints as Failure(...), with the headers shown through the map's own toString.
        return "Failure(responseCode=" + this.responseCode + ", errorMessage=" + this.errorMessage + ", failureKind=" + this.failureKind + ", isRetryable=" + this.isRetryable + ", exception=" + this.exception + ", responseBody=" + this.responseBody + ", responseHeaders=" + this.responseHeaders + ", requestUrl=" + requestUrl + ")";
    }
}
