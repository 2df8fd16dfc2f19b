// Stand-in: ConstraintLayout's ConstraintSet.Constraint (an AAR no registry here serves) under the
// invented name constraints.ConstraintData: the view it is for and its layout, transform, motion
// and property parts, each loaded from an XML tag's attributes, plus its custom attributes.
package constraints;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConstraintData {

    /** One part of a constraint: the attributes of its XML tag, by name. */
    public static class Part {
        public final Map<String, String> attributes = new LinkedHashMap<>();

        public void load(Context context, AttributeSet attrs) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                attributes.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
            }
        }
    }

    /** The layout part; a guideline or a barrier (helper type 1) is marked here. */
    public static final class Layout extends Part {
        public boolean isGuideline;
        public int helperType = -1;
    }

    public int viewId = -1;
    public final Layout layout = new Layout();
    public final Part transform = new Part();
    public final Part motion = new Part();
    public final Part propertySet = new Part();
    public final HashMap<String, Object> customAttributes = new HashMap<>();
}
