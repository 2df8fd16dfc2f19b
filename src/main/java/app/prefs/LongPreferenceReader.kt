package app.prefs

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey

// stores a long under the given name in the preferences data store
suspend fun write(name: String, store: PreferencesStore, value: Long) {
   // A long key is distinct by type, so reading this name as an int fails.
   val key = longPreferencesKey(name)
   store.context.dataStore.edit {
      it[key] = value
   }
}
