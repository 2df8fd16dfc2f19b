// Stand-in: the consumer that androidx.window hands its ConsumerAdapter (androidx.window.core, an
// AAR no registry here puts on a class path) under the obfuscated name l2.b_2: a Kotlin
// (T) -> Unit that gets each value the platform's Consumer receives.
package l2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface b_2 extends Function1<Object, Unit> {
}
