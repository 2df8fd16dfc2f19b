// Stand-in: kotlinx.coroutines.sync.Mutex under the obfuscated name S7.a_2; it is that interface.
package S7;

import kotlinx.coroutines.sync.Mutex;

public interface a_2 extends Mutex {
}
