/*
 * Path step that draws a straight line whose end point is given in unrotated coordinates: applyTo
 * undoes the rotation, appends the line, then reapplies the rotation.
 */
package app.path;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineSegment extends PathSegment {
    public float endX;
    public float endY;

    @Override
    public final void applyTo(Matrix rotation, Path destination) {
        Matrix inverse = this.inverse;
        rotation.invert(inverse);
        destination.transform(inverse);
        destination.lineTo(this.endX, this.endY);
        destination.transform(rotation);
    }
}
