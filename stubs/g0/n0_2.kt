// Stand-in: the message queue of androidx.datastore's DataStore (its small actor, SimpleActor)
// under the obfuscated name g0.n0_2. Messages offered to it wait in the channel J and are handled
// one at a time, in order, by one coroutine in the store's scope. When that scope ends, onComplete
// runs, J is closed with the cause, and every message still waiting is handed to
// onUndeliveredElement.
package g0

import M7.c_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class n0_2<T>(
    scope: CoroutineScope,
    onComplete: (Throwable?) -> Unit,
    onUndeliveredElement: (T, Throwable?) -> Unit,
    consumeMessage: suspend (T) -> Unit
) {
    /** the queue of waiting messages */
    @JvmField
    val J: c_2<T> = c_2(Channel.UNLIMITED, null)

    init {
        val job = scope.coroutineContext[Job]
        job?.invokeOnCompletion { cause ->
            onComplete(cause)
            J.close(cause)
            while (true) {
                val waiting = J.tryReceive().getOrNull() ?: break
                onUndeliveredElement(waiting, cause)
            }
        }
        scope.launch {
            for (message in J) {
                consumeMessage(message)
            }
        }
    }

    /** Queues message; throws when the store's scope has ended. */
    fun offer(message: T) {
        val sent = J.trySend(message)
        if (sent.isClosed) {
            throw sent.exceptionOrNull() ?: CancellationException("DataStore scope was cancelled")
        }
    }
}
