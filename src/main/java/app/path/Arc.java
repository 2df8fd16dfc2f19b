package app.path;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * An arc inside the oval (left, top, right, bottom), from startAngle over sweep degrees.
 */
public final class Arc extends PathSegment {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public float startAngle;
    public float sweep;

    public Arc(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void applyTo(Matrix rotation, Path destination) {
        // As for a line, the arc is added in unrotated coordinates and the rotation reapplied.
        Matrix inverse = this.inverse;
        rotation.invert(inverse);
        destination.transform(inverse);
        destination.arcTo(new RectF(this.left, this.top, this.right, this.bottom), this.startAngle, this.sweep, false);
        destination.transform(rotation);
    }
}
