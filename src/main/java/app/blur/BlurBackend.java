/*
 * Contract for one in-place blur implementation, with availability, radius limit and label.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;

public interface BlurBackend {
    boolean apply(Context context, Bitmap bitmap, float radius);

    boolean isAvailable();

    float maxRadius();

    String name();
}
