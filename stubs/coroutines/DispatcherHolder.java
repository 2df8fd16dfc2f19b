// Stand-in: a holder of kotlinx.coroutines.Dispatchers.IO under the invented name
// coroutines.DispatcherHolder. Its one caller fetches a frame while blocking on a latch, which is IO
// work. The dispatcher is an instance of its own that hands on to Dispatchers.IO, so withContext from a
// caller already on IO still dispatches and starts the Java fetch lambda through create.
package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherHolder {
    public static final CoroutineDispatcher dispatcher = new R7.d_2();

    private DispatcherHolder() {
    }
}
