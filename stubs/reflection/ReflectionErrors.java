// Stand-in: Gson's ReflectionHelper (served Gson keeps it internal) under the invented package
// reflection: describes a constructor for error messages. utils is the helper it holds for record
// classes; no record support is needed here, so it is the plain network helper class's absence.
package reflection;

import java.lang.reflect.Constructor;

public final class ReflectionErrors {

    public static final network.NetworkUtils utils = null;

    private ReflectionErrors() {
    }

    /** "Declaring.Name(Param1, Param2)" */
    public static String describe(Constructor<?> constructor) {
        StringBuilder sb = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class<?>[] parameters = constructor.getParameterTypes();
        for (int i = 0; i < parameters.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(parameters[i].getSimpleName());
        }
        return sb.append(')').toString();
    }
}
