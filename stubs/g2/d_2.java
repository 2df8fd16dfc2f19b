// Stand-in: androidx.window's ConsumerAdapter subscription (androidx.window.core, an AAR no
// registry here puts on a class path) under the obfuscated name g2.d_2: keeps the remove method,
// the object the consumer proxy was added to and that same proxy, so that dispose() removes exactly
// what was added.
package g2;

import java.lang.reflect.Method;

public final class d_2 {
    private final Method removeMethod;
    private final Object target;
    private final Object consumer;

    public d_2(Method removeMethod, Object target, Object consumer) {
        this.removeMethod = removeMethod;
        this.target = target;
        this.consumer = consumer;
    }

    /** Unregisters the consumer. */
    public void dispose() {
        try {
            removeMethod.invoke(target, consumer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not remove the consumer", e);
        }
    }
}
