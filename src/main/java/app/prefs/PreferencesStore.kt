package app.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

// The app's one preferences data store; the writers in this package reach it through the context.
val Context.dataStore: DataStore<Preferences> by preferencesDataStore("UXCamPreferences")

class PreferencesStore(@JvmField val context: Context) {

    // stores a string under the given name in the preferences data store
    suspend fun setString(key: String, value: String) {
        val name = stringPreferencesKey(key)
        context.dataStore.edit {
            it[name] = value
        }
    }
}
