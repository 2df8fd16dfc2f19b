/*
 * Pairs a pixel copy result code with an optional exception; two results are equal only when both
 * the code and the error match.
 */
package app.capture4;

import kotlin.jvm.internal.Intrinsics;

public final class PixelCopyResult {
    public final int code;
    public final Exception error;

    public PixelCopyResult(int i, Exception exc) {
        this.code = i;
        this.error = exc;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PixelCopyResult)) {
            return false;
        }
        PixelCopyResult pixelCopyResult = (PixelCopyResult) obj;
        return this.code == pixelCopyResult.code && Intrinsics.areEqual(this.error, pixelCopyResult.error);
    }

    @Override
    public final int hashCode() {
        // The code times 31, plus the error's hash, or plus 0 when there is no error.
        int hashCode = Integer.hashCode(this.code) * 31;
        Exception exc = this.error;
        return hashCode + (exc == null ? 0 : exc.hashCode());
    }

    @Override
    public final String toString() {
        // The printed type name is PixelCopyCallResult, not the class name.
        return "PixelCopyCallResult(code=" + this.code + ", error=" + this.error + ")";
    }
}
