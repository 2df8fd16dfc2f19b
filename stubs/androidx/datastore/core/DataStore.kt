// Stand-in for androidx.datastore's DataStore interface (an AAR no registry here puts on a class
// path).
package androidx.datastore.core

import kotlinx.coroutines.flow.Flow

interface DataStore<T> {
    /** The stored value, then each new value after an update. */
    val data: Flow<T>

    /** Runs transform on the stored value, stores what it returns, and answers it. */
    suspend fun updateData(transform: suspend (t: T) -> T): T
}
