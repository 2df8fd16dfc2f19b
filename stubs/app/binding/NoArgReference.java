// Stand-in: a Kotlin callable reference to a member function (no argument), compiled by R8 into the
// invented class app.binding.NoArgReference; it extends kotlin.jvm.internal.FunctionReferenceImpl and calls the
// named method on its bound receiver. The last constructor argument is R8's kind.
package app.binding;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NoArgReference extends FunctionReferenceImpl implements Function0 {
    public final int kind;

    public NoArgReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object receiver = getBoundReceiver();
        try {
            for (Method method : receiver.getClass().getMethods()) {
                if (method.getName().equals(getName()) && method.getParameterCount() == 0) {
                    return method.invoke(receiver);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot call " + getName(), e);
        }
        throw new IllegalStateException("No method " + getName() + " on " + receiver.getClass().getName());
    }
}
