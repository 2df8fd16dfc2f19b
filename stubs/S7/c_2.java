// Stand-in: kotlinx.coroutines.sync.MutexImpl (what Mutex() makes) under the obfuscated name S7.c_2;
// it is that class, unlocked at first.
package S7;

import kotlinx.coroutines.sync.MutexImpl;

public class c_2 extends MutexImpl implements a_2 {

    public c_2() {
        super(false);
    }
}
