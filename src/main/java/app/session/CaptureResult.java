package app.session;

import android.graphics.Bitmap;

import dispatch.HashBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Result of one screen capture: the bitmap, the view roots it was taken from, the capture method
 * name, and an optional returnToPool callback.
 */
public final class CaptureResult {
    public final Bitmap bitmap;
    public final List viewRoots;
    public final String captureMethod;
    public final Function1 returnToPool;

    public CaptureResult(Bitmap bitmap, ArrayList arrayList, String str, Function1 function1) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(arrayList, "viewRoots");
        this.bitmap = bitmap;
        this.viewRoots = arrayList;
        this.captureMethod = str;
        this.returnToPool = function1;
    }

    /**
     * Equality covers all four fields, including the callback, so results holding different
     * callbacks are never equal.
     */
    @Override
	public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CaptureResult)) {
            return false;
        }
        CaptureResult captureResult = (CaptureResult) obj;
        if (!Intrinsics.areEqual(this.bitmap, captureResult.bitmap)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.viewRoots, captureResult.viewRoots)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.captureMethod, captureResult.captureMethod)) {
            return false;
        }
        return Intrinsics.areEqual(this.returnToPool, captureResult.returnToPool);
    }

    @Override
    public final int hashCode() {
        // bitmap must be non-null here. A null returnToPool adds 0 to the hash.
        int d = io.flutter.view.e_2.d(HashBuilder.hashList(this.bitmap.hashCode() * 31, 31, this.viewRoots), 31, this.captureMethod);
        Function1 function1 = this.returnToPool;
        return d + (function1 == null ? 0 : function1.hashCode());
    }

    @Override
    public final String toString() {
        return "CaptureResult(bitmap=" + this.bitmap + ", viewRoots=" + this.viewRoots + ", captureMethod=" + this.captureMethod + ", returnToPool=" + this.returnToPool + ")";
    }
}
