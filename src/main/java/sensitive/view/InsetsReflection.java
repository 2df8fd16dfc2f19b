/*
 * Resolves the reflective handles once, at class initialization: Drawable.getOpticalInsets and the
 * left, top, right and bottom fields of android.graphics.Insets. Callers can then read a
 * drawable's optical insets through reflection after checking hasOpticalInsets.
 */
package sensitive.view;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection handles for {@code Drawable.getOpticalInsets()} and the fields of
 * {@code android.graphics.Insets}. All handles are null and
 * {@link #hasOpticalInsets} is false unless every lookup succeeds.
 */
public abstract class InsetsReflection {
    public static Method getOpticalInsetsMethod;
    public static Field insetsLeft;
    public static Field insetsTop;
    public static Field insetsRight;
    public static Field insetsBottom;
    public static boolean hasOpticalInsets;

    static {
        // Lookups go into locals first, so the public fields are written in one place. A failure
        // partway through never leaves a mix of resolved and null handles.
        Method method = null;
        Field field = null;
        Field field2 = null;
        Field field3 = null;
        Field field4 = null;
        boolean resolved;
        try {
            Class<?> insetsClass = Class.forName("android.graphics.Insets");
            method = Drawable.class.getMethod("getOpticalInsets");
            field = insetsClass.getField("left");
            field2 = insetsClass.getField("top");
            field3 = insetsClass.getField("right");
            field4 = insetsClass.getField("bottom");
            resolved = true;
        } catch (NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            // Only a missing class, method or field is caught here; any other reflection failure
            // propagates out of the static initializer.
            resolved = false;
        }
        if (resolved) {
            getOpticalInsetsMethod = method;
            insetsLeft = field;
            insetsTop = field2;
            insetsRight = field3;
            insetsBottom = field4;
            hasOpticalInsets = true;
        } else {
            getOpticalInsetsMethod = null;
            insetsLeft = null;
            insetsTop = null;
            insetsRight = null;
            insetsBottom = null;
            hasOpticalInsets = false;
        }
    }
}
