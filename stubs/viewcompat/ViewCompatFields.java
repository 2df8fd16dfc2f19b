// Stand-in: the reflected fields of androidx.core's ViewCompat (an AAR no registry here puts on a
// class path) under the invented package viewcompat: View's accessibility delegate field, or null
// where the platform hides it.
package viewcompat;

import android.view.View;

import java.lang.reflect.Field;

public final class ViewCompatFields {

    public static final Field reflectedField = find();

    private ViewCompatFields() {
    }

    private static Field find() {
        try {
            Field field = View.class.getDeclaredField("mAccessibilityDelegate");
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }
}
