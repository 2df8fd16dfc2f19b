// Stand-in: kotlin.jvm.internal.Lambda under the obfuscated name z7.i_2; extends it.
package z7;

import kotlin.jvm.internal.Lambda;

@SuppressWarnings("rawtypes")
public abstract class i_2 extends Lambda {

    public i_2(int arity) {
        super(arity);
    }
}
