// Stand-in: kotlin.jvm.functions.Function0 under the obfuscated name y7.a_2; extends it.
package y7;

import kotlin.jvm.functions.Function0;

@SuppressWarnings("rawtypes")
public interface a_2 extends Function0 {
}
