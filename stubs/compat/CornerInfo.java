// Stand-in: RoundedCornerCompat of androidx.core (an AAR no registry here puts on a class path)
// under the invented package compat: a display corner's position (0 top-left to 3 bottom-left),
// radius and center.
package compat;

import android.graphics.Point;

public final class CornerInfo {

    public final int position;
    public final int radius;
    public final Point center;

    public CornerInfo(int position, int radius, Point center) {
        this.position = position;
        this.radius = radius;
        this.center = center;
    }
}
