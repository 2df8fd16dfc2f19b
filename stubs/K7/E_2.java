// Stand-in: kotlinx.coroutines.Deferred under the obfuscated name K7.E_2; it is that interface.
package K7;

import kotlinx.coroutines.Deferred;

public interface E_2<T> extends Deferred<T> {
}
