// Stand-in: the update message of androidx.datastore's DataStore (Message.Update) under the
// obfuscated name g0.Y_2: the transform to run (a), the acknowledgement that answers the caller
// with the new value or the failure (b, a K7.k0_2 job completed with either), the state the
// caller saw (c) and the caller's context (d).
package g0

import K7.k0_2
import kotlin.coroutines.CoroutineContext

class Y_2<T>(
    @JvmField val a: suspend (T) -> T,
    @JvmField val b: k0_2,
    @JvmField val c: Any?,
    @JvmField val d: CoroutineContext
)
