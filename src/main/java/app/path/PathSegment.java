package app.path;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * One recorded step of a PathBuilder, replayed onto a destination path under a rotation.
 */
public abstract class PathSegment {
    /** Scratch matrix for the inverse of the rotation, reused on every replay. */
    public final Matrix inverse = new Matrix();

    public abstract void applyTo(Matrix rotation, Path destination);
}
