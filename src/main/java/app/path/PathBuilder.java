/*
 * Builds a path from line steps while tracking the pen position and heading. Each line also
 * records a heading turn and a line entry in arcs. drawTo replays only the line steps onto a Path
 * under a rotation, and reset clears both lists.
 */
package app.path;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class PathBuilder {

    public final ArrayList segments = new ArrayList();
    public final ArrayList arcs = new ArrayList();
    public float startHeading;
    public float penX;
    public float penY;
    public float heading;
    public float endHeading;

    public PathBuilder() {
        reset(0.0f, 270.0f, 0.0f);
    }

    public final void turnTo(float angle) {
        float newHeading = heading;
        if (newHeading == angle) return;
        // Example: from heading 270, an angle of 0 gives (0 - 270 + 360) % 360 = 90; an angle of
        // 100 gives 190 and is skipped, leaving the heading at 270.
        float sweep = (angle - newHeading + 360.0f) % 360.0f;
        // Turns of more than half a circle are ignored.
        if (sweep > 180.0f) return;
        float x = penX;
        float y = penY;
        // The arc has zero size and is anchored at the pen.
        Arc arc = new Arc(x, y, x, y);
        arc.startAngle = heading;
        arc.sweep = sweep;

        ArcSegment seg = new ArcSegment(arc);
        arcs.add(seg);
        heading = angle;
    }

    public final void drawTo(Matrix rotation, Path destination) {
        ArrayList segments = this.segments;
        int size = segments.size();
        for (int i = 0; i < size; i++) {
            PathSegment s = (PathSegment) segments.get(i);
            s.applyTo(rotation, destination);
        }
    }

    public final void lineTo(float endX, float endY) {
        LineSegment created = new LineSegment();
        created.endX = endX;
        created.endY = endY;
        segments.add(created);

        LineHeading line = new LineHeading(created, penX, penY);
        float start = line.getHeading() + 270.0f;
        float end = line.getHeading() + 270.0f;

        turnTo(start);
        arcs.add(line);
        // The heading is set to the line's direction even when turnTo skipped the turn.
        heading = end;
        penX = endX;
        penY = endY;
    }

    public final void reset(float x, float y, float extend) {
        startHeading = x;
        penX = 0.0f;
        penY = x;
        heading = y;
        // Example: the constructor's reset(0, 270, 0) sets heading and endHeading to 270, and
        // reset(0, 350, 20) wraps endHeading to 10.
        endHeading = (y + extend) % 360.0f;
        segments.clear();
        arcs.clear();
    }
}
