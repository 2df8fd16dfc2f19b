package app.occlusion;

import android.view.View;
import android.widget.EditText;

import app.views.ViewCollection;

import com.uxcam.screenaction.models.UXCamOccludeView;
import com.uxcam.screenaction.models.UXCamView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Hides a touched text field when a text-field rule applies to its screen: the field is added as
 * an occluded view unless one of the views already occluded is that field.
 */
public final class TextOccluder {

    /** The views to add to occludeViews for the field: none, or the field itself. */
    public final ViewCollection occludeText(EditText field, List occludeViews, boolean textRuleFound) {
        ViewCollection found = new ViewCollection();
        if (!textRuleFound) {
            return found;
        }
        for (Object occluded : occludeViews) {
            WeakReference<View> ref = ((UXCamView) occluded).getView();
            if (ref != null && ref.get() == field) {
                return found;
            }
        }
        UXCamOccludeView occludeView = new UXCamOccludeView(false);
        occludeView.setView(new WeakReference<>(field));
        found.views.add(occludeView);
        return found;
    }
}
