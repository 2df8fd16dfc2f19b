package app.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures the type argument of a subclass, as in class FooAdapter extends TypeCapture&lt;Foo&gt;,
 * so that the JSON reader knows what to build even where generics are erased.
 */
public abstract class TypeCapture<T> {
    public final Type type;

    protected TypeCapture() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeCapture needs a type argument: " + getClass());
        }
        this.type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
