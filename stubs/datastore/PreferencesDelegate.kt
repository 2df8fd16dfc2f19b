// Stand-in: the property delegate behind androidx.datastore's preferencesDataStore(name), under the
// invented name datastore.PreferencesDelegate that the first commit reads it by (its name field).
// The first read builds the context's one preferences store, kept in
// filesDir/datastore/<name>.preferences_pb, and every later read answers the same store.
package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.SingleProcessDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.File
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PreferencesDelegate(
    @JvmField val name: String,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    private val lock = Any()

    @Volatile
    private var store: DataStore<Preferences>? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        store?.let { return it }
        synchronized(lock) {
            store?.let { return it }
            val appContext = thisRef.applicationContext ?: thisRef
            val created = SingleProcessDataStore(
                produceFile = { File(appContext.filesDir, "datastore/$name.preferences_pb") },
                defaultValue = PreferencesSerializer.getDefaultValue(),
                readFrom = { PreferencesSerializer.readFrom(it) },
                writeTo = { value, out -> PreferencesSerializer.writeTo(value, out) },
                scope = scope
            )
            store = created
            return created
        }
    }
}
