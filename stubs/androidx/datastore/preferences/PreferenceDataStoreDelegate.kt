// Stand-in for androidx.datastore.preferences' preferencesDataStore (an AAR no registry here puts on
// a class path): `val Context.dataStore by preferencesDataStore("name")` gives each process one
// preferences store per name (see datastore.PreferencesDelegate).
package androidx.datastore.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import datastore.PreferencesDelegate
import kotlin.properties.ReadOnlyProperty

fun preferencesDataStore(name: String): ReadOnlyProperty<Context, DataStore<Preferences>> = PreferencesDelegate(name)
