// Stand-in: the update step of androidx.datastore's DataMigrationInitializer (an AAR no registry
// here puts on a class path) under the invented package prefs: runs, in order, each migration that
// asks to run on the data, and collects each one's clean-up for after the update.
package prefs

class MigrationStep(
    private val migrations: List<*>,
    private val cleanUps: MutableList<suspend () -> Unit>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) {
    suspend fun invoke(data: Any?): Any? {
        var current = data
        for (item in migrations) {
            val migration = item as Migration
            if (migration.shouldMigrate(current)) {
                cleanUps.add { migration.cleanUp() }
                current = migration.migrate(current)
            }
        }
        return current
    }

    /** DataMigration: one migration of the stored data. */
    interface Migration {
        suspend fun shouldMigrate(currentData: Any?): Boolean
        suspend fun migrate(currentData: Any?): Any?
        suspend fun cleanUp()
    }
}
