// Stand-in: kotlinx.coroutines.Deferred under the invented name coroutines.DeferredHandle; it is that
// interface.
package coroutines;

import kotlinx.coroutines.Deferred;

public interface DeferredHandle<T> extends JobHandle, Deferred<T> {
}
