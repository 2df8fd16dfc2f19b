package app.session;

import java.util.WeakHashMap;

/**
 * The pre-draw listeners added to decor views, keyed by the decor view, so that each view gets at
 * most one. Weak keys let a collected view drop out.
 */
public final class PreDrawListenerRegistry {
    public final WeakHashMap listeners = new WeakHashMap();
}
