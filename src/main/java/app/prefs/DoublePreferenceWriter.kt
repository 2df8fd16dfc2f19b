package app.prefs

import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit

// stores a double under the given name in the preferences data store
suspend fun write(name: String, store: PreferencesStore, value: Double) {
   // edit applies the change atomically and suspends until it is persisted.
   val key = doublePreferencesKey(name)
   store.context.dataStore.edit {
      it[key] = value
   }
}
