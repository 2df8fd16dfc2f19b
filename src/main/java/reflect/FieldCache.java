package reflect;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fields looked up by name through reflection, made accessible and kept per class, so reading a
 * platform field (WindowManagerGlobal.mRoots, View.mAttachInfo, ...) costs one lookup.
 */
public final class FieldCache {
    /** Found fields by "class name#field name". */
    public static final ConcurrentHashMap<String, Field> fields = new ConcurrentHashMap<>();

    private FieldCache() {
    }

    /**
     * The field called name in cls or, unless declaredOnly, in one of its superclasses. Throws
     * NoSuchFieldException when there is none.
     */
    public static Field findField(String name, Class<?> cls, boolean declaredOnly) throws NoSuchFieldException {
        String key = cls.getName() + "#" + name;
        Field cached = fields.get(key);
        if (cached != null) {
            return cached;
        }
        for (Class<?> current = cls; current != null; current = declaredOnly ? null : current.getSuperclass()) {
            try {
                Field field = current.getDeclaredField(name);
                field.setAccessible(true);
                fields.put(key, field);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name + " in " + cls.getName());
    }
}
