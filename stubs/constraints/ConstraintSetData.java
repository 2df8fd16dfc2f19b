// Stand-in: ConstraintLayout's ConstraintSet (an AAR no registry here serves) under the invented
// name constraints.ConstraintSetData: its constraints by view id. readConstraint makes one
// constraint from a Constraint, Guideline or Barrier tag: its view from the android:id attribute
// and its layout from the tag's attributes.
package constraints;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public final class ConstraintSetData {
    public final HashMap<Integer, ConstraintData> constraints = new HashMap<>();

    public static ConstraintData readConstraint(Context context, AttributeSet attrs) {
        ConstraintData constraint = new ConstraintData();
        constraint.viewId = attrs.getIdAttributeResourceValue(-1);
        constraint.layout.load(context, attrs);
        return constraint;
    }
}
