/*
 * Passes the key and value unchanged to the store's setString.
 */
package app.prefs

suspend fun update(store: PreferencesStore, key: String, value: String) {
   store.setString(key, value)
}
