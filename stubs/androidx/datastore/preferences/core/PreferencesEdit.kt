// Stand-in for androidx.datastore.preferences.core's edit extension (an AAR no registry here puts
// on a class path).
package androidx.datastore.preferences.core

import androidx.datastore.core.DataStore

/**
 * Runs transform on a mutable copy of the stored preferences and stores the copy, as one update:
 * suspends until it is written, and answers the stored preferences.
 */
suspend fun DataStore<Preferences>.edit(transform: suspend (MutablePreferences) -> Unit): Preferences {
    return updateData { current ->
        val changed = current.toMutablePreferences()
        transform(changed)
        changed.freeze()
        changed
    }
}
