package app.capture;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a no-argument method, used as a callback: receiver::name on owner, as
 * the Kotlin compiler describes it (arity, receiver, owner, name, JVM signature, flags). invoke
 * calls the method and returns its result (Unit for a void one). kind tells the references
 * apart; it does not change what is called.
 */
public final class EnabledFlag extends FunctionReferenceImpl implements Function0 {
    public final int kind;

    public EnabledFlag(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            Method method = findMethod();
            Object result = method.invoke(getBoundReceiver());
            return method.getReturnType() == void.class ? kotlin.Unit.INSTANCE : result;
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot call " + getName(), e);
        }
    }

    public final Method findMethod() throws NoSuchMethodException {
        Object receiver = getBoundReceiver();
        Method method = receiver.getClass().getMethod(getName());
        method.setAccessible(true);
        return method;
    }
}
