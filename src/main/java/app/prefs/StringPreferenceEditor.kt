/*
 * Passes the key and value unchanged to the store's setString.
 */
package app.prefs

suspend fun edit(store: PreferencesStore, key: String, value: String) {
   store.setString(key, value)
}
