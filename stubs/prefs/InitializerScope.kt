// Stand-in: InitializerApi of androidx.datastore (an AAR no registry here puts on a class path)
// under the invented package prefs: what a store's initializer may do, update the data once before
// the first read.
package prefs

interface InitializerScope {
    suspend fun applyUpdate(transform: MigrationStep): Any?
}
