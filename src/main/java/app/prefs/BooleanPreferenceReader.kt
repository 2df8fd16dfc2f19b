package app.prefs

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

// stores a boolean under the given name in the preferences data store
suspend fun write(name: String, store: PreferencesStore, value: Boolean) {
   // Keys match by name, so reading this name as another type fails.
   val key = booleanPreferencesKey(name)
   store.context.dataStore.edit {
      it[key] = value
   }
}
