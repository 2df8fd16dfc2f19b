/*
 * Immutable value holding the outcome of one frame capture: the result data, the destination
 * bitmap, an optional callback, the copy mode used and the originating request. Equality, hashing
 * and the text form cover all five fields.
 */
package app.capture4;

import android.graphics.Bitmap;

import kotlin.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureOutcome {
    public final Object data;
    public final Bitmap bitmap;
    public final Function1 callback;
    public final CopyMode method;
    public final FrameCaptureRequest request;

    public CaptureOutcome(Object obj, Bitmap bitmap, Function1 function1, CopyMode copyMode, FrameCaptureRequest captureRequest) {
        // bitmap and request must be non-null; data and callback may be null and count as 0 in
        // hashCode.
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(captureRequest, "request");
        this.data = obj;
        this.bitmap = bitmap;
        this.callback = function1;
        this.method = copyMode;
        this.request = captureRequest;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CaptureOutcome)) {
            return false;
        }
        CaptureOutcome captureOutcome = (CaptureOutcome) obj;
        // method is compared by reference, and the other fields with null-aware equality.
        return Intrinsics.areEqual(this.data, captureOutcome.data) && Intrinsics.areEqual(this.bitmap, captureOutcome.bitmap) && Intrinsics.areEqual(this.callback, captureOutcome.callback) && this.method == captureOutcome.method && Intrinsics.areEqual(this.request, captureOutcome.request);
    }

    @Override
    public final int hashCode() {
        Object obj = this.data;
        // Fields are folded in declaration order with multiplier 31: data, bitmap and callback
        // here, then method and request in the return.
        int hashCode = ((this.bitmap.hashCode() + ((obj == null ? 0 : obj.hashCode()) * 31)) * 31) + (this.callback == null ? 0 : this.callback.hashCode());
        return this.request.hashCode() + ((this.method.hashCode() + (hashCode * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CaptureOutcome(result=");
        // The data is printed through k7.f.b rather than directly, and the callback field is
        // labelled returnCallback.
        sb.append(k7.f.b(this.data));
        sb.append(", bitmap=");
        sb.append(this.bitmap);
        sb.append(", returnCallback=");
        sb.append(this.callback);
        sb.append(", method=");
        sb.append(this.method);
        sb.append(", request=");
        return sb.append(this.request).append(')').toString();
    }
}
