// Stand-in: a Kotlin callable reference to a member function (one argument), compiled by R8 into the
// invented class app.reflect.OneArgReference; it extends kotlin.jvm.internal.FunctionReferenceImpl and calls the
// named method on its bound receiver. The last constructor argument is R8's kind.
package app.reflect;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OneArgReference extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public OneArgReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        Object receiver = getBoundReceiver();
        try {
            for (Method method : receiver.getClass().getMethods()) {
                if (method.getName().equals(getName()) && method.getParameterCount() == 1) {
                    return method.invoke(receiver, p1);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot call " + getName(), e);
        }
        throw new IllegalStateException("No method " + getName() + " on " + receiver.getClass().getName());
    }
}
