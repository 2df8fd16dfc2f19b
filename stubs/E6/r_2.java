// Stand-in for the Flutter engine's FlutterView under the obfuscated name E6.r_2: the view the
// Flutter UI is drawn in, whose pointer icon the mouse-cursor plugin sets. The engine is a host
// that can't be had here, so it draws nothing of its own; it is a plain FrameLayout.
package E6;

import android.content.Context;
import android.widget.FrameLayout;

public class r_2 extends FrameLayout {

    public r_2(Context context) {
        super(context);
    }
}
