package compose.semantics;

import java.lang.reflect.AccessibleObject;

import kotlin.jvm.functions.Function0;

/**
 * Reflection lookups into Compose's AndroidComposeView, each run once through a lazy. Every
 * lookup gives null when Compose is absent or the member is not there.
 */
public enum ComposeProbe implements Function0<Object> {
    /** The AndroidComposeView class. */
    ANDROID_COMPOSE_VIEW,
    /** Its semanticsOwner field, made accessible. */
    SEMANTICS_OWNER,
    /** Its getSemanticsOwner method, made accessible. */
    DECLARED_METHOD;

    @Override
    public final Object invoke() {
        try {
            Class<?> viewClass = Class.forName("androidx.compose.ui.platform.AndroidComposeView");
            AccessibleObject member;
            switch (this) {
                case ANDROID_COMPOSE_VIEW:
                    return viewClass;
                case SEMANTICS_OWNER:
                    member = viewClass.getDeclaredField("semanticsOwner");
                    break;
                default:
                    member = viewClass.getDeclaredMethod("getSemanticsOwner");
                    break;
            }
            member.setAccessible(true);
            return member;
        } catch (Throwable t) {
            return null;
        }
    }
}
