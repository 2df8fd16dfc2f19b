// Stand-in: androidx.window's ConsumerAdapter.ConsumerHandler (androidx.window.core, an AAR no
// registry here puts on a class path) under the obfuscated name g2.c_2: the invocation handler of a
// proxy that implements the platform's java.util.function.Consumer. accept(value) hands the value
// to the callback (l2.b_2); equals, hashCode and toString answer for the proxy itself.
package g2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import l2.b_2;
import kotlin.reflect.KClass;

public final class c_2 implements InvocationHandler {
    private final KClass consumedType;
    private final b_2 callback;

    public c_2(KClass consumedType, b_2 callback) {
        this.consumedType = consumedType;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        int argCount = args == null ? 0 : args.length;
        String name = method.getName();
        if (name.equals("accept") && argCount == 1) {
            callback.invoke(args[0]);
            return null;
        }
        if (name.equals("equals") && argCount == 1) {
            return proxy == args[0];
        }
        if (name.equals("hashCode") && argCount == 0) {
            return callback.hashCode();
        }
        if (name.equals("toString") && argCount == 0) {
            return "Consumer of " + consumedType.getSimpleName() + " for " + callback;
        }
        throw new UnsupportedOperationException("Unexpected method call object:" + proxy + ", method: " + name);
    }
}
