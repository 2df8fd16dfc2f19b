// Stand-in: kotlin.jvm.internal.Lambda under the invented name runtime.LambdaBase; extends it.
package runtime;

import kotlin.jvm.internal.Lambda;

@SuppressWarnings("rawtypes")
public abstract class LambdaBase extends Lambda {

    public LambdaBase(int arity) {
        super(arity);
    }
}
