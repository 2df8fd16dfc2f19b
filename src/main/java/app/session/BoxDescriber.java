package app.session;

import java.lang.reflect.Field;

/**
 * Appends the named fields of a box to its description as {"name": value, ...}. A name with no
 * field of that name is left out.
 */
public final class BoxDescriber {
    private BoxDescriber() {
    }

    public static void describe(Object box, StringBuilder sb, String... names) {
        sb.append('{');
        boolean first = true;
        for (String name : names) {
            Object value;
            try {
                Field field = box.getClass().getField(name);
                value = field.get(box);
            } catch (ReflectiveOperationException e) {
                continue;
            }
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append('"').append(name).append("\": ").append(value);
        }
        sb.append('}');
    }
}
