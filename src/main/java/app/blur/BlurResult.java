/*
 * Immutable outcome of one blur attempt: whether a blur was written, the backend's name ("none"
 * for rejected input), and the scale the bitmap was blurred at (1.0 for full size). Equality
 * compares all three fields.
 */
package app.blur;

import io.flutter.view.e_2;

import kotlin.jvm.internal.Intrinsics;

public final class BlurResult {
    public final boolean applied;
    public final String backend;
    /**
     * This is below 1.0 only after a downscaled blur; for example, radius 50 on a backend capped
     * at 25 gives 0.5.
     */
    public final float scaleFactor;

    public BlurResult(boolean applied, String backend, float scaleFactor) {
        Intrinsics.checkNotNullParameter(backend, "backend");
        this.applied = applied;
        this.backend = backend;
        this.scaleFactor = scaleFactor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BlurResult)) {
            return false;
        }
        BlurResult blurResult = (BlurResult) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, unlike ==.
        return this.applied == blurResult.applied && Intrinsics.areEqual(this.backend, blurResult.backend) && Float.compare(this.scaleFactor, blurResult.scaleFactor) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.scaleFactor) + e_2.d(Boolean.hashCode(this.applied) * 31, 31, this.backend);
    }

    @Override
    public final String toString() {
        boolean applied = this.applied;
        String backend = this.backend;
        float scaleFactor = this.scaleFactor;
        StringBuilder sb = new StringBuilder();
        sb.append("BlurResult(applied=");
        sb.append(applied);
        sb.append(", backend=");
        sb.append(backend);
        sb.append(", scaleFactor=");
        sb.append(scaleFactor);
        sb.append(")");
        return sb.toString();
    }
}
