/*
 * Declares one callback that receives the PointerIcon to show for a view.
 */
package app.uxcam;

import android.view.PointerIcon;

public interface PointerIconSetter {
    void setPointerIcon(PointerIcon icon);
}
